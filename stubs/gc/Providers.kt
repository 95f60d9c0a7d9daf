// Binding: Dagger's provider type under its lost short name.
package gc

typealias c_2<T> = dagger.internal.Provider<T>
