package app.playlist

/** The outcome of the quiet MAC activation at start-up. */
sealed interface ActivateResult {
    /** Credentials came and were saved. */
    data object Success : ActivateResult

    /** Nothing to do: the MAC is not activated yet, or the back-end could not be reached. */
    data object Skipped : ActivateResult

    /** The back-end or the provider refused; [message] is shown to the user. */
    data class Failed(val message: String) : ActivateResult
}
