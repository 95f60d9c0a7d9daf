/*
 * Draws a TV programme guide: a header, day and group chips, a grid of channel rows on a fixed
 * six-hour timeline of twelve half-hour slots, and a detail panel beside it. EpgScreen collects
 * channels, programmes, groups, the selected group and a stale-guide time from CatalogViewModel's
 * flows. From a load time pinned once per composition it derives windowStart, which ChannelRow and
 * ProgramBlock use to turn each programme's start and end into a dp offset and width. One
 * ScrollState drives the header's slot row and is passed on to the channel strips, so labels and
 * blocks scroll together. focusedState is handed to ChannelListBuilder and rendered by
 * ProgramDetails, while the last three functions invoke composables directly on a supplied
 * Composer with cast callbacks.
 */
package app.guide

import android.text.format.DateFormat
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvChip
import com.veltevan.tv.ui.components.TvRemoteHint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import playback.PlaybackSource

/**
 * EPG grid geometry (in dp) and time spans (in milliseconds).
 */
private const val HALF_HOUR_MILLIS = 30L * 60_000L
// Width of one half-hour slot on the timeline.
const val SLOT_WIDTH = 156f
/**
 * The same width is used by the header's label cell, by ChannelRow's label column and, converted
 * to pixels, as the left offset of the now line, so all three stay aligned only while they share
 * this value.
 */
const val CHANNEL_COLUMN_WIDTH = 240f
/**
 * Fixed height of every ChannelRow; ProgramBlock fills it with fillMaxHeight, minus its 3dp
 * padding.
 */
const val ROW_HEIGHT = 76f
/**
 * Height of the timeline header row; verticalOffset reuses it so the now line can begin below the
 * header.
 */
const val HEADER_HEIGHT = 52f
/**
 * Six hours equals the 12 half-hour slots drawn by the header and by ChannelRow's 12 × SLOT_WIDTH
 * strip (1872dp). ProgramBlock clips programmes to this span, so changing it alone would put
 * blocks beyond the drawn slots or leave slots empty.
 */
private const val WINDOW_MILLIS = 6L * 3_600_000L

/**
 * Full-screen EPG (Electronic Program Guide) scene for Android TV.
 *
 * Shows a header, day and group chips, a six-hour timeline grid with one row
 * per channel, and a detail panel for the programme that has focus.
 */
@Composable
fun EpgScreen(
    viewModel: CatalogViewModel = hiltViewModel(),
    onPlay: (PlaybackSource) -> Unit
) {
    // The State object itself goes to ChannelListBuilder; channels reads the same value here for
    // the count text and the empty check.
    val channelsState = viewModel.channelsFlow.collectAsState()
    val channels by channelsState
    // Kept as a State and only passed on to ChannelListBuilder; this function never reads its
    // value.
    val programmes = viewModel.programmesByChannel.collectAsState()
    val selectedGroup by viewModel.selectedGroup.collectAsState()
    val groups by viewModel.groups.collectAsState()

    // Epoch time for this screen load – pinned so programmes don't scroll off mid-row.
    val nowMillis = remember { System.currentTimeMillis() }
    // Day offset from the anchor, in days.
    val dayState = remember { mutableIntStateOf(0) }
    // Setting dayState through DayTabs re-keys the windowStart remember below, which moves the
    // whole grid by whole days.
    val dayOffset by dayState
    // Set when the guide is stale; the grid is then anchored 5 h before that time.
    val staleGuideAt by viewModel.staleGuideAt.collectAsState()
    // Example: a stale time of 20:00 gives nowEpoch 15:00, so the window runs from 15:00 to 21:00
    // and the stale moment falls in its sixth hour. windowStart then floors nowEpoch to a multiple
    // of 30 minutes since the epoch (10:47 becomes 10:30 in an hour-aligned zone), and each
    // dayOffset step adds 86,400,000 ms.
    val nowEpoch = staleGuideAt?.let { it - 5 * 3_600_000L } ?: nowMillis
    // The MS epoch of the first slot, aligned to the previous half-hour and
    // shifted by the selected day.
    val windowStart = remember(nowEpoch, dayOffset) {
        (nowEpoch - nowEpoch % HALF_HOUR_MILLIS) + dayOffset * 86_400_000L
    }
    // The currently-focused programme, shown in the detail panel.
    val focusedState = remember { mutableStateOf<EpgProgramme?>(null) }
    // It starts null, so the panel shows its prompt until a programme has reported focus.
    val focusedProgramme by focusedState

    // Shared horizontal scroll for the timeline header and all channel rows.
    val scrollState = rememberScrollState()
    // Used only to convert the dp constants into pixels for the now line.
    val density = LocalDensity.current
    val listState = rememberLazyListState()
    // Keyed on listState, so a single collector runs for as long as that state lives; snapshotFlow
    // emits only when the first visible index actually changes, not on every scrolled pixel.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { viewModel.onFirstVisibleChannel(it) }
    }

    // The outer Box lets the remote hint sit over the bottom edge, independent of the Row's
    // padding.
    Box(Modifier.fillMaxSize()) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(start = 140.dp, top = 42.dp, end = 40.dp, bottom = 72.dp)
        ) {
            // Takes all the width left after the 380dp detail panel and the 24dp gap.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // Top bar with kicker, channel count, date and any stale-feed warning.
                Text(
                    stringResource(R.string.epg_kicker),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-1).sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The date comes from windowStart, so it follows the selected day and the stale
                // anchor. The skeleton lets the locale choose the order of weekday, month and day.
                Text(
                    stringResource(
                        R.string.tv_epg_header,
                        pluralStringResource(R.plurals.tv_channel_count_caps, channels.size, channels.size),
                        SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMd"), Locale.getDefault()).format(Date(windowStart))
                    ),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 2.sp
                )
                // Shown only while the view model reports a stale guide; it formats the stale time
                // itself, not the anchor shifted five hours earlier.
                staleGuideAt?.let { t ->
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        stringResource(
                            R.string.tv_epg_stale,
                            SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMd"), Locale.getDefault()).format(Date(t))
                        ),
                        color = Color(0xFFFFB45B),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))

                // Day chips.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Yesterday, today and the five days after (DayTabs). Labels use nowEpoch, so on
                    // a stale guide the weekdays count from the stale anchor's date.
                    DayTabs(nowEpoch, dayState).invoke(this)
                }
                Spacer(modifier = Modifier.height(10.dp))

                // Group chips.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Clicking only asks the view model to change the group; a chip's highlight
                    // moves when selectedGroup emits the new id.
                    items(groups) { group ->
                        FilterChip(
                            selected = group.id == selectedGroup,
                            onClick = { viewModel.selectGroup(group.id) },
                            label = { Text(group.name) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))

                // With no channels, the header slots, rows and now line are not composed at all;
                // only the empty message appears.
                if (channels.isNotEmpty()) {
                    // This Box stacks the now line over the grid Column. Both start at the Box's
                    // left edge, which is why the line's x adds the channel column width.
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color.Black.copy(alpha = 0.35f))
                            .border(1.dp, Color.White.copy(alpha = 0.06f), RoundedCornerShape(16.dp))
                    ) {
                        Column(Modifier.fillMaxSize()) {
                            // Timeline header: channel column label, then the half-hour slots.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(HEADER_HEIGHT.dp)
                                    .background(Color.White.copy(alpha = 0.03f))
                            ) {
                                // Fixed label cell as wide as each row's channel column, so the
                                // slot labels start exactly where the programme strips do.
                                Box(
                                    Modifier
                                        .width(CHANNEL_COLUMN_WIDTH.dp)
                                        .fillMaxHeight()
                                        .padding(horizontal = 16.dp),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    Text(
                                        stringResource(R.string.tv_epg_channel),
                                        color = Color.White.copy(alpha = 0.55f),
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Bold,
                                        letterSpacing = 2.sp
                                    )
                                }
                                // Shares scrollState with the channel strips. Each slot is
                                // SLOT_WIDTH wide, the same scale ProgramBlock uses, so labels
                                // line up with block edges.
                                Row(Modifier.horizontalScroll(scrollState)) {
                                    // Twelve slots of 30 minutes cover WINDOW_MILLIS exactly.
                                    repeat(12) { i ->
                                        Box(
                                            Modifier
                                                .width(SLOT_WIDTH.dp)
                                                .fillMaxHeight()
                                                .padding(start = 14.dp),
                                            contentAlignment = Alignment.CenterStart
                                        ) {
                                            // Even indexes fall a whole number of hours after
                                            // windowStart and get brighter text. Whether those are
                                            // :00 or :30 depends on windowStart: a 10:30 start
                                            // brightens 10:30, 11:30 and so on.
                                            Text(
                                                formatTime(windowStart + i * HALF_HOUR_MILLIS),
                                                color = Color.White.copy(alpha = if (i % 2 == 0) 0.85f else 0.4f),
                                                fontSize = 13.sp,
                                                fontWeight = FontWeight.Medium
                                            )
                                        }
                                    }
                                }
                            }
                            // This is the listState watched by the snapshotFlow above.
                            // ChannelListBuilder gets the State holders, the window and pinned
                            // time, the shared scrollState and focusedState; its untyped play
                            // callback is cast back to PlaybackSource before reaching onPlay.
                            LazyColumn(
                                Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                                state = listState
                            ) {
                                // One ChannelRow a channel, keyed by stream id (ChannelListBuilder).
                                ChannelListBuilder(channelsState, windowStart, nowMillis, scrollState, viewModel, { onPlay(it as PlaybackSource) }, programmes, focusedState).invoke(this)
                            }
                        }
                        // "Now" line, only for today on a fresh guide.
                        if (dayOffset == 0 && staleGuideAt == null) {
                            // With dayOffset 0 and no stale time, windowStart is the floor of the
                            // pinned load time, so that time always lies in the first slot.
                            val channelColumnPx = with(density) { CHANNEL_COLUMN_WIDTH.dp.toPx() }
                            // Example at density 2: load time 10:47 with windowStart 10:30 is
                            // 17/30 ≈ 0.567 slots, so 0.567 × 312px + 480px ≈ 656px after toInt.
                            val nowLineX = (with(density) { SLOT_WIDTH.dp.toPx() } *
                                ((nowMillis - windowStart).toFloat() / HALF_HOUR_MILLIS) + channelColumnPx).toInt()
                            // The lambda form of offset is evaluated during placement;
                            // ScrollOffset gets nowLineX and scrollState, and its result is cast
                            // to IntOffset.
                            Box(
                                Modifier
                                    .offset { ScrollOffset(nowLineX, scrollState).invoke(this) as IntOffset }
                                    .width(2.dp)
                                    .fillMaxHeight()
                                    .background(Color(0xFFFF3B30))
                            )
                        }
                    }
                } else {
                    // Replaces the whole grid area when channels is empty.
                    Text(
                        stringResource(R.string.tv_epg_empty),
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                        fontSize = 16.sp
                    )
                }
            }
            Spacer(modifier = Modifier.width(24.dp))
            // Fixed 380dp detail column beside the grid.
            Box(
                Modifier
                    .width(380.dp)
                    .fillMaxHeight()
            ) {
                // Gets the same pinned nowMillis as the grid, so its on-air label matches the
                // block colouring.
                ProgramDetails(
                    programme = focusedProgramme,
                    nowMillis = nowMillis
                )
            }
        }

        // Each pair maps a remote key symbol to its localized hint text.
        TvRemoteHint(
            listOf(
                "\u25b2\u25bc" to stringResource(R.string.tv_epg_hint_channel),
                "\u25c0\u25b6" to stringResource(R.string.tv_epg_hint_time),
                "OK" to stringResource(R.string.tv_epg_hint_details),
                "\u27f2" to stringResource(R.string.tv_epg_hint_catchup)
            ),
            Modifier
                .align(Alignment.BottomStart)
                .padding(start = 140.dp, bottom = 20.dp)
        )
    }
}

/**
 * One channel’s row: number and name on the leading edge, then its
 * programmes laid out on the timeline, which scrolls with [scrollState].
 */
@Composable
fun ChannelRow(
    channel: LiveChannel,
    programmes: List<EpgProgramme>,
    windowStartMillis: Long,
    nowMillis: Long,
    scrollState: ScrollState,
    onProgramFocus: (EpgProgramme) -> Unit,
    onProgramClick: (EpgProgramme) -> Unit,
    hasCatchup: (EpgProgramme) -> Boolean
) {
    // The label column below is CHANNEL_COLUMN_WIDTH wide, matching the header cell, so the strip
    // that follows starts at the first slot's x.
    Row(Modifier.fillMaxWidth().height(ROW_HEIGHT.dp)) {
        // Channel label on the leading edge.
        Row(
            Modifier
                .width(CHANNEL_COLUMN_WIDTH.dp)
                .fillMaxHeight()
                .padding(horizontal = 16.dp)
                .border(0.dp, Color.Transparent, RectangleShape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Channels without a number show only the name, and the 10dp gap is dropped along with
            // the number.
            channel.num?.let {
                Text(
                    it.toString(),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.width(10.dp))
            }
            Text(
                channel.name,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Programme strip fills the rest.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .horizontalScroll(scrollState)
        ) {
            // The inner Box always has the full 12-slot width (1872dp), even when the visible
            // strip is narrower. That gives every row the same scroll range as the header, so the
            // shared scrollState keeps them aligned.
            Box(
                Modifier
                    .width((SLOT_WIDTH * 12).dp)
                    .fillMaxHeight()
            ) {
                // Empty state: one dim label covering the whole row.
                if (programmes.isEmpty()) {
                    // A channel with no programmes gets one dim placeholder spanning the strip;
                    // its text is prefixed with three spaces.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .padding(6.dp)
                            .clip(RoundedCornerShape(9.dp))
                            .background(Color.White.copy(alpha = 0.02f)),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            stringResource(R.string.tv_live_no_guide).let { "   $it" },
                            color = Color.White.copy(alpha = 0.35f),
                            fontSize = 12.sp
                        )
                    }
                } else {
                    // Each block positions itself through its own offset inside this Box, so list
                    // order does not affect placement. hasCatchup is evaluated here once per
                    // programme and passed as a plain Boolean.
                    programmes.forEach { prog ->
                        ProgramBlock(
                            prog = prog,
                            windowStartMillis = windowStartMillis,
                            nowMillis = nowMillis,
                            hasCatchup = hasCatchup(prog),
                            onFocus = { onProgramFocus(prog) },
                            onClick = { onProgramClick(prog) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * A single programme box.
 * ---------------------------------------------------------------------------
 * Computes its own x offset + width from the six-hour window; a programme
 * entirely outside the window draws nothing.
 */
@Composable
fun ProgramBlock(
    prog: EpgProgramme,
    windowStartMillis: Long,
    nowMillis: Long,
    hasCatchup: Boolean,
    onFocus: () -> Unit,
    onClick: () -> Unit
) {
    // Clamps the programme to the window: the later of the two starts, then the earlier of the two
    // ends. Example with a 10:30–16:30 window: 10:00–11:15 becomes 10:30–11:15, giving offset 0
    // and width 45/30 × 156 = 234dp.
    val epochStart = windowStartMillis.coerceAtLeast(prog.startMillis)
    // Example in the same window: 16:00–17:00 clamps to 16:00–16:30, giving an offset of 5.5 × 156
    // = 858dp and a width of 78dp.
    val epochEnd = (windowStartMillis + WINDOW_MILLIS).coerceAtMost(prog.endMillis)
    // Tested on the clamped values. A programme ending at 10:15 keeps epochEnd 10:15, which is not
    // after 10:30, so nothing is drawn; one ending exactly at windowStart also draws nothing. The
    // return comes before any remember call.
    if (epochEnd <= windowStartMillis || epochStart >= windowStartMillis + WINDOW_MILLIS) return  // fully outside window
    // Milliseconds become slots, then dp: 90 minutes after windowStart is 3 slots, or 468dp.
    val offsetDp = (epochStart - windowStartMillis).toFloat() / HALF_HOUR_MILLIS * SLOT_WIDTH
    val widthDp = (epochEnd - epochStart).toFloat() / HALF_HOUR_MILLIS * SLOT_WIDTH
    // Half-open interval: at its exact end time a programme counts as past, not on air, and a
    // future programme is neither.
    val onAir = nowMillis >= prog.startMillis && nowMillis < prog.endMillis
    val past = prog.endMillis <= nowMillis
    // Whether the D-pad cursor is on this block.
    val focusState = remember { mutableStateOf(false) }
    // Set through FocusFlagHandler; this flag is local to the block and separate from focusedState
    // in EpgScreen.
    val localFocused by focusState
    val primary = MaterialTheme.colorScheme.primary
    // Focused, on-air and other blocks get different fills and borders.
    val bg = when {
        // Focus outranks on-air, and on-air outranks the rest; only blocks in the else branch are
        // dimmed further when past.
        localFocused -> primary
        onAir        -> Color(0xFFFF3B30).copy(alpha = 0.2f)
        else         -> Color.White.copy(alpha = if (past) 0.03f else 0.06f)
    }
    // Borders follow the same order, and a focused block's border is also 3dp instead of 1dp.
    val border = when {
        localFocused -> Color.White
        onAir        -> Color(0xFFFF3B30)
        else         -> Color.White.copy(alpha = 0.06f)
    }
    // Modifier order matters. offset moves the block along the strip, and the 3dp padding leaves a
    // gap between neighbours inside the computed width. clip comes before background so the fill
    // is rounded, and onFocusChanged sits before clickable so it sees the focus that clickable
    // provides.
    Column(
        modifier = Modifier
            .offset(x = offsetDp.dp)
            .width(widthDp.dp)
            .fillMaxHeight()
            .padding(3.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(bg)
            .border(if (localFocused) 3.dp else 1.dp, border, RoundedCornerShape(9.dp))
            .onFocusChanged { FocusFlagHandler(onFocus, focusState, 0).invoke(it) }
            .clickable {
                // onFocus runs before onClick, so the clicked programme reaches the detail panel
                // even when no focus change preceded the click.
                onFocus()
                onClick()
            }
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The catch-up icon appears only when the row's check passed; its tint switches to
            // white on the primary focus fill.
            if (hasCatchup) {
                Icon(
                    Icons.Rounded.Replay,
                    contentDescription = stringResource(R.string.tv_epg_catchup),
                    modifier = Modifier.size(13.dp),
                    tint = if (localFocused) Color.White else MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(5.dp))
            }
            // Past titles are dimmed only while unfocused, so focusing restores full opacity.
            Text(
                prog.title,
                color = Color.White.copy(alpha = if (past && !localFocused) 0.55f else 1f),
                fontSize = 13.sp,
                fontWeight = if (localFocused) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(Modifier.height(3.dp))
        // Duration is whole minutes by integer division: 5,370,000 ms (89.5 minutes) shows as
        // 89min.
        Text(
            "${formatTime(prog.startMillis)} · ${(prog.endMillis - prog.startMillis) / 60_000}min",
            color = Color.White.copy(alpha = if (localFocused) 0.85f else 0.45f),
            fontSize = 10.sp,
            maxLines = 1
        )
    }
}

/**
 * Detail panel beside the grid for the focused programme.
 */
@Composable
fun ProgramDetails(
    programme: EpgProgramme?,
    nowMillis: Long
) {
    Column(
        Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White.copy(alpha = 0.04f))
            .padding(22.dp)
    ) {
        // Null means no programme has reported focus yet, so a prompt replaces the details.
        if (programme == null) {
            Text(
                stringResource(R.string.tv_epg_focus_programme),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.55f),
                fontSize = 16.sp
            )
        } else {
            val description = programme.description
            // The same half-open test as ProgramBlock against the same pinned time, so this label
            // agrees with the block's colouring.
            val onAir = nowMillis >= programme.startMillis && nowMillis < programme.endMillis
            Text(
                text = stringResource(if (onAir) R.string.tv_live_on_air else R.string.tv_epg_scheduled),
                color = if (onAir) Color(0xFFFF3B30) else MaterialTheme.colorScheme.onBackground.copy(alpha = 0.45f),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp
            )
            Spacer(Modifier.height(12.dp))
            Text(
                programme.title,
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(10.dp))
            Text(
                "${formatTime(programme.startMillis)} \u2013 ${formatTime(programme.endMillis)}",
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                fontSize = 13.sp
            )
            // A null, empty or whitespace-only description adds neither the text nor its spacer.
            if (description != null && !description.isBlank()) {
                Spacer(Modifier.height(18.dp))
                Text(
                    description,
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 15.sp
                )
            }
        }
    }
}

/**
 * Formats a time of day with the locale's best hour/minute pattern, which
 * follows its 12/24h convention.
 */
fun formatTime(epoch: Long): String {
    // The locale is read and a new formatter is built on every call, so a locale change shows up
    // in the next formatted time.
    val loc = Locale.getDefault()
    // Hour and minute only, with no date, so a programme on another day shows just its time.
    val pattern = DateFormat.getBestDateTimePattern(loc, "jm")
    // SimpleDateFormat uses the default time zone, so the result is local clock time.
    return SimpleDateFormat(pattern, loc).format(Date(epoch))
}

/** The now line's distance from the grid's top: it starts under the timeline header (ScrollOffset). */
val verticalOffset: Dp = HEADER_HEIGHT.dp

/** ChannelRow called with the composer by hand: the lowered call ChannelItemContent makes. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun channelRowLowered(
    channel: LiveChannel,
    programmes: List<EpgProgramme>,
    windowStartMillis: Long,
    nowMillis: Long,
    scrollState: ScrollState,
    onProgramFocus: (Any) -> Any,
    onProgramClick: (Any) -> Any,
    hasCatchup: (Any) -> Any,
    composer: Composer,
    changed: Int
) {
    // Wraps ChannelRow in a composable lambda and adapts the Any-typed callbacks to ChannelRow's
    // typed ones, casting hasCatchup's result to Boolean. The lambda is then invoked directly with
    // the given composer and 0 as its Int argument.
    val row: @Composable () -> Unit = {
        ChannelRow(channel, programmes, windowStartMillis, nowMillis, scrollState, { onProgramFocus(it) }, { onProgramClick(it) }, { hasCatchup(it) as Boolean })
    }
    (row as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/** stringResource(resId) in a replace group under [key], called with the composer by hand (DayChipContent). */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun resolveText(composer: Composer, key: Int, resId: Int, textComposer: Composer, flag: Boolean): String {
    // Opens a replace group under key on composer; endReplaceGroup below must run after the text
    // is resolved so that the group is closed on the same composer.
    composer.startReplaceGroup(key)
    val text: @Composable () -> String = { stringResource(resId) }
    // The text lambda runs on textComposer, not on composer, with 0 as its Int argument.
    val resolved = (text as Function2<Composer, Int, String>).invoke(textComposer, 0)
    composer.endReplaceGroup()
    // Returns the string resolved inside the group.
    return resolved
}

/** TvChip called with the composer by hand: the lowered call DayChipContent makes. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun tvChipLowered(text: String, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
    // Same pattern as channelRowLowered: the TvChip call is wrapped in a lambda and invoked on the
    // passed composer with 0.
    val chip: @Composable () -> Unit = { TvChip(text, selected, onClick) }
    (chip as Function2<Composer, Int, Unit>).invoke(composer, 0)
}
