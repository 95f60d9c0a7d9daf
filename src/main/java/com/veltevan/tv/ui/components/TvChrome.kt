/*
 * Draws the TV shell's chrome: the side rail's destinations, a clock strip along the top and a row
 * of remote-control key hints. TvTopBar keeps the current time in remembered state, and a
 * coroutine tied to its composition sleeps until the next minute boundary and then writes a fresh
 * time, which recomposes the formatted text. TvRemoteHint only lays out the pairs it is given and
 * holds no state.
 */
package com.veltevan.tv.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevan.tv.R
import kotlinx.coroutines.delay
import java.text.DateFormat
import java.util.Date

/** The side rail's destinations, in rail order. */
enum class TvDestination(@StringRes val label: Int, val icon: ImageVector) {
    /**
     * Each entry pairs a string resource id for its label with a rounded Material icon, and the
     * declaration order is the order of entries and ordinals.
     */
    HOME(R.string.tv_nav_home, Icons.Rounded.Home),
    LIVE(R.string.tv_nav_live, Icons.Rounded.LiveTv),
    GUIDE(R.string.tv_nav_guide, Icons.Rounded.CalendarMonth),
    MOVIES(R.string.tv_nav_movies, Icons.Rounded.Movie),
    SERIES(R.string.tv_nav_series, Icons.Rounded.Tv),
    SEARCH(R.string.tv_nav_search, Icons.Rounded.Search),
    FAVORITES(R.string.tv_nav_favorites, Icons.Rounded.Favorite),
    SETTINGS(R.string.tv_nav_settings, Icons.Rounded.Settings),
}

/** The strip above the content: the time of day, updated each minute. */
@Composable
fun TvTopBar() {
    // The time is read once when the bar enters composition, and remember keeps it across
    // recompositions until the loop below replaces it.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, the effect starts once per entry into composition and is cancelled when the
    // bar leaves, which is what ends the endless loop.
    LaunchedEffect(Unit) {
        while (true) {
            // It sleeps only until the next whole minute: at 45.3 s past the minute, now % 60000
            // is 45300, so the delay is 14700 ms. Because the remainder is below 60000, the delay
            // is always between 1 and 60000 ms.
            delay(60_000L - now % 60_000L)
            now = System.currentTimeMillis()
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        // A SHORT time instance follows the default locale's pattern, and the text takes the
        // inherited content colour at 80% alpha.
        Text(DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(now)), color = LocalContentColor.current.copy(alpha = 0.8f), fontSize = 18.sp)
    }
}

/** Remote-control hints: each pair is a key glyph and what it does. */
@Composable
fun TvRemoteHint(hints: List<Pair<String, String>>, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.CenterVertically) {
        // Each pair is destructured as first = key glyph and second = action text, and an empty
        // list draws an empty row.
        hints.forEach { (key, action) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier.clip(RoundedCornerShape(4.dp)).background(Color.White.copy(alpha = 0.15f)).padding(horizontal = 6.dp, vertical = 2.dp),
                ) { Text(key, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                Text(action, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, modifier = Modifier.padding(start = 6.dp))
            }
        }
    }
}
