// Binding: Hilt's GeneratedComponent marker under its lost short name.
package fc

typealias a_2 = dagger.hilt.internal.GeneratedComponent
