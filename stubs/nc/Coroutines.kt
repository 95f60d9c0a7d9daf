// Binding: kotlin.coroutines types under their lost short names.
package nc

typealias c_2<T> = kotlin.coroutines.Continuation<T>
typealias f_2 = kotlin.coroutines.CoroutineContext.Element
