// Binding: Hilt's activity-retained component builder entry point under its lost short name (the
// public wrapper Hilt ships for the package-private manager's entry point).
package dc

typealias c_2 = dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
