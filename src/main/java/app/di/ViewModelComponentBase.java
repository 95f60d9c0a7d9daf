package app.di;

import app.viewmodel.ActivityEntryPoint;
import app.viewmodel.EntityAdapter;

/**
 * Groups the interfaces that ViewModelMapProvider implements.
 */
public abstract class ViewModelComponentBase implements MainActivityInjector, ActivityEntryPoint, EntityAdapter, dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    // The screens' hiltViewModel() asks the activity component for Hilt's own view-model keys and
    // builder. This graph's view models are made by the activity's default factory (ViewModelMapProvider's
    // map), to which Hilt's factory hands on every class outside these keys: so there are none.
    @Override
    public java.util.Map<Class<?>, Boolean> getViewModelKeys() {
        return java.util.Collections.emptyMap();
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
        return null;
    }
}
