/*
 * Provider that builds a fresh component on each call and wraps it in a new SourceView.
 */
package app.engine;

public final class ViewSource implements ObjectProvider {
    public final ComponentSource source;

    public ViewSource(ComponentSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        // The source must be a ComponentFactory for this cast to succeed.
        return new SourceView(((ComponentFactory) source).create());
    }
}
