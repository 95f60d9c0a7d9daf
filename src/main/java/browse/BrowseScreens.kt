package browse

import androidx.compose.runtime.Composable
import app.home.feed.moviesScreen
import app.home.feed.seriesScreen

/*
 * The side rail's Movies and Series pages under the names the root calls: the catalogue's browsers
 * (app.home.feed), where opening a title hands on its id.
 */

@Composable
fun MoviesScreen(onOpen: (Int) -> Unit) = moviesScreen(onPlay = { onOpen(it.id) })

@Composable
fun SeriesScreen(onOpen: (Int) -> Unit) = seriesScreen(onPlay = { onOpen(it.id) })
