/*
 * A failed Outcome holding a message and an optional underlying cause.
 */
package app.outcome

data class ErrorState(val message: String, val cause: Throwable? = null) : Outcome<Nothing> {
    override fun toString(): String = "Error(message=$message, cause=$cause)"
}
