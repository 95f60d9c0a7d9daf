package app.di;

import app.viewmodel.CloseableRegistry;

/**
 * Each get() builds a new, empty registry.
 */
public final class CloseableRegistryProvider implements gc.c_2 {
    @Override
    public final Object get() {
        return new CloseableRegistry();
    }
}
