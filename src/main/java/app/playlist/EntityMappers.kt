package app.playlist

import app.category.CategoryEntity
import app.category.LiveEntity
import app.category.MovieEntity
import app.category.SeriesEntity
import app.category.StreamDao
import app.xtream.model.Category
import app.xtream.model.CategoryType
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.Series
import kotlinx.coroutines.flow.Flow

/*
 * Models to catalogue rows of one source. A category's row key is "<source>:<type>:<id>", as the
 * M3U import writes it, and its position in the provider's list is its sort order.
 */

fun Category.toEntity(sourceKey: String, sortOrder: Int) =
    CategoryEntity("$sourceKey:${type.name}:$id", id, name, type.name, parentId, sourceKey, sortOrder)

fun LiveChannel.toEntity(sourceKey: String) = LiveEntity(
    streamId, num, name, icon, epgChannelId, categoryId, tvArchive, tvArchiveDuration, addedUnix, streamUrl, sourceKey,
)

fun Movie.toEntity(sourceKey: String) = MovieEntity(
    streamId, num, name, icon, rating5, categoryId, containerExtension, addedUnix, sourceKey, streamUrl,
)

fun Series.toEntity(sourceKey: String) = SeriesEntity(
    seriesId, num, name, cover, plot, rating5, categoryId, lastModifiedUnix, sourceKey,
)

/** The stored categories of one type of a source. */
fun StreamDao.observeCategories(sourceKey: String, type: CategoryType): Flow<List<CategoryEntity>> = when (type) {
    CategoryType.LIVE -> observeLiveCategories(sourceKey)
    CategoryType.VOD -> observeVodCategories(sourceKey)
    CategoryType.SERIES -> observeSeriesCategories(sourceKey)
}

/** The stored rows of one type of a source: live channels, movies or series. */
fun StreamDao.observeStreams(sourceKey: String, type: CategoryType): Flow<List<Any>> = when (type) {
    CategoryType.LIVE -> observeLiveChannels(sourceKey)
    CategoryType.VOD -> observeMovies(sourceKey)
    CategoryType.SERIES -> observeSeries(sourceKey)
}

/* Catalogue rows back to models. */

fun LiveEntity.toLiveChannel() = LiveChannel(
    streamId, num, name, icon, epgChannelId, categoryId, tvArchive, tvArchiveDuration, addedUnix, streamUrl, sourceKey,
)

fun MovieEntity.toMovie() = Movie(
    streamId, num, name, icon, rating5, categoryId, containerExtension, addedUnix, sourceKey, streamUrl,
)

fun SeriesEntity.toSeries() = Series(
    seriesId, num, name, cover, plot, rating5, categoryId, lastModifiedUnix, sourceKey,
)
