package app.task

/**
 * A view that holds a player and frees it when Compose drops its AndroidView: the trailer's
 * onRelease (ResultMapper kind 11) calls [cancel].
 */
interface Cancellable {
    fun cancel()
}
