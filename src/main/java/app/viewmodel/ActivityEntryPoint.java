package app.viewmodel;

/**
 * Entry point of the activity component that HiltViewModelFactory.createFactory looks up; it is
 * the ViewModelMapProvider, which HiltViewModelFactory reads directly.
 */
public interface ActivityEntryPoint {
}
