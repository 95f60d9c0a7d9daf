/*
 * Display data for one poster card; image, subtitle and rating may be null.
 */
package app.home.feed

data class PosterUi(
    val id: Int,
    val image: String?,
    val title: String,
    val subtitle: String?,
    val rating: Double?
)
