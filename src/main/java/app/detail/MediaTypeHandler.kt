package app.detail

import app.playback.PlayableItem
/**
 * kind 0 passes MOVIE with an Int, 1 passes a PlayableItem, and any other kind passes SERIES.
 */
class MediaTypeHandler(
    val callback: (Any?, Any?) -> Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> callback(DetailKind.MOVIE, p1 as Int)
            1 -> callback(p1 as PlayableItem, null)
            else -> callback(DetailKind.SERIES, p1 as Int)
        }
        return Unit
    }
}
