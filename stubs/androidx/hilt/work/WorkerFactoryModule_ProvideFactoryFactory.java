// Binding: the factory Hilt's processor writes in this package for the worker factory
// (WorkerFactoryModule.provideFactory is package-private); it hands on to the module.
package androidx.hilt.work;

import java.util.Map;

import javax.inject.Provider;

import androidx.work.ListenableWorker;

public final class WorkerFactoryModule_ProvideFactoryFactory {
    private WorkerFactoryModule_ProvideFactoryFactory() {
    }

    public static HiltWorkerFactory provideFactory(
            Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
        return WorkerFactoryModule.provideFactory(workerFactories);
    }
}
