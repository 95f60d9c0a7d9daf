package app.outcome

/** The result of a repository call: [Success] with its value, or [Failure] ([ErrorState]) with a message for the user. */
sealed interface Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T> {
        val data: T get() = value
    }

    typealias Failure = ErrorState
}

typealias SuccessResult<T> = Outcome.Success<T>
typealias FailureResult = ErrorState
