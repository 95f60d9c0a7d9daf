/*
 * Loads a movie or series by kind and id through DetailViewModel and draws whichever state its
 * detail flow holds: a loaded page, an error with Retry and Back, or a loading line. Both loaded
 * kinds go through DetailPage, which lays out the header, optional sections, cast and related
 * rails in one lazy column. The series case adds season chips and an episode rail through the
 * sections slot. My List reads HistoryViewModel's saved items, and toggle writes to them. A
 * non-null trailer id puts TrailerScreen over the page.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.detail.ActionDispatcher
import app.detail.DetailItemContent
import app.detail.DetailKind
import app.detail.DetailLoadCoroutine
import app.detail.DetailViewModel
import app.detail.ErrorState
import app.detail.EpisodeClickAction
import app.detail.MediaTypeHandler
import app.detail.MovieState
import app.detail.RelatedItem
import app.home.feed.PosterUi
import app.home.feed.RailContentLambda
import app.detail.DetailSectionContent
import app.detail.SeriesState
import app.detail.LabelFormatter
import app.detail.TrailerScreen
import app.playback.PlayableItem
import app.player2.SeriesQueue
import app.model.ContentRow
import app.xtream.model.CastMember
import app.xtream.model.ItemType
import app.xtream.model.SavedItem
import coil.compose.AsyncImage
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvChip
import com.veltevan.tv.ui.components.TvRail
import history.FavouriteToggleCoroutine
import history.HistoryViewModel
import kotlinx.coroutines.launch

/**
 * A movie's or a series' page: art, facts, Play, Trailer and My List, the series' season chips and
 * episodes, the cast, and related titles that open their own page. The trailer opens over it.
 */
@Composable
fun DetailScreen(
    kind: DetailKind,
    id: Int,
    onPlay: (PlayableItem, SeriesQueue?) -> Unit,
    onOpenDetail: (DetailKind, Int) -> Unit,
    onBack: () -> Unit,
    viewModel: DetailViewModel = viewModel(),
    favourites: HistoryViewModel = viewModel(),
) {
    // Restarts the load whenever kind or id changes, cancelling the one still running. This is how
    // a related title opened on the same screen replaces the page.
    LaunchedEffect(kind, id, block = DetailLoadCoroutine(viewModel, kind, id))
    val state by viewModel.detailFlow.collectAsState()
    val related by viewModel.relatedFlow.collectAsState()
    // Starts from an empty list, so My List shows as unsaved until the saved items first arrive.
    val saved by favourites.savedItems.savedItems.collectAsState(emptyList())
    // The trailer's video id. While it is set the trailer covers the page, and leaving the trailer
    // sets it back to null.
    var trailer by remember { mutableStateOf<String?>(null) }
    // Tied to this composition, so a movie URL lookup or a retry still running is cancelled when
    // the screen leaves.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The movie's subtitle tracks as "N subtitle tracks" (LabelFormatter kind 0), none when it has none.
    val tracks = remember(context) { { count: Int -> if (count > 0) LabelFormatter(context, 0)(count) as String else null } }
    // Adapts onPlay to the untyped form MediaTypeHandler takes, casting both arguments back. It is
    // remembered per onPlay, so a new callback gets a new handler.
    val play = remember(onPlay) { MediaTypeHandler({ source, queue -> onPlay(source as PlayableItem, queue as SeriesQueue?) }, 1) }
    // Also keyed on kind, because the handler kind is 0 on a movie page and 2 on any other.
    val open = remember(onOpenDetail, kind) {
        MediaTypeHandler({ k, itemId -> onOpenDetail(k as DetailKind, itemId as Int) }, if (kind == DetailKind.MOVIE) 0 else 2)
    }

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // Any state other than the three checked, including before the first load, shows the
        // loading line.
        when (val current = state) {
            is MovieState -> {
                val movie = current.detail
                // listOfNotNull drops missing facts. For example, a release date of "2020", no
                // genre, a rating of 4.5 and three subtitle tracks give "2020", "★ 4.5" and the
                // track label, which DetailPage joins with "  ·  ".
                DetailPage(
                    movie.name, movie.backdrop, listOfNotNull(movie.releaseDate, movie.genre, movie.rating?.let { "★ $it" }, tracks(movie.subtitleTracks.size)),
                    movie.plot, movie.castMembers, movie.youtubeTrailer, related, open,
                    saved.any { it.type == ItemType.MOVIE && it.itemId == movie.streamId },
                    onSave = { toggle(favourites, ItemType.MOVIE, movie.streamId, movie.name, movie.backdrop) },
                    onPlay = {
                        scope.launch {
                            // When no URL can be built, the coroutine ends and nothing plays.
                            val url = viewModel.details.buildMovieUrl(movie.streamId, movie.containerExtension) ?: return@launch
                            // The media id joins a prefix and the stream id, so stream 42 becomes
                            // "movie_42".
                            play(PlayableItem(url, movie.name, movie.backdrop, mediaId = "movie_" + movie.streamId, subtitles = movie.subtitleTracks))
                        }
                    },
                    onTrailer = { trailer = it },
                )
            }
            is SeriesState -> {
                val series = current.detail
                // Takes the ids of the season list, or, when that list is empty, the distinct
                // seasons of the episodes. Episodes in seasons 1, 1 and 2 give [1, 2].
                val seasons = series.seasons.map { it.id }.ifEmpty { series.episodes.map { it.season }.distinct() }
                // Saved per series id, so the chosen season survives recreation but resets for
                // another series. It starts on the first season, or 1 when there are none.
                val seasonState = rememberSaveable(series.seriesId) { mutableIntStateOf(seasons.firstOrNull() ?: 1) }
                val season = seasonState.intValue
                // With no episodes in the chosen season, onPlay below is null and Play is
                // disabled.
                val episodes = series.episodes.filter { it.season == season }
                DetailPage(
                    series.name, series.backdrop, listOfNotNull(series.genre), series.plot, series.castMembers,
                    series.youtubeTrailer, related, open,
                    saved.any { it.type == ItemType.SERIES && it.itemId == series.seriesId },
                    onSave = { toggle(favourites, ItemType.SERIES, series.seriesId, series.name, series.backdrop) },
                    onPlay = episodes.firstOrNull()?.let { EpisodeClickAction(it, scope, viewModel, series, episodes, onPlay) },
                    onTrailer = { trailer = it },
                ) {
                    // These items go through DetailPage's sections slot, between the header and
                    // the cast.
                    item("seasons") {
                        // The season chips: ActionDispatcher kind 0 lists the season numbers, each chip selects its season.
                        @Suppress("UNCHECKED_CAST")
                        val chips = remember(seasons, seasonState) { ActionDispatcher(ContentRow(seasons), 0, seasonState) as LazyListScope.() -> Unit }
                        // The chip content is remembered on the season list and the state, so
                        // chips are rebuilt only when either changes.
                        LazyRow(Modifier.padding(horizontal = 48.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), content = chips)
                    }
                    item("episodes") {
                        // The rail's title carries the chosen season number.
                        TvRail(stringResource(R.string.tv_detail_season, season)) {
                            // Episodes are keyed by their id, so item state follows each episode
                            // when the season changes.
                            items(episodes.size, { episodes[it].id }, itemContent = DetailSectionContent(episodes, scope, viewModel, series, episodes, onPlay))
                        }
                    }
                }
            }
            is ErrorState -> Column(Modifier.padding(96.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Retry takes the remote's focus, as Play does on a loaded page.
                val retryFocus = remember { FocusRequester() }
                // Keyed on the error state, so each new error takes focus again.
                LaunchedEffect(current) { runCatching { retryFocus.requestFocus() } }
                Text(current.message, color = Color.White, fontSize = 20.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The load runs again for the same title, as an error is showing.
                    Button({ scope.launch(block = DetailLoadCoroutine(viewModel, kind, id)) }, Modifier.focusRequester(retryFocus)) { Text(stringResource(R.string.common_retry)) }
                    // Leaves the screen through the caller instead of retrying.
                    Button(onBack) { Text(stringResource(R.string.detail_back)) }
                }
            }
            else -> Text(stringResource(R.string.detail_loading), Modifier.padding(96.dp), color = Color.White.copy(alpha = 0.6f), fontSize = 18.sp)
        }
        // Drawn after the page inside the Box, so it lies over it. The title is taken from
        // whichever detail has loaded, and is null otherwise.
        trailer?.let { videoId ->
            val title = (state as? MovieState)?.detail?.name ?: (state as? SeriesState)?.detail?.name
            TrailerScreen(onBack = { trailer = null }, videoId = videoId, title = title)
        }
    }
}

/** Saves the title to the profile's favourites, or removes it when it is saved. */
private fun toggle(favourites: HistoryViewModel, type: ItemType, itemId: Int, name: String, poster: String?) {
    // The key joins the type's name and the id, so movie 42 becomes "MOVIE-42"; the current time
    // is the saved time.
    val item = SavedItem("${type.name}-$itemId", type, itemId, name, poster, System.currentTimeMillis())
    // Launched in the history model's scope, so the toggle is not cancelled when this screen
    // leaves.
    favourites.viewModelScope.launch(block = FavouriteToggleCoroutine(favourites, item))
}

/**
 * Lays out one loaded title: header art under a dark scrim with the title, facts, plot and
 * buttons, then any extra sections, then the cast and related rails, each only when it has
 * entries. Play takes focus whenever the title changes.
 */
@Composable
private fun DetailPage(
    title: String,
    art: String?,
    facts: List<String>,
    plot: String?,
    cast: List<CastMember>,
    trailerId: String?,
    related: List<RelatedItem>,
    open: MediaTypeHandler,
    saved: Boolean,
    onSave: () -> Unit,
    onPlay: (() -> Unit)?,
    onTrailer: (String) -> Unit,
    sections: androidx.compose.foundation.lazy.LazyListScope.() -> Unit = {},
) {
    val playFocus = remember { FocusRequester() }
    // Keyed on the title, so opening another title moves focus back to Play.
    LaunchedEffect(title) { runCatching { playFocus.requestFocus() } }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 56.dp)) {
        item("header") {
            Box(Modifier.fillMaxWidth().height(420.dp)) {
                // With no art, only the scrim and text are drawn.
                if (!art.isNullOrBlank()) {
                    AsyncImage(art, title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.55f)))
                // The large end padding keeps the text in the left part of the header.
                Column(Modifier.padding(start = 96.dp, top = 72.dp, end = 480.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(title, color = Color.White, fontSize = 40.sp, fontWeight = FontWeight.Bold)
                    if (facts.isNotEmpty()) Text(facts.joinToString("  ·  "), color = Color.White.copy(alpha = 0.7f), fontSize = 16.sp)
                    if (!plot.isNullOrBlank()) Text(plot, color = Color.White.copy(alpha = 0.85f), fontSize = 16.sp, maxLines = 4)
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Disabled when there is nothing to play, for example a series season
                        // without episodes.
                        Button({ onPlay?.invoke() }, Modifier.focusRequester(playFocus), enabled = onPlay != null) {
                            Text(stringResource(R.string.cta_play))
                        }
                        // The Trailer button appears only when the title has a non-blank trailer
                        // id.
                        if (!trailerId.isNullOrBlank()) {
                            Button({ onTrailer(trailerId) }) { Text(stringResource(R.string.trailer_title)) }
                        }
                        Button(onSave) {
                            // The label switches between saved and My List; the button itself
                            // toggles either way.
                            Text(stringResource(if (saved) R.string.detail_saved else R.string.mylist_title))
                        }
                    }
                }
            }
        }
        sections()
        if (cast.isNotEmpty()) {
            item("cast") {
                TvRail(stringResource(R.string.detail_cast)) {
                    // One cast card per member, built by DetailItemContent.
                    items(cast.size, itemContent = DetailItemContent(0, cast))
                }
            }
        }
        if (related.isNotEmpty()) {
            // Each related card hands back its item, whose id goes to the open handler.
            item("related") {
                // RailContentLambda's related-titles kind: its cards hand on the item, which opens by id.
                @Suppress("UNCHECKED_CAST")
                TvRail(stringResource(R.string.detail_related), content = RailContentLambda(
                    related as List<PosterUi>, { item: Any? -> open((item as RelatedItem).id) } as (PosterUi) -> Unit, 1,
                ))
            }
        }
    }
}
