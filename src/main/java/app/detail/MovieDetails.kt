/*
 * Holds detail-screen text fields, a function that turns a track count into text, and a Resources
 * reference that may be null.
 */
package app.detail

import android.content.res.Resources

class MovieDetails(
    val director: String,
    val genre: String,
    val released: String,
    val runtime: String,
    val rating: String,
    val subtitles: String,
    val format: String,
    val seasons: String,
    val episodes: String,
    val trackCount: (Int) -> String,
    val resources: Resources?,
)
