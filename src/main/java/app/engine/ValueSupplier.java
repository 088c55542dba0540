/*
 * Provider whose result depends on kind: 0 returns the pair's first value, 1 its second, and any
 * other kind returns the registry default.
 */
package app.engine;

public final class ValueSupplier implements ObjectProvider {
    public final int kind;
    public final Object source;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // For kinds 0 and 1 the source must be a ValuePair.
                return ((ValuePair) source).first;
            case 1:
                return ((ValuePair) source).second;
            default:
                // The source is ignored; the value is read from the shared ServiceRegistry
                // instance on every call.
                return runtime.ServiceRegistry.instance.defaultValue;
        }
    }

    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
