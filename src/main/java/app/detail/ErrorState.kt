/*
 * Detail state carrying a load failure's message, printed as Error(message=...).
 */
package app.detail

data class ErrorState(val message: String) : DetailState {
    override fun toString(): String = "Error(message=$message)"
}
