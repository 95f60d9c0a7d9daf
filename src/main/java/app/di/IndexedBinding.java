/*
 * Immutable pair of a ComponentProvider and an int index, both fixed at construction.
 */
package app.di;

public final class IndexedBinding {
    public final int index;
    public final ComponentProvider binding;

    public IndexedBinding(ComponentProvider binding, int index) {
        this.index = index;
        this.binding = binding;
    }
}
