/*
 * Pairs a category id, which may be null, with a count n.
 */
package app.category

data class CategoryCount(
    val catId: String?,
    val n: Int,
)
