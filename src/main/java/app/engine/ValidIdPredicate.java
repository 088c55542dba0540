/*
 * Enum verifier that accepts an id only when ItemKind has a constant for it; ClientSignals uses it
 * in its schema.
 */
package app.engine;

public final class ValidIdPredicate implements EnumVerifier {
    public static final ValidIdPredicate INSTANCE = new ValidIdPredicate();

    @Override
    public final boolean isValid(int id) {
        return ItemKind.forNumber(id) != null;
    }
}
