/*
 * Describes a movie stream with optional rating, category and file extension; sourceKey defaults
 * to "xtream" and streamUrl to null.
 */
package app.xtream.model

data class Movie(
    val streamId: Int,
    val num: Int?,
    val name: String,
    val icon: String?,
    val rating5: Double?,
    val categoryId: String?,
    val containerExtension: String?,
    val addedUnix: Long?,
    val sourceKey: String = "xtream",
    val streamUrl: String? = null,
)
