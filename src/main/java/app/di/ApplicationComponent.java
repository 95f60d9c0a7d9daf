package app.di;

/**
 * The app-wide (singleton) component type that AppComponent implements.
 */
public interface ApplicationComponent {
}
