package app.di;

/**
 * self always refers to this same instance. The constructor sets closeablesProvider once.
 */
public final class ViewModelComponent extends SingletonComponentBase {
    public final ViewModelComponent self = this;
    public final AppComponent singletonComponent;

    public ViewModelComponent(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        closeablesProvider = gc.a_2.a(new CloseableRegistryProvider());
    }

    public final dagger.internal.Provider<app.viewmodel.CloseableRegistry> closeablesProvider;
}
