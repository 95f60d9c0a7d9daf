/*
 * Holds a series title, its episode list and the index playback starts from.
 */
package app.player2

data class SeriesQueue(val seriesTitle: String, val episodes: ArrayList<QueueEpisode>, val startIndex: Int)
