/*
 * Builds the player screen in Compose. Player collects the view model's PlaybackUiState and keeps
 * screen-local state: control visibility, lock, zap card, typed digits, channel and episode
 * indexes, the open sheet or queue panel, and a ticking position. It hands this state to effect,
 * key and action objects. The video view follows the state's backend and is either a VLC layout or
 * a SurfaceView. The control layer, option sheets and queue panel are drawn over it.
 * advanceCarousel moves the channel index, and playEpisode starts another episode from the queue.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import app.detail.ActionDispatcher
import app.player2.ComposeFunction
import app.player2.ComposeFunction2
import app.player2.PlayerCleanup
import app.player2.PlayerContentFunction
import app.player2.StateUpdateHandler
import app.playback.PlayableItem
import com.veltevan.tv.R
import app.playback.PlayerBackend
import app.player2.ChannelNumberZap
import app.player2.ChannelWindow
import app.player2.ChannelZap
import app.player2.KeepScreenOnEffect
import app.player2.OptionSheetContent
import app.player2.ParallelFetchTask
import app.player2.PlayerKeyHandler
import app.player2.PlayerViewFactory
import app.player2.PlayerViewModel
import app.player2.PositionTicker
import app.player2.QueueEpisode
import app.player2.EpisodePickCallback
import app.player2.SeekKeyHandler
import app.player2.SeriesQueue
import app.player2.SeriesQueueContent
import app.player2.SheetSpec
import app.player2.EpisodeStepAction
import app.player2.StopAction
import app.player2.PlaybackProgressTask
import app.player2.PlayerButtonAction
import app.player2.ZapChannel
import app.player2.NextEpisodeAutoplay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.util.VLCVideoLayout

/** The player's screen content: video, controls, channel zapping and the series queue. */
object PlayerControls {
    /**
     * Each label is both the option id and, with an x added, the shown text, so "1.5" shows as
     * "1.5x". The selected entry is found through chosenSpeed's toString, so 1f gives "1.0" and
     * marks that entry.
     */
    private val speeds = listOf("0.5", "0.75", "1.0", "1.25", "1.5", "2.0")

    /**
     * Plays [item] in [vm]: resumes from saved progress and saves it while playing and on leaving;
     * [channels] lets the channel keys and digits zap, [queue] the previous/next episode and the
     * autoplay of the next one when an episode ends.
     */
    @Composable
    fun Player(
        vm: PlayerViewModel,
        item: PlayableItem,
        channels: ChannelWindow?,
        queue: SeriesQueue?,
        autoplayNext: Boolean,
        onBack: () -> Unit,
    ) {
        val state by vm.uiState.collectAsState()
        // uiState mirrors the collected state in a MutableState that the effect objects can read
        // after composition. SideEffect writes it only after each successful composition.
        val uiState = remember(vm) { mutableStateOf(vm.uiState.value) }
        SideEffect { uiState.value = state }
        val visible = remember { mutableStateOf(true) }
        val locked = remember { mutableStateOf(false) }
        val cardShown = remember { mutableStateOf(false) }
        val typed = remember { mutableStateOf("") }
        // Keyed on channels, the index restarts at the new window's startIndex whenever a
        // different window is passed, and at 0 when there is no window.
        val channelIndex = remember(channels) { mutableIntStateOf(channels?.startIndex ?: 0) }
        // Keyed on queue in the same way, the episode index restarts at the queue's startIndex, or
        // at 0 when there is no queue.
        val episode = remember(queue) { mutableIntStateOf(queue?.startIndex ?: 0) }
        val queueOpen = remember { mutableStateOf(false) }
        val sheet = remember { mutableStateOf<SheetSpec?>(null) }
        val position = remember { mutableLongStateOf(0L) }
        val surfaceFocus = remember { FocusRequester() }
        val controlsFocus = remember { FocusRequester() }

        // The player lives on the main thread, wherever the effect's coroutine resumes.
        LaunchedEffect(item.url) { withContext(Dispatchers.Main.immediate) { PlaybackProgressTask(1, vm, item.url, item).load() } }
        // Leaving saves the progress once, stops the periodic save and releases the player.
        DisposableEffect(vm) { PlayerCleanup(vm) }
        // Keyed on vm, the ticker writes into position, and the control layer reads that value
        // rather than the state's positionMs.
        LaunchedEffect(vm) { withContext(Dispatchers.Main.immediate) { PositionTicker(vm, position).run() } }
        // Keyed on isEnded, the effect runs once at the start and again each time the flag
        // changes. The autoplay object gets the flag's mirror, the queue and the episode index.
        LaunchedEffect(state.isEnded) {
            NextEpisodeAutoplay(autoplayNext, queue, uiState, episode, vm, item, visible, null).invokeSuspend(Unit)
        }
        // Runs again on every change of the channel index. While the index equals the window's
        // startIndex no zap is made, so the first run does not zap.
        LaunchedEffect(channels, channelIndex.intValue) {
            // getOrNull gives null for an index out of range, and the nullable cast keeps a
            // missing window or entry from throwing.
            val entry = channels?.channels?.getOrNull(channelIndex.intValue) as ZapChannel?
            if (entry != null && channelIndex.intValue != channels?.startIndex) withContext(Dispatchers.Main.immediate) { ChannelZap(entry, vm).run() }
        }
        // Each change of the typed digits restarts this effect, and restarting cancels whatever
        // the previous run was still suspended on.
        LaunchedEffect(typed.value) { ChannelNumberZap(channels, typed, cardShown, channelIndex).run() }
        LaunchedEffect(locked.value) {
            // Locking moves the focus to the controls, and unlocking moves it back to the video
            // surface. runCatching absorbs the exception requestFocus throws when its requester is
            // not attached to a composed node, such as the controls while they are hidden.
            runCatching { if (locked.value) controlsFocus.requestFocus() else surfaceFocus.requestFocus() }
        }
        // The window comes from unwrapping context wrappers; with no activity behind the context,
        // the effect gets null.
        KeepScreenOnEffect(state.isPlaying, LocalContext.current.findActivity()?.window)
        BackHandler(onBack = StopAction(onBack, sheet, queueOpen, locked, visible, surfaceFocus)::invoke)

        // The root box owns the surface focus and passes every key event to PlayerKeyHandler. Its
        // Boolean result tells Compose whether the key was consumed.
        Box(
            Modifier.fillMaxSize().background(Color.Black)
                .focusRequester(surfaceFocus)
                .onKeyEvent {
                    PlayerKeyHandler(item, vm, channels != null, locked, visible, channels, cardShown, channelIndex, typed)(it) as Boolean
                }
                .focusable(),
        ) {
            // The view branch follows state.backend, so a backend change swaps the AndroidView.
            // Only the SurfaceView branch has a release step.
            if (state.backend == app.playback.PlayerBackend.VLC) {
                AndroidView(factory = { PlayerViewFactory(vm, 3)(it) as VLCVideoLayout }, modifier = Modifier.fillMaxSize())
            } else {
                AndroidView(
                    factory = { PlayerViewFactory(vm, 1)(it) as SurfaceView },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = { PlayerViewFactory(vm, 2)(it) },
                )
            }
            // The card needs both cardShown and a channel at the current index. The same
            // out-of-range guard as the zap effect applies.
            val card = channels?.channels?.getOrNull(channelIndex.intValue) as ZapChannel?
            if (cardShown.value && card != null) showChannelCard(card)
            // The error text and all controls are composed only while visible is true. Hiding them
            // also drops the seek key handling wrapped around them.
            if (visible.value) {
                if (state.error != null) Text(state.error!!, color = Color(0xFFFF6E6E), modifier = Modifier.padding(24.dp))
                // While the controls hold the focus, rewind and fast-forward still seek.
                val seekKeys = SeekKeyHandler({ vm.seekBy(it as Long) }, locked, 0)
                // Once vm.mediaItem is set it takes precedence over the screen's original item, so
                // the title and seekability follow a later episode.
                val shown = vm.mediaItem ?: item
                // Any backend other than VLC counts as ExoPlayer here, and only then are the VLC
                // switch and speed chips offered.
                val onExoPlayer = state.backend != PlayerBackend.VLC
                val onOption = optionHandler(vm, state, queueOpen, sheet)
                Box(Modifier.onKeyEvent { seekKeys(it) as Boolean }) {
                    // canSeek is the negation of isLive, so a live item gets no seek bar, time
                    // line, rewind or forward chip.
                    Piece(PlayerContentFunction(shown, position.longValue, state.durationMs,
                        state.isPlaying, !shown.isLive, queue != null, state.audioTracks.isNotEmpty(), state.subtitleTracks.isNotEmpty(),
                        controlsFocus, onExoPlayer, state.isRecovering, state.isOffline, state.isFatal,
                        EpisodeStepAction(0, item, queue, vm, visible, episode), EpisodeStepAction(1, item, queue, vm, visible, episode),
                        PlayerButtonAction(vm, 3), PlayerButtonAction(vm, 1), PlayerButtonAction(vm, 2), PlayerButtonAction(vm, 0),
                        ActionDispatcher(vm, 3, position), onOption, 0))
                }
            }
            val spec = sheet.value
            // An open sheet is drawn as a right-hand panel. Its trailing callback sets sheet to
            // null, which removes the panel on the next composition.
            if (spec != null) {
                Panel(spec.title) { OptionSheetContent(spec.options, spec, remember { FocusRequester() }) { sheet.value = null } }
            }
            // The queue panel needs both the open flag and a queue. It marks episode.intValue as
            // current and hands each pick to EpisodePickCallback.
            if (queueOpen.value && queue != null) {
                Panel(queue.seriesTitle) {
                    SeriesQueueContent(queue, episode.intValue, remember { FocusRequester() }) {
                        EpisodePickCallback(queueOpen, queue, vm, item, episode, visible)(it)
                    }
                }
            }
        }
    }

    /** The option chips' handler: the episode queue, the VLC switch, or the audio, subtitle or speed sheet. */
    @Composable
    private fun optionHandler(
        vm: PlayerViewModel,
        state: app.playback.PlaybackUiState,
        queueOpen: MutableState<Boolean>,
        sheet: MutableState<SheetSpec?>,
    ): (Int) -> Any {
        // The titles are read here, during composition, because stringResource cannot be called
        // inside the click lambda returned below.
        val audio = stringResource(R.string.player_audio)
        val subtitles = stringResource(R.string.player_subtitles)
        val speed = stringResource(R.string.player_speed)
        val open = StateUpdateHandler(sheet, 6)
        // chosenSpeed lives as long as this call site stays composed and starts at 1x, so the
        // speed sheet marks the last speed picked.
        val chosenSpeed = remember { mutableFloatStateOf(1f) }
        // Any label id other than the four named ones opens the speed sheet, which is how the
        // speed chip's own label reaches it.
        return { label ->
            when (label) {
                R.string.player_episodes -> queueOpen.value = true
                R.string.player_vlc -> PlayerButtonAction(vm, 4).invoke()
                R.string.player_audio -> open(trackSheet(audio, state.audioTracks) { PlayerViewFactory(vm, 4)(it) })
                R.string.player_subtitles -> open(trackSheet(subtitles, state.subtitleTracks) { PlayerViewFactory(vm, 5)(it) })
                // ActionDispatcher's speed kind sets the chosen speed on ExoPlayer and on VLC.
                else -> open(SheetSpec(speed, speeds.map { it to it + "x" }, chosenSpeed.floatValue.toString(), ActionDispatcher(vm, 2, chosenSpeed)::invoke))
            }
            Unit
        }
    }

    /**
     * The control layer: [item]'s title, the playback status, the seek bar and time at [position]
     * of [duration] where [canSeek], the transport chips (the first takes [focus]), then the option
     * chips, whose label id goes to [onOption].
     */
    @JvmStatic
    @Composable
    fun PlayerControlsContent(
        item: PlayableItem,
        position: Long,
        duration: Long,
        isPlaying: Boolean,
        canSeek: Boolean,
        hasQueue: Boolean,
        hasAudio: Boolean,
        hasSubtitles: Boolean,
        focus: FocusRequester,
        onExoPlayer: Boolean,
        isRecovering: Boolean,
        isOffline: Boolean,
        isFatal: Boolean,
        onPrevious: () -> Any?,
        onNext: () -> Any?,
        onRewind: () -> Any?,
        onRetry: () -> Any?,
        onPlayPause: () -> Any?,
        onForward: () -> Any?,
        onSeekTo: (Long) -> Any?,
        onOption: (Int) -> Any?,
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
            Column(Modifier.fillMaxWidth().background(Color(0xCC000000)).padding(24.dp)) {
                Text(item.title, color = Color.White)
                // Only one status line is shown, with offline first, then reconnecting, then
                // failed. Offline and fatal together show the offline text.
                val status = when {
                    isOffline -> R.string.player_offline
                    isRecovering -> R.string.player_reconnecting
                    isFatal -> R.string.player_failed
                    else -> null
                }
                if (status != null) Text(stringResource(status), color = Color(0xFFFF6E6E))
                // Without seeking, both the seek bar and the elapsed/total time line are left out.
                if (canSeek) {
                    Piece(ComposeFunction(position, duration, onSeekTo, 0))
                    Text(formatTime(position) + " / " + formatTime(duration), color = Color.White)
                }
                // Exactly one transport chip takes the focus requester: previous when there is a
                // queue, otherwise rewind when seeking is possible, otherwise play/pause. The lock
                // effect's requestFocus therefore always has a target while the controls are
                // shown.
                val first = Modifier.focusRequester(focus)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (hasQueue) Chip(R.string.player_previous, first, onPrevious)
                    if (canSeek) Chip(R.string.player_rewind, if (hasQueue) Modifier else first, onRewind)
                    Chip(if (isPlaying) R.string.player_pause else R.string.player_play, if (hasQueue || canSeek) Modifier else first, onPlayPause)
                    if (canSeek) Chip(R.string.player_forward, Modifier, onForward)
                    if (hasQueue) Chip(R.string.player_next, Modifier, onNext)
                    // Retry is offered in every case, whatever the backend or status.
                    Chip(R.string.player_retry, Modifier, onRetry)
                }
                // Each option chip passes its own label id to onOption, which optionHandler
                // switches on.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (hasQueue) Chip(R.string.player_episodes, Modifier) { onOption(R.string.player_episodes) }
                    if (onExoPlayer) Chip(R.string.player_vlc, Modifier) { onOption(R.string.player_vlc) }
                    if (hasAudio) Chip(R.string.player_audio, Modifier) { onOption(R.string.player_audio) }
                    if (hasSubtitles) Chip(R.string.player_subtitles, Modifier) { onOption(R.string.player_subtitles) }
                    if (onExoPlayer) Chip(R.string.player_speed, Modifier) { onOption(R.string.player_speed) }
                }
            }
        }
    }

    /**
     * Track ids become the option ids. The first track flagged as selected marks the current
     * choice, and no entry is marked when none is selected.
     */
    private fun trackSheet(title: String, tracks: List<app.playback.PlaybackTrack>, select: (String) -> Unit) =
        SheetSpec(title, tracks.map { it.id to it.label }, tracks.firstOrNull { it.isSelected }?.id, select)

    /** A chip of the control layer, through its recompose piece. */
    @Composable
    private fun Chip(label: Int, modifier: Modifier, onClick: () -> Any?) {
        Piece(ComposeFunction2(null, stringResource(label), modifier, onClick, 0, 0))
    }

    /** One chip: [label] (after [icon], if any); it shows when it holds the focus. */
    @JvmStatic
    @Composable
    fun SelectableChip(icon: ImageVector?, label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
        // The focus flag is held per chip and only drives the highlight. The handler is remembered
        // against it, so it is not rebuilt on each recomposition.
        val focused = remember { mutableStateOf(false) }
        val onFocus = remember(focused) { StateUpdateHandler(focused, 0) }
        TextButton(
            onClick = onClick,
            modifier = modifier.onFocusChanged { onFocus(it) }
                .background(if (focused.value) Color(0x33FFFFFF) else Color.Transparent),
        ) {
            if (icon != null) Icon(icon, contentDescription = null, tint = Color.White)
            Text(label, color = Color.White)
        }
    }

    /** Composes one of the screen's recompose pieces: each calls its composable again with the composer. */
    @Composable
    private fun Piece(piece: Function2<Composer, Int, Any?>) {
        // Invoking the piece with currentComposer composes its content in this call's place in the
        // tree.
        piece.invoke(currentComposer, 0)
    }

    @Composable
    private fun Panel(title: String, content: @Composable () -> Unit) {
        // Panels sit at the right edge at a fixed 420 dp width over a nearly opaque background,
        // leaving the video visible on the left.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
            Column(Modifier.width(420.dp).background(Color(0xEE101010)).padding(16.dp)) {
                Text(title, color = Color.White)
                content()
            }
        }
    }

    /** The seek bar: [position] of [duration]; [onChange] takes the position to seek to. */
    @JvmStatic
    @Composable
    fun seekBar(position: Long, duration: Long, onChange: (Long) -> Unit) {
        // The fraction is clamped to 0..1 and is 0 when the duration is zero or negative. For
        // example, 30 000 of 120 000 ms gives 0.25, and a position past the end still gives 1.
        val fraction = if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f
        LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
    }

    /** The zap card: the channel's number and name. */
    @JvmStatic
    @Composable
    fun showChannelCard(channel: ZapChannel) {
        Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.TopEnd) {
            // Without a number the card shows only the name. With one, two spaces separate number
            // and name, as in "7  Name".
            Text(
                (channel.number?.let { "$it  " } ?: "") + channel.name,
                color = Color.White,
                modifier = Modifier.background(Color(0xCC000000)).padding(16.dp),
            )
        }
    }

    /** Channel up/down: moves the channel index by [delta] round the list and shows its card. */
    @JvmStatic
    fun advanceCarousel(
        window: ChannelWindow?,
        cardShown: MutableState<Boolean>,
        visible: MutableState<Boolean>,
        index: MutableIntState,
        delta: Int,
    ) {
        // There is no change when the window or its list is missing or the list is empty, so
        // floorMod never gets a zero size.
        val size = window?.channels?.size ?: return
        if (size == 0) return
        // floorMod wraps in both directions. With 10 channels, index 0 and delta -1 gives 9, and
        // index 9 and delta 1 gives 0.
        index.intValue = Math.floorMod(index.intValue + delta, size)
        // The controls hide and the zap card shows. The zap itself happens in Player's effect
        // keyed on the index.
        visible.value = false
        cardShown.value = true
    }

    /**
     * Plays the queue's episode at [index] (nothing outside the queue): the outgoing progress is
     * saved, the episode starts, and the periodic save follows the new episode.
     */
    @JvmStatic
    fun playEpisode(
        index: Int,
        item: PlayableItem,
        queue: SeriesQueue?,
        vm: PlayerViewModel,
        visible: MutableState<Boolean>,
        episode: MutableIntState,
    ) {
        // A null queue or an index outside the episode list leaves every state unchanged.
        val episodes = queue?.episodes ?: return
        val ep: QueueEpisode = episodes.getOrNull(index) ?: return
        episode.intValue = index
        visible.value = true
        // The pending resume job is cancelled before the new load, so it does not go on running
        // against the incoming episode.
        vm.resumeJob?.cancel()
        vm.viewModelScope.launch {
            // The fetch finishes first, and its result is read back from vm.mediaItem. When that
            // is null the coroutine stops without starting a resume.
            ParallelFetchTask(0, vm, ep, queue.seriesTitle, index).load()
            val next = vm.mediaItem ?: return@launch
            // A new resume job starts only when the URL differs from the screen's original item.
            // It is stored so that the next call can cancel it.
            if (next.url != item.url) {
                vm.resumeJob = vm.viewModelScope.launch { PlaybackProgressTask(2, vm, next.url, next).load() }
            }
        }
    }

    private fun formatTime(ms: Long): String {
        // Hours are shown only from one hour up: 3 725 000 ms gives 1:02:05, and 65 000 ms gives
        // 1:05.
        val s = ms / 1000
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
    }
}

/** One option of the option sheet. */
@Composable
fun optionItem(text: String, isSelected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // A selected option gets a dot prefix, and the others show plain text.
    TextButton(onClick = onClick, modifier = modifier) { Text((if (isSelected) "● " else "") + text, color = Color.White) }
}

/** One episode of the series queue. */
@Composable
fun CollectionTypeSelector(episode: QueueEpisode, isCurrent: Boolean, modifier: Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        // The current episode gets a triangle prefix, and two spaces separate its label from its
        // title.
        Text((if (isCurrent) "▶ " else "") + episode.label + "  " + episode.title, color = Color.White)
    }
}

/**
 * Unwraps ContextWrapper layers recursively until an Activity is found, and gives null for a
 * context that wraps none.
 */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
