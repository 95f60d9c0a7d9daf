package app.guide

import app.support.Suspendable

// mode 0 is true for a non-empty list at index 0; other modes resolve the subject
class SuspendCheck(
    private val mode: Int,
) : suspend (Any?, Any?) -> Any? {
    /** The merged lambda's own form: arity, completion, then the mode. */
    constructor(arity: Int, completion: Any?, mode: Int) : this(mode)

    override suspend fun invoke(subject: Any?, value: Any?): Any? {
        val result: Any?
        when (mode) {
            0 -> {
        val list = subject as List<*>
        val index = (value as Number).toInt()
        // Only a non-empty list with index 0 gives true; an empty list with index 0 gives false.
        result = !(list.isEmpty() || index != 0)
            }
            else -> {
        val source = subject as Suspendable
        result = source.resolve()
            }
        }
        return result
    }
}
