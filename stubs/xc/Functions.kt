// Binding: the Kotlin function types under their lost short names.
package xc

typealias a_2<R> = () -> R
typealias c_2<P1, R> = (P1) -> R
typealias f_2<P1, P2, P3, R> = (P1, P2, P3) -> R
