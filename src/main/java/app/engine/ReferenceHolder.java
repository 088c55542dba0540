/*
 * Holds a single ModelHandle reference given at construction.
 */
package app.engine;

public final class ReferenceHolder {
    public final ModelHandle viewModel;

    public ReferenceHolder(ModelHandle viewModel) {
        this.viewModel = viewModel;
    }
}
