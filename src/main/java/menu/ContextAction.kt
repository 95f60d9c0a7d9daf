package menu

/** One entry of an item's context menu: its label and what choosing it does with the item. */
class ContextAction(
    val label: String,
    val onSelected: (Any?) -> Any?,
)
