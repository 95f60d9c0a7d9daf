// Binding: javax.inject's provider type under its lost short name.
package ic

typealias a_2<T> = javax.inject.Provider<T>
