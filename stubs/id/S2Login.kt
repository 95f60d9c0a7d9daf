// Binding: kotlinx.coroutines' CoroutineDispatcher under its lost short name.
package id

typealias v = kotlinx.coroutines.CoroutineDispatcher
