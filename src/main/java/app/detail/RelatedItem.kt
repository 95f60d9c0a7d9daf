/*
 * Related title row: id, image, name and formatted rating subtitle.
 */
package app.detail

data class RelatedItem(
    val id: Int,
    val image: String?,
    val title: String,
    val subtitle: String?
)
