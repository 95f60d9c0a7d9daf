/*
 * Describes a category of a given type, optionally nested under a parentId.
 */
package app.xtream.model

data class Category(
    val id: String,
    val name: String,
    val type: CategoryType,
    val parentId: String?,
    val sortOrder: Int,
)
