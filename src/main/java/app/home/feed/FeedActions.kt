package app.home.feed

import app.guide.CatalogViewModel
import app.tv.screens.ChannelsViewModel
import app.xtream.model.Category

/** The "all" chip of a category row: hands on no category. */
class CallbackAction(
    val callback: (String?) -> Unit,
    val kind: Int,
) : () -> Unit {
    override fun invoke() = callback(null)
}

/**
 * A category chip's click: kind 0 hands the category's id to a callback, 3 selects it as the
 * guide's group, any other kind as the live list's category.
 */
class CategoryClickAction(
    val target: Any,
    val kind: Int,
    val category: Category,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (target as (Any?) -> Any?)(category.id)
            3 -> (target as CatalogViewModel).selectGroup(category.id)
            else -> (target as ChannelsViewModel).selectCategory(category.id)
        }
    }
}
