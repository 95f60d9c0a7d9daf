// Binding: kotlinx.coroutines' CancellableContinuation under its lost short name.
package id

typealias l_2<T> = kotlinx.coroutines.CancellableContinuation<T>
