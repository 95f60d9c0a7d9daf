// Binding: kotlin.text.takeLast under its lost outline name.
package fd

object StringUtils {
    fun lastChars(count: Int, text: String): String = text.takeLast(count)
}
