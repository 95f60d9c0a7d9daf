package app.di;

/**
 * Builds the activity component (ViewModelMapProvider) over the activity-retained component, as
 * Hilt's ActivityComponentManager asks for it when TvMainActivity is created.
 */
public final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final ViewModelComponent retained;

    ActivityCBuilder(ViewModelComponent retained) {
        this.retained = retained;
    }

    @Override
    public ActivityCBuilder activity(android.app.Activity activity) {
        return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
        return new ViewModelMapProvider(retained.singletonComponent, retained);
    }
}
