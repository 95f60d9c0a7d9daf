/*
 * Abstract activity-retained component type combining Hilt's retained-component, activity-builder
 * and retained-lifecycle entry points; ViewModelComponent extends it.
 */
package app.di;

public abstract class SingletonComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
