/*
 * Summary of one series; sourceKey is "xtream" when omitted, and data-class equality compares
 * every field, sourceKey included.
 */
package app.xtream.model

data class Series(
    val seriesId: Int,
    val num: Int?,
    val name: String,
    val cover: String?,
    val plot: String?,
    val rating5: Double?,
    val categoryId: String?,
    val lastModifiedUnix: Long?,
    val sourceKey: String = "xtream",
)
