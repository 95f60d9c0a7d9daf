/*
 * Describes an ad banner with its placement, two image variants and sort order.
 */
package app.xtream.model

data class AdBanner(
    val id: Int,
    val title: String,
    val placement: AdPlacement,
    val opensUrl: Boolean,
    val clickUrl: String?,
    val imageLandscape: String?,
    val imagePortrait: String?,
    val sortOrder: Int,
) {
    /**
     * Null unless opensUrl is true and clickUrl is non-blank.
     */
    val validClickUrl: String?
        get() = clickUrl.takeIf { opensUrl && !clickUrl.isNullOrBlank() }
}
