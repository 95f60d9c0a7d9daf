package app.viewmodel;

/**
 * Entry point of the ViewModel component. HiltViewModelCreator reads the providers of
 * ViewModelProviders directly, so no getter is declared.
 */
public interface ViewModelEntryPoint {
}
