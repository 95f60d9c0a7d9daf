/*
 * Dagger provider whose get returns a new, empty CloseableRegistry on every call.
 */
package app.di;

import app.viewmodel.CloseableRegistry;

public final class CloseableRegistryProvider implements dagger.internal.Provider<CloseableRegistry> {
    @Override
    public final CloseableRegistry get() {
        return new CloseableRegistry();
    }
}
