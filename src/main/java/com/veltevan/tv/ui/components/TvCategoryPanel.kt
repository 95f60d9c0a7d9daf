/*
 * Builds the TV category picker panel and the pill button that shows the current category. The
 * panel turns the selected id into a list row index, starts the list scrolled near that row and
 * attaches one shared FocusRequester to that row alone. It then retries focusing it frame by frame
 * until the list reports focus. Each row reports its choice and then dismisses, and row-level
 * focus properties keep D-pad moves inside the list. The button shows the given title, or the
 * all-categories string when the title is null.
 */
package com.veltevan.tv.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.veltevan.tv.R
import app.xtream.model.Category
import java.util.Locale

/**
 * Full-screen category picker: a dimmed scrim with a side panel that lists an
 * "all" row followed by every category. Choosing a row calls [onSelect] and
 * then [onDismiss]; BACK or a click on the scrim dismisses the panel.
 */
@Composable
fun TvCategoryPanel(
    categories: List<Category>,
    counts: Map<String, Int>,
    selectedId: String?,
    allLabel: Int,
    totalCount: Int,
    onSelect: (String?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Row 0 is always "all" (label [allLabel]), rows 1..N are the categories.
    // The row matching [selectedId] gets focus; without a match, row 0 does.
    val selectedIdx = remember(categories, selectedId) {
        // For example, selectedId "b" in categories [a, b, c] gives indexOfFirst 1 and so row 2,
        // while an unknown id "z" gives -1 and falls back to row 0, like null.
        when (selectedId) {
            null -> 0
            else -> categories.indexOfFirst { it.id == selectedId }.let { if (it >= 0) it + 1 else 0 }
        }
    }
    // Start scrolled so the selected row is visible with a little context above it.
    val listState = rememberLazyListState(maxOf(0, selectedIdx - 2))

    // Only one row attaches this requester: the row whose position equals selectedIdx.
    val focusOnSelected = remember { FocusRequester() }
    // This is set when anything inside the list gains focus, not only the selected row, and it
    // ends the retry loop below.
    var focusLanded by remember { mutableStateOf(false) }
    // Retry the focus request for a few frames until the list reports focus.
    LaunchedEffect(Unit) {
        // This makes up to FOCUS_ATTEMPTS tries, one per frame, because the target row may not be
        // composed and attached on the first frame.
        repeat(FOCUS_ATTEMPTS) {
            if (focusLanded) return@LaunchedEffect
            // runCatching absorbs any exception from requestFocus while the row is not yet
            // attached, so the next frame can try again.
            runCatching { focusOnSelected.requestFocus() }
            // This suspends until the next frame, so each attempt sees a newer layout.
            withFrameNanos { }
        }
    }

    // While the panel is composed, BACK is consumed here and only dismisses; it does not reach
    // outer handlers.
    BackHandler(enabled = true) { onDismiss() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.82f))
            // The scrim itself never takes focus; clicking it dismisses the panel.
            .focusProperties { canFocus = false }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onDismiss() },
            ),
    ) {
        // The panel sits 140dp from the left, is 760dp wide and spans the height minus 60dp
        // margins. Clipping before the background gives it rounded corners, and the last padding
        // insets the content.
        Column(
            modifier = Modifier
                .padding(start = 140.dp, top = 60.dp, bottom = 60.dp)
                .width(760.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(22.dp))
                .background(MaterialTheme.colorScheme.background)
                .padding(32.dp, 28.dp),
        ) {
            Text(
                text = stringResource(R.string.tv_categories_kicker),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 3.sp,
            )
            Spacer(Modifier.height(8.dp))
            // categories.size picks the plural form and also fills the number. It counts only real
            // categories, not the "all" row.
            Text(
                text = pluralStringResource(
                    R.plurals.categories_choose_count,
                    categories.size, categories.size,
                ),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.55f),
                fontSize = 16.sp,
            )
            Spacer(Modifier.height(20.dp))

            // Vertical list with "all" as the first row, then the categories.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .onFocusChanged { if (it.hasFocus) focusLanded = true },
                state = listState,
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // When there are no categories, this row is also the last, so both up and down are
                // cancelled on it.
                item(key = "all") {
                    CategoryRow(
                        title = stringResource(allLabel),
                        count = totalCount,
                        selected = selectedId == null,
                        isFirst = true,
                        isLast = categories.isEmpty(),
                        modifier = if (selectedIdx == 0) Modifier.focusRequester(focusOnSelected) else Modifier,
                        onClick = { onSelect(null); onDismiss() },
                    )
                }
                // The index + 1 offset matches the row numbering used for selectedIdx. A category
                // missing from counts shows 0.
                itemsIndexed(categories, key = TvCategoryGroupLambda() as (Int, Category) -> Any) { index: Int, cat: Category ->
                    CategoryRow(
                        title = cat.name,
                        count = counts[cat.id] ?: 0,
                        selected = selectedId == cat.id,
                        isFirst = false,
                        isLast = index == categories.lastIndex,
                        modifier = if (selectedIdx == index + 1) Modifier.focusRequester(focusOnSelected) else Modifier,
                        onClick = { onSelect(cat.id); onDismiss() },
                    )
                }
            }
            Spacer(Modifier.height(14.dp))
            Text(
                text = stringResource(R.string.tv_categories_back),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/** A category row's list key (the "all" row is keyed apart): its id. */
fun categoryKey(index: Int, category: Category): Any = category.id

/**
 * This is the number of frames the panel tries to place initial focus before giving up.
 */
private const val FOCUS_ATTEMPTS = 12

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun CategoryRow(
    title: String,
    count: Int,
    selected: Boolean,
    isFirst: Boolean,
    isLast: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // This is local focus state that drives the white border and the bold title.
    var isFocused by remember { mutableStateOf(false) }
    val primary = MaterialTheme.colorScheme.primary
    val onBackground = MaterialTheme.colorScheme.onBackground

    // Order matters here. Clip comes before background so the fill is rounded. focusProperties and
    // onFocusChanged sit before clickable, so they apply to the focus target it creates. Padding
    // comes last, so it insets the content inside the border.
    val rowFinal = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(if (selected) primary.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.04f))
        .border(
            if (isFocused) 3.dp else 0.dp,
            if (isFocused) Color.White else Color.Transparent,
            RoundedCornerShape(12.dp),
        )
        .onFocusChanged { isFocused = it.isFocused }
        .focusProperties {
            // Horizontal moves never leave the list; vertical moves stop at its ends.
            left = FocusRequester.Cancel
            right = FocusRequester.Cancel
            // Only the "all" row is first, so UP from it goes nowhere.
            if (isFirst) up = FocusRequester.Cancel
            // Only the final row is last, so DOWN stops there; with no categories, that is the
            // "all" row.
            if (isLast) down = FocusRequester.Cancel
        }
        .clickable { onClick() }
        .padding(horizontal = 20.dp, vertical = 16.dp)

    Row(
        modifier = rowFinal,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title is bold when the row is selected or focused. Long names are cut to one
        // ellipsized line, and the weight leaves room for the count.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = if (selected) primary else onBackground,
            fontSize = 19.sp,
            fontWeight = if (!selected && !isFocused) FontWeight.Normal else FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.width(16.dp))
        // "%,d" groups digits by the default locale, so 12345 shows as "12,345" under an English
        // locale.
        Text(
            text = "%,d".format(count),
            color = onBackground.copy(alpha = 0.5f),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * This pill opens the picker. A null title means no category is chosen, which gives a faint
 * background instead of the primary color.
 */
@Composable
fun TvCategoryButton(
    title: String?,
    onClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }
    val primary = MaterialTheme.colorScheme.primary

    // It uses the same clip, background, border, focus and click order as CategoryRow, with a 2dp
    // border when focused.
    val finalMod = Modifier
        .clip(RoundedCornerShape(22.dp))
        .background(if (title == null) Color.White.copy(alpha = 0.06f) else primary)
        .border(
            if (isFocused) 2.dp else 0.dp,
            if (isFocused) Color.White else Color.Transparent,
            RoundedCornerShape(22.dp),
        )
        .onFocusChanged { isFocused = it.isFocused }
        .clickable { onClick() }
        .padding(horizontal = 20.dp, vertical = 11.dp)

    Row(
        modifier = finalMod,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null title falls back to the all-categories string.
        val label = title ?: stringResource(R.string.tv_all_categories)
        // Locale.ROOT keeps upper-casing the same in every device locale. Widths above 260dp are
        // ellipsized, and the text is bold unless it is the unfocused all-categories label.
        Text(
            text = label.uppercase(Locale.ROOT),
            modifier = Modifier.widthIn(max = 260.dp),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = if (title == null && !isFocused) FontWeight.Normal else FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.width(10.dp))
        // Dropdown indicator
        Text(
            text = "\u25BE",
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
