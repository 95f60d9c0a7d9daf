// Binding: kotlinx.coroutines.flow types under their lost short names.
package ld

typealias h_2<T> = kotlinx.coroutines.flow.Flow<T>
typealias i<T> = kotlinx.coroutines.flow.FlowCollector<T>
