// Binding: lifecycle's HasDefaultViewModelProviderFactory under its lost short name.
package androidx.lifecycle

typealias j_2 = HasDefaultViewModelProviderFactory
