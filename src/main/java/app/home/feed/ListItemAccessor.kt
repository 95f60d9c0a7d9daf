package app.home.feed

import app.playback.ResultMapper

class ListItemAccessor(
    val variant: Int,
    val items: List<Any?>,
) : (Any?) -> Any? {

    /**
     * The mapper argument is ignored, and this constructor always builds variant 5, the item-key
     * accessor.
     */
    constructor(mapper: ResultMapper, items: List<Any?>) : this(5, items)

    override fun invoke(arg: Any?): Any? {
        // Order matters: 5 also lies in 0..22, so the key branch must come first. Any variant
        // outside 0..22 treats items as callbacks.
        when (variant) {
            // Item key: the list element itself, which must be an Int
            5 -> {
                val key = items[(arg as Number).toInt()] as Int
                return key
            }
            // Content type: the element is looked up, the type is always null
            in 0..22 -> {
                items[(arg as Number).toInt()]
                return null
            }
            // The list holds callbacks, each invoked with the argument
            else -> {
                val size = items.size
                for (i in 0 until size) {
                    @Suppress("UNCHECKED_CAST")
                    (items[i] as (Any?) -> Any?).invoke(arg)
                }
                return Unit
            }
        }
    }
}
