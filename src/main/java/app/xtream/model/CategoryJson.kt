package app.xtream.model

import app.xtream.stringValue
import kotlinx.serialization.json.JsonObject

/**
 * One entry of an Xtream category list; null without a category id. A parent id of "0" or blank
 * means no parent. The list order is the sort order, so the entry keeps 0 here.
 */
fun JsonObject.toCategory(type: CategoryType): Category? {
    val id = stringValue("category_id")?.takeIf { it.isNotBlank() } ?: return null
    return Category(
        id = id,
        name = stringValue("category_name") ?: id,
        type = type,
        parentId = stringValue("parent_id")?.takeUnless { it.isBlank() || it == "0" },
        sortOrder = 0,
    )
}
