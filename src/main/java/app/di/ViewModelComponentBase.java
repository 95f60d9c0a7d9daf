package app.di;

import app.viewmodel.ActivityEntryPoint;
import app.viewmodel.EntityAdapter;

/**
 * Groups the interfaces that ViewModelMapProvider implements.
 */
public abstract class ViewModelComponentBase implements MainActivityInjector, ActivityEntryPoint, EntityAdapter, dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent {}
