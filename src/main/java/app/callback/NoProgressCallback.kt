package app.callback

/**
 * The merged progress callbacks; [kind] 5 is the no-op one that M3U import callers pass when they
 * want no progress. Only that kind is used.
 */
class NoProgressCallback(private val kind: Int) : (Int) -> Unit {
    override fun invoke(count: Int) = Unit
}
