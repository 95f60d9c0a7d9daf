/*
 * Builds the live TV screen from ChannelsViewModel's flows: categories, the selected category,
 * that category's channels and the now/next programmes, all collected as Compose state. The left
 * column shows a chip row above the channel list, and the right panel shows whichever channel the
 * remembered selected state holds, with its programmes and two chips. Selecting, playing and the
 * favourite action are handed to task objects (ChannelActionTask, LiveChannelPlay, NowNextLoader),
 * and the play and favourite tasks are launched in the view model's scope, not in a composition
 * scope. menuFor drives the context-menu dialog: a non-null channel shows it, and dismissing sets
 * it back to null.
 */
package live

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.guide.FocusFlagHandler
import app.guide.formatTime
import app.home.feed.ChipItem
import app.home.feed.RailItemContent
import app.tv.screens.ChannelActionTask
import app.tv.screens.ChannelsViewModel
import app.tv.screens.LiveChannelPlay
import app.tv.screens.NowNextLoader
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvChip
import kotlinx.coroutines.launch
import menu.ContextAction
import player.ChannelList
import playback.PlaybackSource

/**
 * Live TV: category chips, the channels of the chosen category and, beside them, the selected
 * channel's now, next and later programmes. OK on a channel plays it with the list to zap through;
 * a long press opens its menu (add to favourites).
 */
@Composable
fun LiveScreen(
    onPlay: (PlaybackSource, ChannelList?) -> Unit,
    onOpenGuide: () -> Unit,
    viewModel: ChannelsViewModel = hiltViewModel(),
) {
    val categories by viewModel.categories.collectAsState()
    // This one stays a State holder rather than a delegated value because ChipItem and
    // RailItemContent are given the holder itself.
    val selectedCategory = viewModel.selectedCategory.collectAsState()
    val channels by viewModel.channels.collectAsState()
    val nowNext by viewModel.nowNext.collectAsState()
    // Kept as a MutableState object because ChannelActionTask receives the holder and writes to
    // it. Being remembered, it is lost when the screen leaves composition.
    val selected = remember { mutableStateOf<LiveChannel?>(null) }
    // While this is null no dialog is drawn; a long press or held OK on a line sets it.
    var menuFor by remember { mutableStateOf<LiveChannel?>(null) }
    // Launches LiveChannelPlay with the channels list captured at this recomposition. The callback
    // casts its arguments back to PlaybackSource and ChannelList?, and the trailing Unit makes the
    // lambda return Unit instead of the Job.
    val play = { channel: LiveChannel ->
        viewModel.viewModelScope.launch(
            block = LiveChannelPlay(viewModel, channel, channels, { src, list -> onPlay(src as PlaybackSource, list as ChannelList?) }),
        )
        Unit
    }

    // The first channel is selected, with its programmes, once the list arrives, and again when a
    // category's list no longer holds the selected one.
    LaunchedEffect(channels) {
        // The effect restarts whenever the list changes. A null selection also counts as not in
        // the list, while an empty list leaves the old selection and panel unchanged. The task is
        // invoked directly here, not launched.
        if (selected.value !in channels && channels.isNotEmpty()) ChannelActionTask(channels.first(), viewModel, selected, 0).invoke()
    }

    Row(Modifier.fillMaxSize().padding(start = 140.dp, top = 42.dp, end = 40.dp, bottom = 40.dp)) {
        Column(Modifier.weight(1f).fillMaxHeight()) {
            Text(stringResource(R.string.tv_nav_live), color = MaterialTheme.colorScheme.onBackground, fontSize = 32.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // The live list's "all" chip and category chips (ChipItem case 2, RailItemContent variant 2).
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item { ChipItem(viewModel, 2, selectedCategory)(this) }
                // Keys must be unique within the LazyRow, and a duplicate category id makes
                // Compose throw. Stable keys keep each chip's item state attached to its category
                // when the list changes.
                items(categories.size, key = { categories[it].id }) { RailItemContent(categories, viewModel, selectedCategory, 2)(this, it) }
            }
            Spacer(Modifier.height(16.dp))
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Lines are keyed by streamId, so duplicate stream ids throw. The highlight
                // compares each channel to the selection by equality.
                items(channels, key = { it.streamId }) { channel ->
                    ChannelLine(
                        channel,
                        channel == selected.value,
                        onSelect = ChannelActionTask(channel, viewModel, selected, 0),
                        onPlay = { play(channel) },
                        onMenu = { menuFor = channel },
                    )
                }
            }
        }
        Spacer(Modifier.width(24.dp))
        // The panel has a fixed width of 420 dp, and the list column takes whatever width remains
        // after it and the 24 dp gap.
        Column(
            Modifier.width(420.dp).fillMaxHeight().clip(RoundedCornerShape(18.dp))
                .background(Color.White.copy(alpha = 0.04f)).padding(22.dp),
        ) {
            val channel = selected.value
            // Until a channel is selected, the panel stays an empty rounded box.
            if (channel != null) {
                Text(channel.name, color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(14.dp))
                // The notice depends only on now and next. A channel with only a later programme
                // shows the notice and then that programme beneath it.
                if (nowNext.now == null && nowNext.next == null) {
                    Text(stringResource(R.string.tv_live_no_guide), color = Color.White.copy(alpha = 0.55f), fontSize = 14.sp)
                }
                ProgrammeLine(stringResource(R.string.tv_live_on_air), nowNext.now)
                ProgrammeLine(stringResource(R.string.tv_up_next), nowNext.next)
                ProgrammeLine(stringResource(R.string.live_later), nowNext.later)
                Spacer(Modifier.height(18.dp))
                // The Play chip reuses play for the channel shown here, so it behaves like OK on
                // its list line.
                TvChip(stringResource(R.string.live_play), false) { play(channel) }
                Spacer(Modifier.height(8.dp))
                TvChip(stringResource(R.string.tv_nav_guide), false, onOpenGuide)
            }
        }
    }

    // The dialog exists only while menuFor holds a channel.
    menuFor?.let { channel ->
        val dismiss = { menuFor = null }
        // The favourite action receives its item untyped and casts it to LiveChannel before
        // launching NowNextLoader in the view model's scope.
        val actions = listOf(
            ContextAction(stringResource(R.string.live_add_favourite)) { item ->
                viewModel.viewModelScope.launch(block = NowNextLoader(viewModel, item as LiveChannel, 1))
            },
        )
        Dialog(onDismissRequest = dismiss) {
            Column(Modifier.clip(RoundedCornerShape(16.dp)).background(MaterialTheme.colorScheme.surface).padding(20.dp)) {
                Text(channel.name, color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(12.dp))
                // Each chip's click is the invoke of a ChannelActionTask built from the action, a
                // channel-to-label pair, dismiss and 1.
                actions.forEach { action ->
                    TvChip(action.label, false, ChannelActionTask(action, channel to action.label, dismiss, 1)::invoke)
                }
            }
        }
    }
}

/** One channel of the list: focus selects it, OK plays it, a long press (or a held OK) opens its menu. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ChannelLine(channel: LiveChannel, selected: Boolean, onSelect: () -> Any, onPlay: () -> Unit, onMenu: () -> Unit) {
    // The focus flag is kept as a holder because FocusFlagHandler writes to it, while focused
    // below only reads it.
    val focusState = remember { mutableStateOf(false) }
    val focused by focusState
    // A held OK: the remote repeats its key down; the first repeat opens the menu, and the key up
    // that ends it plays nothing. A new press starts afresh (that key up may go to the menu's window).
    val held = remember { mutableStateOf(false) }
    // The background checks focus first, so a focused line shows the primary colour even when it
    // is also the selected one.
    Row(
        Modifier.fillMaxWidth().height(56.dp).clip(RoundedCornerShape(10.dp))
            .background(
                when {
                    focused -> MaterialTheme.colorScheme.primary
                    selected -> Color.White.copy(alpha = 0.10f)
                    else -> Color.White.copy(alpha = 0.03f)
                },
            )
            .onFocusChanged { FocusFlagHandler({ if (!selected) onSelect() }, focusState, 1).invoke(it) }
            .onPreviewKeyEvent { event ->
                when {
                    // Keys other than centre and Enter are not consumed, so D-pad moves still
                    // reach focus navigation.
                    event.key != Key.DirectionCenter && event.key != Key.Enter -> false
                    event.type == KeyEventType.KeyDown -> {
                        // A press runs as follows: the first key down has repeatCount 0, so it is
                        // not consumed and the clickable sees the press. The first repeat (count
                        // 1) opens the menu once and is consumed, and later repeats are consumed
                        // without calling onMenu again.
                        val repeated = event.nativeKeyEvent.repeatCount > 0
                        if (repeated && !held.value) onMenu()
                        held.value = repeated
                        repeated
                    }
                    // This key up ends a hold and is consumed, so the clickable never turns that
                    // hold into onPlay. A key up after a plain tap falls to the else branch and
                    // plays.
                    event.type == KeyEventType.KeyUp && held.value -> {
                        held.value = false
                        true
                    }
                    else -> false
                }
            }
            .combinedClickable(onLongClick = onMenu, onClick = onPlay)
            .padding(horizontal = 16.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        // The number appears only when num is non-null, and it turns white on focus because the
        // row is then filled with the primary colour.
        channel.num?.let {
            Text(it.toString(), color = if (focused) Color.White else MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(12.dp))
        }
        Text(channel.name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}

/** A programme under its label, with its times; nothing when there is none. */
@Composable
private fun ProgrammeLine(label: String, programme: EpgProgramme?) {
    // The early return also skips the spacer, so a missing programme leaves no gap.
    if (programme == null) return
    Text(label, color = Color.White.copy(alpha = 0.5f), fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp)
    Text(programme.title, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Medium)
    // Start and end are each formatted by formatTime and joined by an en dash.
    Text("${formatTime(programme.startMillis)} \u2013 ${formatTime(programme.endMillis)}", color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
    Spacer(Modifier.height(12.dp))
}
