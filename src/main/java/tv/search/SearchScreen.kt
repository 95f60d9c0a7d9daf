/*
 * A television search screen where the user types with an on-screen keyboard that takes focus, not
 * a text field, and matches appear in a grid beside it. SearchScreen collects the query and the
 * results as state from the view model, and every key edit builds a new string that is passed back
 * through setQuery. What the screen shows therefore comes only from the view model's flows.
 * Keyboard builds KeyButton cells from keyRows plus a row for space, delete and clear, while
 * SearchBar only displays the current query.
 */
package tv.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.playback.PlayableItem
import app.search.SearchViewModel
import com.veltevan.tv.R
import icons.searchIcon
import shared.deleteIcon

// Rows of the on-screen keyboard
val keyRows = listOf(
    "ABCDEFGHIJ".toList(),
    "KLMNOPQRST".toList(),
    "UVWXYZ'-.,".toList(),
    "1234567890".toList()
)

@Composable
fun SearchScreen(
    viewModel: SearchViewModel = hiltViewModel(),
    onMovieClick: (Int) -> Unit,
    onSeriesClick: (Int) -> Unit,
    onPlay: (PlayableItem) -> Unit
) {
    // The key callbacks below capture this value, so each press edits the query as it stood at the
    // last recomposition.
    val query by viewModel.query.collectAsState()
    val results by viewModel.results.collectAsState()
    // Sums all three result lists, for example 2 channels, 3 movies and 0 series gives 5; the
    // total feeds the plural heading and chooses the empty-state branch.
    val totalResults = results.channels.size + results.movies.size + results.series.size

    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 120.dp, top = 42.dp, end = 60.dp, bottom = 24.dp)
    ) {
        Column(
            modifier = Modifier
                .width(600.dp)
                .fillMaxHeight()
        ) {
            Text(
                text = stringResource(R.string.tv_search_kicker),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 4.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            SearchBar(query)
            Spacer(modifier = Modifier.height(24.dp))
            // A character key appends to the query, delete drops its last character (an empty
            // query stays empty), and clear goes through clearQuery.
            Keyboard(
                onKeyPress = { c -> viewModel.setQuery(query + c) },
                onDelete = { viewModel.setQuery(query.dropLast(1)) },
                onClear = { viewModel.clearQuery() }
            )
        }
        Spacer(modifier = Modifier.width(40.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        ) {
            // The count is passed twice to pluralStringResource, once to choose the plural form
            // and once as a format argument, with the query as the second argument.
            Text(
                text = if (query.isBlank()) {
                    stringResource(R.string.tv_search_top_picks)
                } else {
                    pluralStringResource(
                        R.plurals.tv_search_result_count,
                        totalResults,
                        totalResults,
                        query
                    )
                },
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.55f),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 2.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(18.dp))
            // The check uses isBlank, not isEmpty, so a query made only of spaces typed with the
            // space key still shows the hint and not results.
            if (query.isBlank()) {
                SubtitleText(stringResource(R.string.tv_search_hint_type))
            } else if (totalResults == 0) {
                SubtitleText(stringResource(R.string.tv_search_no_matches, query))
            } else {
                // Adaptive(168.dp) fits as many columns at least 168dp wide as the width allows,
                // and weight(1f) gives the grid the height left under the heading.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(168.dp),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(22.dp),
                    horizontalArrangement = Arrangement.spacedBy(18.dp)
                ) {
                    // Receives the whole results object, both click callbacks, the view model and
                    // onPlay.
                    searchResultItems(results, onMovieClick, onSeriesClick, viewModel, onPlay)
                }
            }
        }
    }
}

/**
 * Lays out the four ten-key rows of keyRows, then one action row; a character key and the space
 * key both report their Char through onKeyPress.
 */
@Composable
fun Keyboard(
    onKeyPress: (Char) -> Unit,
    onDelete: () -> Unit,
    onClear: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        for (keyRow in keyRows) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                for (c in keyRow) {
                    KeyButton(
                        key = c.toString(),
                        onClick = { onKeyPress(c) }
                    )
                }
            }
        }
        // The widths 262 + 88 + 200 plus two 6dp gaps make 562dp, close to a letter row of 10 × 50
        // + 9 × 6 = 554dp, so the action row lines up under the grid.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            KeyButton(
                key = stringResource(R.string.tv_key_space),
                width = 262f,
                onClick = { onKeyPress(' ') }
            )
            KeyButton(
                key = null,
                width = 88f,
                icon = deleteIcon(),
                onClick = onDelete
            )
            KeyButton(
                key = stringResource(R.string.tv_key_clear),
                width = 200f,
                onClick = onClear
            )
        }
    }
}

/**
 * Highlighting follows focus, not pointer hover: isHovered mirrors the focus state, so a key
 * reached with the remote fills with the primary color and gets a 2dp white border.
 */
@Composable
fun KeyButton(
    key: String?,
    width: Float = 50f,
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    var isHovered by remember { mutableStateOf(false) }
    val contentColor = MaterialTheme.colorScheme.primary
    val borderShape = RoundedCornerShape(10.dp)
    // clip comes before background so the fill is rounded, and onFocusChanged sits before
    // clickable so it reports the focus state of the focus target that clickable adds.
    Box(
        modifier = Modifier
            .height(56.dp)
            .width(width.dp)
            .clip(borderShape)
            .background(if (isHovered) contentColor else Color.White.copy(alpha = 0.06f))
            .border(
                width = if (isHovered) 2.dp else 1.dp,
                color = if (isHovered) Color.White else Color.White.copy(alpha = 0.08f),
                shape = borderShape
            )
            .onFocusChanged { focusState ->
                isHovered = focusState.isFocused
            }
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // An icon takes precedence over key, and its content description is always the delete
        // string, so any icon key is announced as delete.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = stringResource(R.string.profile_cd_delete),
                modifier = Modifier.size(22.dp),
                tint = Color.White
            )
        } else {
            // Labels longer than one character, such as the space and clear strings, use 13sp with
            // 1sp letter spacing, while single characters use 18sp; a null key counts as length 1
            // and shows empty text.
            Text(
                text = key ?: "",
                color = Color.White,
                fontSize = if ((key?.length ?: 1) > 1) 13.sp else 18.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = if ((key?.length ?: 1) > 1) 1.sp else 0.sp
            )
        }
    }
}

/**
 * Only displays input and cannot be edited; text arrives through the Keyboard callbacks in
 * SearchScreen.
 */
@Composable
fun SearchBar(input: String) {
    val fieldShape = RoundedCornerShape(14.dp)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .width(560.dp)
            .height(64.dp)
            .clip(fieldShape)
            .background(Color.White.copy(alpha = 0.06f))
            .border(1.dp, Color.White.copy(alpha = 0.12f), fieldShape)
            .padding(horizontal = 18.dp)
    ) {
        Icon(
            imageVector = searchIcon(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(14.dp))
        val hint = stringResource(R.string.tv_search_field_hint)
        // A blank input shows the hint at 40% white, and any other input shows the query in solid
        // white cut to one line with an ellipsis.
        Text(
            text = if (!input.isBlank()) input else hint,
            color = if (input.isBlank()) {
                Color.White.copy(alpha = 0.4f)
            } else {
                Color.White
            },
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Shared dimmed style for the type-to-search hint and the no-matches message.
 */
@Composable
fun SubtitleText(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.55f),
        fontSize = 16.sp
    )
}
