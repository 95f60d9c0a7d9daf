// Binding: Kotlin's string concatenation under its lost outline name.
package w8

object StringConcat {
    fun concat(first: String, second: String, third: String): String = first + second + third
}
