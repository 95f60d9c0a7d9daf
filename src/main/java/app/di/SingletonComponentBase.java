package app.di;

/**
 * Groups the interfaces that ViewModelComponent implements.
 */
public abstract class SingletonComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.internal.GeneratedComponent {
}
