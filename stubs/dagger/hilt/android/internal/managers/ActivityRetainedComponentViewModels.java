// Binding: creates Hilt's ActivityRetainedComponentViewModel and its SavedStateHandleHolder, whose
// constructors are package-private, for the copy of ActivityRetainedComponentManager's factory in
// app.viewmodel.HiltViewModelCreator; it hands on to the two constructors.
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.components.ActivityRetainedComponent;

public final class ActivityRetainedComponentViewModels {
    private ActivityRetainedComponentViewModels() {
    }

    public static ViewModel create(ActivityRetainedComponent component, CreationExtras extras) {
        return new ActivityRetainedComponentManager.ActivityRetainedComponentViewModel(
                component, new SavedStateHandleHolder(extras));
    }
}
