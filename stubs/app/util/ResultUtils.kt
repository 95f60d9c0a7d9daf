// Binding: kotlin's createFailure (the runCatching lowering) under its lost name (issue 15).
package app.util

object ResultUtils {
    /** kotlin.ResultKt.createFailure: the failed Result's value for [e]. */
    fun report(e: Throwable): Any = Result.failure<Any>(e)
}
