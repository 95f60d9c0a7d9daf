package app.di;

/**
 * self always refers to this same instance. The constructor sets closeablesProvider once.
 */
public final class ViewModelComponent extends SingletonComponentBase {
    public final ViewModelComponent self = this;
    public final AppComponent singletonComponent;

    public ViewModelComponent(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        closeablesProvider = dagger.internal.DoubleCheck.provider(new CloseableRegistryProvider());
    }

    public final dagger.internal.Provider<app.viewmodel.CloseableRegistry> closeablesProvider;

    /** The activity component's builder, as Hilt's ActivityComponentManager asks the retained component for it. */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityCBuilder(this);
    }

    private final dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl retainedLifecycle = new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();

    /** The retained lifecycle Hilt clears when the activity is finished for good. */
    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedLifecycle;
    }
}
