package app.di;

/**
 * Builder of the ViewModel component: c holds the singleton component (an AppComponent) and
 * activityRetainedComponent the ViewModelComponent that HiltViewModelCreator builds the ViewModels
 * over.
 */
public final class ViewModelCBuilder {
    public final Object c;
    public final Object activityRetainedComponent;

    public ViewModelCBuilder(Object singletonComponent, Object activityRetainedComponent) {
        this.c = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
