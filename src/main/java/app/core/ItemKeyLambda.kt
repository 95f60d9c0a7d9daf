package app.core

/**
 * The key of a lazy list's item at an index: [keySelector] applied to the list's element there
 * (the key lambda of `items(list, key)`). [kind] is the merged lambda's slot.
 */
class ItemKeyLambda(
    private val keySelector: (Any?) -> Any?,
    private val kind: Int,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(items[index])!!
}
