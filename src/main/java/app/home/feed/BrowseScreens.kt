package app.home.feed

import androidx.compose.animation.core.animateFloatAsState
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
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
import coil.compose.AsyncImage
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvCategoryPanel
import com.veltevan.tv.ui.components.TvPosterCard
import com.veltevan.tv.ui.components.TvRail
import com.veltevan.tv.ui.components.tvColorway
import app.xtream.model.AdPlacement
import app.xtream.model.Category

/**
 * Start inset shared by the poster rows and rails so their first cards line up. The hero text uses
 * the wider HeroStartPadding instead.
 */
val RailStartPadding = 120.dp
/**
 * Inset for the hero's text column. It sits 40dp further in than the rails' 120dp.
 */
val HeroStartPadding = 160.dp

/** The browse layout's measures under the names the feed pieces read them by. */
object BrowseScreens {
    /** The rails' start inset. */
    val posterWidth = RailStartPadding
}

/**
 * Full-width 470dp banner for one poster. A colour fill keyed on the poster id lies under the
 * cropped image, then come two gradient scrims, then a text column holding the label, count,
 * title, an optional subtitle chip and two buttons.
 */
@Composable
fun heroBanner(
    title: String,
    item: PosterUi,
    count: Int,
    onPlay: (PosterUi) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(470.dp),
    ) {
        // The tvColorway fill is what shows when item.image is null or blank. It also sits behind
        // the image until the image paints.
        Box(modifier = Modifier.fillMaxSize().background(tvColorway(item.id))) {
            // isNullOrBlank skips the image request for both null and whitespace-only values.
            if (!item.image.isNullOrBlank()) {
                AsyncImage(
                    model = item.image,
                    contentDescription = item.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // Darkens the left side behind the text
        Box(
            modifier = Modifier.fillMaxSize().background(
                Brush.horizontalGradient(
                    0.0f to Color(0xF205060F),
                    0.3f to Color(0xC705060F),
                    0.6f to Color(0x5905060F),
                    0.85f to Color.Transparent,
                ),
            ),
        )
        // Fades the bottom edge into the page background
        Box(
            modifier = Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0.0f to Color(0x8C05060F),
                    0.3f to Color.Transparent,
                    0.68f to Color.Transparent,
                    1.0f to Color(0xFF05060F),
                ),
            ),
        )
        // The column is aligned to the vertical centre of the start edge, inset 160dp and at most
        // 820dp wide. This keeps the text over the darker left part of the horizontal scrim.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = HeroStartPadding, end = 60.dp)
                .width(820.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    title,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 4.sp,
                )
                Spacer(modifier = Modifier.width(12.dp))
                // A 32dp by 1dp filled box draws the thin divider between the label and the count.
                Box(
                    modifier = Modifier
                        .width(32.dp)
                        .height(1.dp)
                        .background(Color.White.copy(alpha = 0.3f)),
                )
                Spacer(modifier = Modifier.width(12.dp))
                // count is passed twice. The first copy is the quantity that picks the plural form
                // and the second is the format argument written into the string.
                Text(
                    pluralStringResource(R.plurals.tv_browse_title_count, count, count),
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 3.sp,
                )
            }
            Spacer(modifier = Modifier.height(18.dp))
            // Long titles are cut to two lines with an ellipsis. A very long title therefore can't
            // push the buttons further down than two lines of 64sp text.
            Text(
                item.title,
                color = Color.White,
                fontSize = 64.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = (-1).sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The subtitle is read once into a local, so the null check and the Text below use the
            // same value and the smart cast to String applies.
            val subtitle = item.subtitle
            // With no subtitle, both the chip and its 18dp spacer are left out, so the buttons sit
            // 26dp under the title.
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(18.dp))
                Text(
                    subtitle,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.White.copy(alpha = 0.14f))
                        .border(1.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(6.dp))
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(modifier = Modifier.height(26.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // primary = true gives this button the filled style. The second button uses the
                // translucent, bordered style.
                hubButton(stringResource(R.string.cta_watch_now), Icons.Filled.PlayArrow, true) { onPlay(item) }
                hubButton(stringResource(R.string.mylist_title), Icons.Filled.Add, false) { onPlay(item) }
            }
        }
    }
}

/**
 * Shared body of the movie and series screens. Every list derived from posters is remembered with
 * posters as the key, so it is rebuilt only when a posters value that is not equal to the previous
 * one arrives.
 */
@Composable
fun categoryBrowser(
    title: String,
    heroTitle: String,
    allLabelRes: Int,
    categories: List<Category>,
    counts: Map<String, Int>,
    totalCount: Int,
    selectedCategory: String?,
    onCategoryChange: (String?) -> Unit,
    posters: List<PosterUi>,
    onPlay: (PosterUi) -> Unit,
    adPlacement: AdPlacement,
) {
    // The flag is kept as a MutableState object so the same object can go to HomeContent while
    // this function reads and clears it through the delegate below. Both sides see one shared
    // value.
    val filterState = remember { mutableStateOf(false) }
    var showFilters by filterState
    val featured = posters.firstOrNull()
    // Titles with a null or zero rating are dropped, and the rest are ordered highest first and
    // capped at 24. For example, ratings 4.0, null, 4.5 and 0.0 give 4.5 then 4.0.
    // sortedByDescending is stable, so equal ratings keep their list order.
    val trending = remember(posters) {
        posters.filter { (it.rating ?: 0.0) > 0.0 }
            .sortedByDescending { it.rating }
            .take(24)
    }
    // The new releases are simply the first 24 posters in the order given, with no sorting.
    val newRelease = remember(posters) { posters.take(24) }
    // asReversed is a reversed view, so take(24) yields the last 24 posters, last one first. With
    // 30 posters this gives indices 29 down to 6.
    val lastAdded = remember(posters) { posters.asReversed().take(24) }
    // The grid is split into rows of 8. For example, 20 posters give rows of 8, 8 and 4, so only
    // the last row can be short.
    val rows = remember(posters) { posters.chunked(8) }
    // Rails only appear on the unfiltered view with enough titles
    val showRails = selectedCategory == null && posters.size > 8

    // The panel is declared after the LazyColumn inside the same Box, so when shown it is drawn on
    // top of the list.
    Box(modifier = Modifier.fillMaxSize()) {
        // The hero (none on an empty list), the category row, the ad, then the rails on the
        // unfiltered view of more than 8 titles, else the grid. The hero's count is the size of
        // the current, possibly filtered, list and not totalCount.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = HomeContent(
                featured, showRails, trending, rows, heroTitle, ArrayList(posters), onPlay, title,
                categories, selectedCategory, onCategoryChange, filterState, adPlacement, newRelease, lastAdded,
            ),
        )
        // Dismissing the panel only clears showFilters. The chosen category travels separately
        // through onCategoryChange, which the panel receives directly.
        if (showFilters) {
            TvCategoryPanel(
                categories,
                counts,
                selectedCategory,
                allLabelRes,
                totalCount,
                onCategoryChange,
            ) { showFilters = false }
        }
    }
}

/**
 * A plain Row, not a lazy one, with one card per poster. Every card is composed at once with no
 * scrolling or recycling, which suits short lists such as the 8-poster chunks made in
 * categoryBrowser.
 */
@Composable
fun posterRow(
    posters: List<PosterUi>,
    onPlay: (PosterUi) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = RailStartPadding, end = 60.dp, bottom = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        for (poster in posters) {
            TvPosterCard(poster.title, poster.image, poster.subtitle, poster.id) { onPlay(poster) }
        }
    }
}

/**
 * A focusable pill button for TV. Its focus state drives a 5% scale-up as well as the fill, border
 * and content colours.
 */
@Composable
fun hubButton(
    text: String,
    icon: ImageVector,
    primary: Boolean,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    // The scale is animated between 1.0 and 1.05 each time focus flips, rather than jumping.
    val scale by animateFloatAsState(if (focused) 1.05f else 1.0f, label = "hubBtn")
    val accent = MaterialTheme.colorScheme.primary
    val focusRequester = remember { FocusRequester() }
    // There are four cases. Primary and focused gets the accent fill, primary alone gets white,
    // and a secondary button gets 20% white when focused and 10% white when not.
    val background = when {
        primary && focused -> accent
        primary -> Color.White
        focused -> Color.White.copy(alpha = 0.2f)
        else -> Color.White.copy(alpha = 0.1f)
    }
    // Dark content is used only on the white, unfocused primary fill. On the accent or translucent
    // fills the icon and text stay white.
    val contentColor = if (primary && !focused) Color(0xFF0D0E13) else Color.White
    // Focus decides before kind. Any focused button gets a 3dp border; unfocused, a primary button
    // has none and a secondary one has 2dp.
    val borderWidth = when {
        focused -> 3.dp
        primary -> 0.dp
        else -> 2.dp
    }
    val borderColor = if (focused) Color.White else Color.White.copy(alpha = 0.18f)
    // onFocusChanged is placed before clickable because it reports the focus of the focus targets
    // after it in the chain. Moved after clickable, focused would stay false.
    Row(
        modifier = Modifier
            .graphicsLayer {
                // Scaling in the graphics layer changes only how the button is drawn, not its
                // layout, so a grown button does not shift its neighbours.
                scaleX = scale
                scaleY = scale
            }
            .then(Modifier)
            .clip(RoundedCornerShape(12.dp))
            .background(background)
            .border(borderWidth, borderColor, RoundedCornerShape(12.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable { onClick() }
            .padding(horizontal = 28.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the Text beside the icon already names the action.
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = contentColor)
        Text(text, color = contentColor, fontSize = 17.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * A titled rail inside the same start and end insets that posterRow uses. The poster list and
 * click handler pass straight through to RailContentLambda.
 */
@Composable
fun movieRail(
    title: String,
    posters: List<PosterUi>,
    onPlay: (PosterUi) -> Unit,
) {
    Column(modifier = Modifier.padding(start = RailStartPadding, top = 10.dp, end = 60.dp)) {
        TvRail(title, content = RailContentLambda(posters, onPlay, 0))
    }
}

/**
 * Movie entry point. It collects five flows from CatalogViewModel and maps each movie into a
 * PosterUi, passing rating5 twice: once formatted by formatRating and once raw for the trending
 * sort.
 */
@Composable
fun moviesScreen(
    vm: CatalogViewModel = hiltViewModel(),
    onPlay: (PosterUi) -> Unit,
) {
    // Each collectAsState call subscribes for as long as this screen is composed. Any new emission
    // recomposes the screen and rebuilds the mapped poster list.
    val categories by vm.vodCategories.collectAsState()
    val selected by vm.selectedMovieCat.collectAsState()
    val movies by vm.movies.collectAsState()
    val counts by vm.vodCategoryCounts.collectAsState()
    val total by vm.movieCount.collectAsState()
    categoryBrowser(
        title = stringResource(R.string.tv_browse_movies),
        heroTitle = stringResource(R.string.tv_featured_movie),
        allLabelRes = R.string.tv_all_movies,
        categories = categories,
        counts = counts,
        totalCount = total,
        selectedCategory = selected,
        onCategoryChange = vm::selectMovieCat,
        posters = movies.map { PosterUi(it.streamId, it.icon, it.name, formatRating(it.rating5), it.rating5) },
        onPlay = onPlay,
        adPlacement = AdPlacement.MOVIES,
    )
}

/**
 * Same wiring as moviesScreen, but over the series flows. It takes seriesId and cover in place of
 * streamId and icon, and uses the series strings and the SERIES ad placement.
 */
@Composable
fun seriesScreen(
    vm: CatalogViewModel = hiltViewModel(),
    onPlay: (PosterUi) -> Unit,
) {
    val categories by vm.seriesCategories.collectAsState()
    val selected by vm.selectedSeriesCat.collectAsState()
    val series by vm.series.collectAsState()
    val counts by vm.seriesCategoryCounts.collectAsState()
    val total by vm.seriesCount.collectAsState()
    categoryBrowser(
        title = stringResource(R.string.tv_browse_series),
        heroTitle = stringResource(R.string.tv_featured_series),
        allLabelRes = R.string.tv_all_series,
        categories = categories,
        counts = counts,
        totalCount = total,
        selectedCategory = selected,
        onCategoryChange = vm::selectSeriesCat,
        posters = series.map { PosterUi(it.seriesId, it.cover, it.name, formatRating(it.rating5), it.rating5) },
        onPlay = onPlay,
        adPlacement = AdPlacement.SERIES,
    )
}

/**
 * Returns null for a null, zero or negative rating, so unrated titles get no chip. Otherwise it
 * gives a star and one decimal, as with 4.26 to "★ 4.3". format uses the default locale, so some
 * locales show a comma, as in "★ 4,3".
 */
fun formatRating(rating: Double?): String? =
    rating?.takeIf { it > 0.0 }?.let { "★ %.1f".format(it) }
