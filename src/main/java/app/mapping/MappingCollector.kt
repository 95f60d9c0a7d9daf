package app.mapping

import app.category.LiveEntity
import app.category.MovieEntity
import app.category.SeriesEntity
import app.category.WatchProgressEntity
import app.playlist.toLiveChannel
import app.playlist.toMovie
import app.playlist.toSeries
import app.support.toWatchProgress
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each list of stored rows that a Room flow emits to the app's models before handing it on:
 * kind 8 live channels, 10 movies, 15 series, 23 watch-progress rows.
 */
class MappingCollector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val rows = value as List<Any?>
        downstream.emit(
            when (kind) {
                8 -> rows.map { (it as LiveEntity).toLiveChannel() }
                10 -> rows.map { (it as MovieEntity).toMovie() }
                15 -> rows.map { (it as SeriesEntity).toSeries() }
                else -> rows.map { (it as WatchProgressEntity).toWatchProgress() }
            },
        )
    }
}
