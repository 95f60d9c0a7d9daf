package app.viewmodel;

/**
 * Marker of the activity component. The app has no fragments or views with their own components,
 * so nothing is declared.
 */
public interface EntityAdapter {
}
