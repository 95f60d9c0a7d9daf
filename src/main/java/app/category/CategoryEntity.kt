/*
 * Holds one category row; the five-argument constructor leaves parentId null and sortOrder at
 * zero.
 */
package app.category

data class CategoryEntity(
    val key: String,
    val id: String,
    val name: String,
    val type: String,
    val parentId: String?,
    val sourceKey: String,
    val sortOrder: Int
) {
    constructor(key: String, id: String, name: String, type: String, sourceKey: String) :
        this(key, id, name, type, null, sourceKey, 0)
}
