/*
 * Abstract base, extended by ViewModelProviders, joining ViewModelEntryPoint with Hilt's
 * GeneratedComponent marker.
 */
package app.di;

import app.viewmodel.ViewModelEntryPoint;

public abstract class ActivityComponentBase implements ViewModelEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
