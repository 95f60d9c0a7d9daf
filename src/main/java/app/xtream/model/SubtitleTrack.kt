/*
 * One subtitle track, given by its url, display label and mimeType string.
 */
package app.xtream.model

data class SubtitleTrack(val url: String, val label: String, val mimeType: String)
