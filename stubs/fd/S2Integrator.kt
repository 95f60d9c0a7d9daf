// Binding: kotlin.text's CharSequence.trim() under its lost short name.
package fd

object l_2 {
    fun K0(text: CharSequence): CharSequence = text.trim()
}
