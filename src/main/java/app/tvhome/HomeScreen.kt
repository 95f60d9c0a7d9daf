/*
 * Builds the TV home screen in Jetpack Compose from catalog state collected off CatalogViewModel.
 * HomeScreen picks one of three views: an error page with a retry button, a skeleton of
 * placeholder rails, or HomeContent. HomeContent turns the first few movies and series into
 * HeroCarousel entries, then lays out an ad slot and up to four horizontal rails below them. Each
 * card's click goes to the callback the caller passed in. HeroCarousel keeps its own index state
 * and advances it on a timer, and HeroButton draws the focus-scaled action buttons used by both
 * the hero and the error page.
 */
package app.tvhome

import ads.AdRotator
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.xtream.model.AdPlacement
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.ProgressItem
import app.xtream.model.Series
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvCard
import com.veltevan.tv.ui.components.TvCardSkeleton
import com.veltevan.tv.ui.components.TvRail
import com.veltevan.tv.ui.components.tvColorway
import images.RemoteImage
import kotlinx.coroutines.delay

// ── Dimensions ───────────────────────────────────────────────────────────────
val ItemWidth  = 160.dp
/**
 * ItemWidth sets only the start padding of the hero text column. ItemHeight sets only the start
 * padding of the rails column and the loading skeleton. Changing either one moves those left
 * edges, not any card size.
 */
val ItemHeight = 120.dp

// ── Error ────────────────────────────────────────────────────────────────────
@androidx.compose.runtime.Composable
fun ErrorState(message: String, onRetry: () -> Unit) {
    // Centred error page. The message is the raw error string from the view model, shown dimmed
    // under the localised heading.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.tv_home_error), color = MaterialTheme.colorScheme.onBackground, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(10.dp))
            Text(message, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f), fontSize = 16.sp)
            Spacer(Modifier.height(24.dp))
            // Passing true as the fourth argument makes the retry button request focus when it is
            // first composed, so a remote can press it without navigating to it first.
            HeroButton(stringResource(R.string.common_retry), Icons.Rounded.PlayArrow, true, true, onRetry)
        }
    }
}

// ── Hero carousel ────────────────────────────────────────────────────────────
@androidx.compose.runtime.Composable
fun HeroCarousel(items: List<HomeItem>) {
    // Index of the shown item. It survives recomposition but is not reset when items changes,
    // which is why it is clamped below.
    var index by remember { mutableIntStateOf(0) }
    // Advances the hero to the next item periodically.
    LaunchedEffect(items.size) {
        // The loop runs until the effect leaves composition or items.size changes; a size change
        // cancels the loop and restarts it with a fresh 8 second wait. With 4 items the index goes
        // 0, 1, 2, 3, 0, stepping every 8 seconds. Callers must pass a non-empty list because the
        // modulo divides by items.size, and HomeContent checks this.
        while (true) {
            delay(8_000)
            index = (index + 1) % items.size
        }
    }
    // Clamping covers a list that has shrunk. With index 3 and a new list of 2 items, current is
    // items[1] until the next tick sets index to (3 + 1) % 2 = 0.
    val current = items[index.coerceIn(0, items.lastIndex)]

    Box(Modifier.fillMaxWidth().height(640.dp)) {
        // The backdrop crossfades over 800 ms whenever current changes. An item with a null or
        // blank image URL fades to an empty backdrop.
        Crossfade(targetState = current, animationSpec = tween(800), label = "heroBackdrop") { item ->
            if (!item.imageUrl.isNullOrBlank()) {
                RemoteImage(item.imageUrl, item.title, Modifier.fillMaxSize(), ContentScale.Crop)
            }
        }
        // Two gradient scrims sit stacked over the image. This horizontal one starts at the left
        // edge and reaches full transparency at 82% of the width, behind the text column.
        Box(
            Modifier.fillMaxSize().background(
                Brush.horizontalGradient(
                    0f to Color(0xF205060F),
                    0.28f to Color(0xC705060F),
                    0.58f to Color(0x5905060F),
                    0.82f to Color.Transparent,
                ),
            ),
        )
        // The vertical scrim is transparent between 28% and 72% of the height, so it shades only
        // the top and bottom bands of the hero.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0f to Color(0x8C05060F),
                    0.28f to Color.Transparent,
                    0.72f to Color.Transparent,
                    1f to Color(0xFF05060F),
                ),
            ),
        )
        // The text column is centred vertically in the 640 dp box. It is a fixed 820 dp wide and
        // inset from the start by ItemWidth (160 dp).
        Column(
            Modifier.align(Alignment.CenterStart)
                .padding(start = ItemWidth, top = 40.dp, end = 60.dp)
                .width(820.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(current.label, color = MaterialTheme.colorScheme.primary, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 4.sp)
                Spacer(Modifier.width(12.dp))
                Box(Modifier.width(32.dp).height(1.dp).background(Color.White.copy(alpha = 0.3f)))
                Spacer(Modifier.width(12.dp))
                Text(current.subLabel, color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 3.sp)
            }
            Spacer(Modifier.height(20.dp))
            Text(current.title, color = Color.White, fontSize = 76.sp, fontWeight = FontWeight.Bold, letterSpacing = (-1).sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(20.dp))
            // The rating pill and its 20 dp spacer are drawn only when rating is non-null.
            current.rating?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        it,
                        Modifier.clip(RoundedCornerShape(6.dp))
                            .background(Color.White.copy(alpha = 0.14f))
                            .border(1.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(6.dp))
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                Spacer(Modifier.height(20.dp))
            }
            // For a null or blank extra, both the description and its 30 dp gap are dropped.
            if (!current.extra.isNullOrBlank()) {
                Text(current.extra, Modifier.width(680.dp), color = Color.White.copy(alpha = 0.85f), fontSize = 18.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.height(30.dp))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // All three buttons run the same current.onClick. Only Play gets the focus flag,
                // so it takes focus when the hero first appears; it does not take focus again when
                // the slide changes.
                HeroButton(stringResource(R.string.cta_play), Icons.Rounded.PlayArrow, true, true, current.onClick)
                HeroButton(stringResource(R.string.mylist_title), Icons.Rounded.Add, false, onClick = current.onClick)
                HeroButton(stringResource(R.string.cta_more_info), Icons.Rounded.Info, false, onClick = current.onClick)
            }

            // Progress bars and the counter appear only with two or more items. The selected bar
            // is 56 dp wide and the others are 24 dp.
            if (items.size > 1) {
                Spacer(Modifier.height(40.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    items.forEachIndexed { i, _ ->
                        val selected = i == index
                        Box(
                            Modifier.width(if (selected) 56.dp else 24.dp).height(5.dp)
                                .clip(RoundedCornerShape(3.dp))
                                .background(if (selected) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.25f)),
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    // The counter is 1-based and zero-padded. For example, index 2 of 4 items
                    // reads "03 / 04".
                    Text(
                        "${"%02d".format(index + 1)} / ${"%02d".format(items.size)}",
                        color = Color.White.copy(alpha = 0.55f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 2.sp,
                    )
                }
            }
        }

        // The up-next column shows every item except the current one, in list order. With 4 items
        // it shows 3 cards.
        if (items.size > 1) {
            Column(
                Modifier.align(Alignment.TopEnd)
                    .padding(top = 150.dp, end = 60.dp)
                    .width(300.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.End,
            ) {
                Text(stringResource(R.string.tv_up_next), color = Color.White.copy(alpha = 0.55f), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 4.sp)
                items.forEachIndexed { i, item ->
                    if (i != index) UpNextCard(item)
                }
            }
        }
    }
}

// ── Hero buttons ─────────────────────────────────────────────────────────────
@androidx.compose.runtime.Composable
fun HeroButton(text: String, icon: ImageVector, primary: Boolean, enabled: Boolean = false, onClick: () -> Unit) {
    // Focus is set only by onFocusChanged below. It drives the scale, the colours and the border.
    var focused by remember { mutableStateOf(false) }
    // The scale eases between 1 and 1.05. It is applied in graphicsLayer, so it enlarges the drawn
    // button without changing its layout size.
    val scale by animateFloatAsState(if (focused) 1.05f else 1f, label = "heroBtn")
    val accent = MaterialTheme.colorScheme.primary
    val focusRequester = remember { FocusRequester() }
    // When enabled, the button takes focus as soon as it is shown.
    if (enabled) {
        // enabled only attaches focusRequester and asks for focus once, when the button enters
        // composition; clicks work either way. The request happens after composition, so the
        // modifier carrying the requester is already in place.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    // A primary button is solid white until focused, then takes the theme primary colour. A
    // secondary button is translucent white, slightly brighter when focused.
    val containerColor = when {
        primary && focused -> accent
        primary -> Color.White
        focused -> Color.White.copy(alpha = 0.2f)
        else -> Color.White.copy(alpha = 0.1f)
    }
    // The content is dark only on an unfocused primary button, whose container is white. Every
    // other state uses a white icon and label.
    val contentColor = if (primary && !focused) Color(0xFF0D0E13) else Color.White
    // A focused button always gets a 3 dp white border. When unfocused, a primary button has no
    // border and a secondary one has a faint 2 dp border.
    val borderWidth = when {
        focused -> 3.dp
        primary -> 0.dp
        else -> 2.dp
    }
    // onFocusChanged sits before clickable, so it sees the focus target that clickable adds.
    // Padding comes last, so it falls inside the clickable, coloured and clipped area.
    Row(
        modifier = Modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .then(if (enabled) Modifier.focusRequester(focusRequester) else Modifier)
            .clip(RoundedCornerShape(12.dp))
            .background(containerColor)
            .border(borderWidth, if (focused) Color.White else Color.White.copy(alpha = 0.18f), RoundedCornerShape(12.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable { onClick() }
            .padding(horizontal = 30.dp, vertical = 17.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description; the label next to it carries the meaning.
        Icon(icon, null, Modifier.size(20.dp), tint = contentColor)
        Text(text, color = contentColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
}

// ── Main content ─────────────────────────────────────────────────────────────
@androidx.compose.runtime.Composable
fun HomeContent(movies: List<Movie>, series: List<Series>, liveChannels: List<LiveChannel>, continueWatching: List<ProgressItem>, onMovieClick: (Movie) -> Unit, onSeriesClick: (Series) -> Unit, onLiveClick: (LiveChannel) -> Unit, onContinueClick: (ProgressItem) -> Unit) {
    // The labels are resolved here because stringResource is composable and cannot be called
    // inside remember's calculation lambda.
    val featuredLabel = stringResource(R.string.tv_featured_movie)
    val nowStreaming = stringResource(R.string.tv_now_streaming)
    val newSeriesLabel = stringResource(R.string.tv_new_series_label)
    val newSeason = stringResource(R.string.tv_new_season)
    // Up to three movies are followed by up to two series, capped at four. With 5 movies and 3
    // series this gives 3 movies and 1 series; with 1 movie and 5 series it gives 1 movie and 2
    // series. The list is rebuilt only when a key changes: either list or either keyed label.
    val heroItems = remember(movies, series, featuredLabel, newSeriesLabel) {
        (movies.take(3).map { m ->
            HomeItem(m.name, m.icon, m.rating5.formatRating(), featuredLabel, nowStreaming, null, m.streamId) { onMovieClick(m) }
        } + series.take(2).map { s ->
            HomeItem(s.name, s.cover, s.rating5.formatRating(), newSeriesLabel, newSeason, s.plot, s.seriesId) { onSeriesClick(s) }
        }).take(4)
    }

    // The whole page scrolls vertically, and the hero scrolls away with it.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        if (heroItems.isNotEmpty()) {
            HeroCarousel(heroItems)
        }
        // The rails column gets a 56 dp bottom padding so the last rail is not flush with the
        // screen edge.
        Column(
            modifier = Modifier.padding(start = ItemHeight, top = 8.dp, end = 60.dp, bottom = 56.dp),
            verticalArrangement = Arrangement.spacedBy(30.dp),
        ) {
            // The ad slot for the HOME placement always comes first, above any rail.
            AdRotator(AdPlacement.HOME)
            // Each rail is added only when its list is non-empty. The order is continue watching,
            // live, movies, series.
            if (continueWatching.isNotEmpty()) TvRail(stringResource(R.string.tv_rail_continue)) {
                items(continueWatching) { item -> TvCard(item.title, item.posterUrl) { onContinueClick(item) } }
            }
            // The live rail's caption is a plural resource. The channel count is passed both as
            // the quantity and as the format argument, so 12 channels picks the plural form and
            // also prints 12.
            if (liveChannels.isNotEmpty()) TvRail(
                stringResource(R.string.tv_rail_live_now),
                pluralStringResource(R.plurals.tv_channel_count_caps, liveChannels.size, liveChannels.size),
            ) {
                items(liveChannels) { item -> TvCard(item.name, item.icon) { onLiveClick(item) } }
            }
            if (movies.isNotEmpty()) TvRail(stringResource(R.string.tv_rail_trending_movies)) {
                // This rail lists every movie, including the ones already featured in the hero.
                items(movies) { item -> TvCard(item.name, item.icon) { onMovieClick(item) } }
            }
            if (series.isNotEmpty()) TvRail(stringResource(R.string.tv_rail_new_series)) {
                items(series) { item -> TvCard(item.name, item.cover) { onSeriesClick(item) } }
            }
        }
    }
}

// ── Loading ──────────────────────────────────────────────────────────────────
@androidx.compose.runtime.Composable
fun LoadingSkeleton() {
    // The skeleton draws three placeholder rails, each a title bar and six TvCardSkeleton cards.
    // It starts 300 dp down, at the same start inset as HomeContent's rails.
    Column(
        Modifier.fillMaxSize().padding(start = ItemHeight, top = 300.dp),
        verticalArrangement = Arrangement.spacedBy(30.dp),
    ) {
        repeat(3) { _ ->
            Column {
                Box(Modifier.width(200.dp).height(22.dp).clip(RoundedCornerShape(6.dp))
                    .background(Color.White.copy(alpha = 0.06f)))
                Spacer(Modifier.height(16.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    repeat(6) { TvCardSkeleton() }
                }
            }
        }
    }
}

// ── Stateful ──────────────────────────────────────────────────────────────────
@androidx.compose.runtime.Composable
fun HomeScreen(
    viewModel: CatalogViewModel = hiltViewModel(),
    onMovieClick: (Movie) -> Unit,
    onSeriesClick: (Series) -> Unit,
    onChannelClick: (LiveChannel) -> Unit,
    onContinueClick: (ProgressItem) -> Unit,
) {
    // Each flow is collected as Compose state, so any new emission recomposes the screen.
    val movies by viewModel.movies.collectAsState()
    val series by viewModel.series.collectAsState()
    val live by viewModel.liveChannels.collectAsState()
    val continueWatching by viewModel.continueWatching.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()

    // The branches are checked in order, so an error wins over loading when both are set.
    when {
        error != null && movies.isEmpty() && series.isEmpty() && live.isEmpty() -> ErrorState(
            message = error!!,
            onRetry = { viewModel.reload() },
        )
        // Once movies, series or live channels hold data, HomeContent is shown even while loading
        // or after an error. continueWatching is not part of these emptiness checks.
        loading && movies.isEmpty() && series.isEmpty() && live.isEmpty() -> LoadingSkeleton()
        else -> HomeContent(
            movies = movies,
            series = series,
            liveChannels = live,
            continueWatching = continueWatching,
            onMovieClick = onMovieClick,
            onSeriesClick = onSeriesClick,
            onLiveClick = onChannelClick,
            onContinueClick = onContinueClick,
        )
    }
}

/**
 * A compact row for the hero's up-next list, showing a thumbnail, the title and the label.
 */
@androidx.compose.runtime.Composable
fun UpNextCard(item: HomeItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.05f))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // tvColorway(item.id) fills the thumbnail when there is no image URL and otherwise sits
        // underneath the image.
        Box(Modifier.width(84.dp).height(48.dp).clip(RoundedCornerShape(6.dp)).background(tvColorway(item.id))) {
            if (!item.imageUrl.isNullOrBlank()) {
                RemoteImage(item.imageUrl, item.title, Modifier.fillMaxSize(), ContentScale.Crop)
            }
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text all the width left after the thumbnail, so long titles and
        // labels are cut off with an ellipsis on a single line.
        Column(Modifier.weight(1f)) {
            Text(item.title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(3.dp))
            Text(item.label, color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp, letterSpacing = 1.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Returns null for a null, zero or negative rating; otherwise one decimal after a star, e.g. 3.76
 * gives "★ 3.8". The format uses the default locale, so the decimal separator follows the device
 * language.
 */
fun Double?.formatRating(): String? = this?.takeIf { it > 0 }?.let { "★ %.1f".format(it) }
