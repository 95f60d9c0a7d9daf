// Binding: kotlinx.coroutines types under their lost short names.
package id

typealias z_2 = kotlinx.coroutines.CoroutineScope
typealias r1_2 = kotlinx.coroutines.Job
