/*
 * Describes a live channel with its EPG id, category and archive settings; streamUrl defaults to
 * null and sourceKey to "xtream".
 */
package app.xtream.model

data class LiveChannel(
    val streamId: Int,
    val num: Int?,
    val name: String,
    val icon: String?,
    val epgChannelId: String?,
    val categoryId: String?,
    val tvArchive: Boolean,
    val tvArchiveDuration: Int?,
    val addedUnix: Long?,
    val streamUrl: String? = null,
    val sourceKey: String = "xtream",
)
