/*
 * Chooses the top-level TV screen: a sign-in screen, or a signed-in flow that shows either a
 * profile picker or the main shell, with a sync error card drawn over both. The main shell keeps
 * all its navigation in remembered Compose state: rail destination, open detail, play target with
 * its channel list and series queue, the add-source and support flags, and the exit dialog flag.
 * It checks its full-screen layers in a fixed order and returns at the first that applies: launch
 * ad, player (behind a PIN dialog while playback is locked), add source, support, then detail or
 * the rail destination. Back presses unwind these layers, and the internal functions at the end
 * write the same MutableState holders the shell reads.
 */
package com.veltevan.tv.ui

import ads.AdViewModel
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.MaterialTheme
import browse.MoviesScreen
import browse.SeriesScreen
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvDestination
import com.veltevan.tv.ui.components.TvExitDialog
import com.veltevan.tv.ui.components.TvSideRail
import com.veltevan.tv.ui.components.TvTopBar
import app.detail.DetailKind
import guide.GuideScreen
import app.tvhome.HomeScreen
import kotlinx.coroutines.delay
import live.LiveScreen
import app.profile.ProfileViewModel as ProfilesViewModel
import app.xtream.model.AdPlacement
import app.xtream.model.MediaType
import playback.PlaybackSource
import player.ChannelList
import app.player2.SeriesQueue
import app.player2.ChannelWindow
import app.playback.PlayableItem
import profiles.ProfilePickerScreen
import promo.LaunchAdScreen
import root.ProfileViewModel
import root.RootRoute
import root.SignInScreen
import screens.DetailScreen
import screens.FavoritesScreen
import screens.PlaybackUnlockDialog
import screens.PlayerScreen
import screens.SupportScreen
import tv.search.SearchScreen
import settings.SettingsScreen
import sources.AddSourceScreen
import app.sync.SyncErrorCard
import app.sync.SyncViewModel

@Composable
fun TvRoot(viewModel: ProfileViewModel = viewModel()) {
    val route by viewModel.route.collectAsState()
    // Each new route value recomposes this, and Crossfade blends the old and new branch over 300
    // ms.
    Crossfade(targetState = route, animationSpec = tween(300), label = "rootRoute") { current ->
        when (current) {
            // Only SIGNED_IN leads into the app; any other route value shows the sign-in screen.
            RootRoute.SIGNED_IN -> SignedInFlow()
            else -> SignInScreen()
        }
    }
}

@Composable
private fun SignedInFlow(
    viewModel: SyncViewModel = viewModel()
) {
    // rememberSaveable keeps this flag across recreation; it starts false, so each fresh entry
    // into this flow opens the profile picker first.
    var signedIn by rememberSaveable { mutableStateOf(false) }
    val snackbar by viewModel.uiState.collectAsState()

    Box(Modifier.fillMaxSize()) {
        if (signedIn) {
            // Switching profile flips the flag back, which removes TvMainScreen and all its
            // remembered navigation state from composition.
            TvMainScreen(onSwitchProfile = { signedIn = false })
        } else {
            ProfilePickerScreen(onContinue = { signedIn = true })
        }
        // Drawn last in the same Box, the sync card sits above whichever screen shows; a null
        // state shows nothing.
        snackbar?.let {
            SyncErrorCard(
                state = it,
                onRetry = { viewModel.launchRefresh() },
                onContinueOffline = { viewModel.dismissFailed() }
            )
        }
    }
}

@Composable
private fun TvMainScreen(
    profileViewModel: ProfilesViewModel = viewModel(),
    adViewModel: AdViewModel = viewModel(),
    onSwitchProfile: () -> Unit = {}
) {
    // Some states are kept both as holders and as delegated vars: the holders go to the callback
    // classes that call the functions at the bottom, while the vars serve the inline lambdas.
    val destinationState = remember { mutableStateOf(TvDestination.HOME) }
    var destination by destinationState
    val detailState = remember { mutableStateOf<DetailRef?>(null) }
    var detail by detailState
    val playTargetState = remember { mutableStateOf<PlaybackSource?>(null) }
    var playTarget by playTargetState
    val channelListState = remember { mutableStateOf<ChannelList?>(null) }
    var channelList by channelListState
    val seriesQueueState = remember { mutableStateOf<SeriesQueue?>(null) }
    var seriesQueue by seriesQueueState
    var addingSource by remember { mutableStateOf(false) }
    var supportOpen by remember { mutableStateOf(false) }
    val ads by adViewModel.ads.collectAsState()
    // Keyed on ads, so this is recomputed only when the ad list changes; only the first LAUNCH
    // placement is used.
    val launchAd = remember(ads) { ads.firstOrNull { it.placement == AdPlacement.LAUNCH } }
    // Seeded from the ad session, so an ad already shown this session stays hidden when this
    // screen composes again.
    var launchAdSeen by remember { mutableStateOf(adViewModel.session.launchAdShown) }
    val adOpen = launchAd != null && !launchAdSeen
    val profile by profileViewModel.selectedProfileFlow.collectAsState()
    val contentFocus = remember { FocusRequester() }
    val railFocus = remember { FocusRequester() }
    var railFocused by remember { mutableStateOf(false) }
    val exitDialogState = remember { mutableStateOf(false) }
    var showExitDialog by exitDialogState
    val playbackLocked by profileViewModel.switchingFlow.collectAsState()
    // Holds the url that last passed the PIN: replaying that url skips the dialog, while any other
    // url asks again.
    var unlockedId by remember { mutableStateOf<String?>(null) }

    // Hand focus to the content area once no overlay is on screen.
    LaunchedEffect(destination, detail, playTarget, addingSource, supportOpen, adOpen) {
        // While an overlay is open the effect does nothing; since it is keyed on these values,
        // closing the overlay relaunches it and focus returns.
        if (detail != null || playTarget != null || addingSource || supportOpen || adOpen) return@LaunchedEffect
        // The delay gives the new content time to attach contentFocus; requestFocus can throw when
        // the requester is not attached, and runCatching absorbs that.
        delay(140)
        runCatching { contentFocus.requestFocus() }
    }

    // The launch ad covers everything, and none of the back handlers below are composed; its done
    // callback sets both the session flag and the local flag, so it does not return this session.
    if (adOpen && launchAd != null) {
        LaunchAdScreen(launchAd, {
            adViewModel.session.launchAdShown = true
            launchAdSeen = true
        })
        return
    }

    val target = playTarget
    if (target != null) {
        // Locked playback needs the PIN once per target.
        if (playbackLocked && unlockedId != target.url) {
            PlaybackUnlockDialog(
                profileViewModel,
                onUnlocked = { unlockedId = target.url },
                onCancel = TvRootBlockFunction0(playTargetState, channelListState, seriesQueueState, 0) as () -> Unit
            )
            // Returning here keeps the player out of composition until onUnlocked records this
            // url.
            return
        }
        // The channel list and series queue may be null; the guide and search set only playTarget.
        PlayerScreen(
            target,
            channelList,
            seriesQueue,
            onBack = TvRootBlockFunction0(playTargetState, channelListState, seriesQueueState, 1) as () -> Unit
        )
        return
    }

    // Add source and support each own their back press, and while either shows, the shell's own
    // handlers below are not composed.
    if (addingSource) {
        BackHandler { addingSource = false }
        AddSourceScreen(onClose = { addingSource = false })
        return
    }

    if (supportOpen) {
        BackHandler { supportOpen = false }
        SupportScreen(onClose = { supportOpen = false })
        return
    }

    // Back with a detail open closes it; the next handler is disabled while detail is set, so only
    // one of them fires.
    BackHandler(enabled = detail != null) { detail = null }
    // Back goes home first, then to the side rail, then asks to exit.
    BackHandler(enabled = detail == null && !showExitDialog) {
        // For example, from LIVE back returns to HOME; on HOME with content focused it moves focus
        // to the rail; only a press while the rail holds focus opens the exit dialog.
        if (destination != TvDestination.HOME) {
            destination = TvDestination.HOME
        } else if (!railFocused) {
            runCatching { railFocus.requestFocus() }
        } else {
            showExitDialog = true
        }
    }

    if (showExitDialog) {
        // When no activity is found, Exit only hides the dialog.
        val activity = LocalContext.current.findActivity()
        TvExitDialog(
            { showExitDialog = false },
            TvRootAction(activity, exitDialogState, 0) as () -> Unit
        )
    }

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        val ref = detail
        // A detail page replaces the whole content area, rail and top bar included; onOpenDetail
        // swaps to a related title within this layer.
        if (ref != null) {
            DetailScreen(
                ref.kind,
                ref.id,
                onPlay = TvRootPairFunction(playTargetState, seriesQueueState, 1) as (PlayableItem, SeriesQueue?) -> Unit,
                onOpenDetail = { kind, id -> detail = DetailRef(kind, id) },
                onBack = { detail = null }
            )
        } else {
            // contentFocus is attached to this group, so the focus effect above and the rail move
            // focus into the content through it.
            Box(Modifier.fillMaxSize().focusRequester(contentFocus).focusGroup()) {
                when (destination) {
                    // Continue items open a detail page rather than playing: MOVIE type opens a
                    // movie detail, and any other type opens a series detail.
                    TvDestination.HOME -> HomeScreen(
                        onMovieClick = { detail = DetailRef(DetailKind.MOVIE, it.streamId) },
                        onSeriesClick = { detail = DetailRef(DetailKind.SERIES, it.seriesId) },
                        onChannelClick = { destination = TvDestination.LIVE },
                        onContinueClick = { item ->
                            detail = DetailRef(
                                if (item.type == MediaType.MOVIE) DetailKind.MOVIE else DetailKind.SERIES,
                                item.contentId
                            )
                        }
                    )
                    // Live plays go through a callback that stores the channel list together with
                    // the target.
                    TvDestination.LIVE -> LiveScreen(
                        onPlay = TvRootPairFunction(playTargetState, channelListState, 0) as (PlaybackSource, ChannelList?) -> Unit,
                        onOpenGuide = { destination = TvDestination.GUIDE }
                    )
                    TvDestination.GUIDE -> GuideScreen(onPlay = { playTarget = it })
                    TvDestination.MOVIES -> MoviesScreen(onOpen = { detail = DetailRef(DetailKind.MOVIE, it) })
                    TvDestination.SERIES -> SeriesScreen(onOpen = { detail = DetailRef(DetailKind.SERIES, it) })
                    TvDestination.SEARCH -> SearchScreen(
                        onMovieClick = { detail = DetailRef(DetailKind.MOVIE, it) },
                        onSeriesClick = { detail = DetailRef(DetailKind.SERIES, it) },
                        onPlay = { playTarget = it }
                    )
                    TvDestination.FAVORITES -> FavoritesScreen(
                        onMovieClick = { detail = DetailRef(DetailKind.MOVIE, it) },
                        onSeriesClick = { detail = DetailRef(DetailKind.SERIES, it) },
                        onBrowseLive = { destination = TvDestination.LIVE }
                    )
                    TvDestination.SETTINGS -> SettingsScreen(
                        onAddSource = { addingSource = true },
                        onSupport = { supportOpen = true }
                    )
                }
            }
            TvTopBar()
            // The focused flag reported back decides what Back does on HOME; with no selected
            // profile, the name falls back to a string resource.
            TvSideRail(
                destination,
                TvRootCallback(destinationState as MutableState<Any?>, detailState as MutableState<Any?>, 0) as (TvDestination) -> Unit,
                profile?.name ?: stringResource(R.string.profile_fallback_name),
                contentFocus,
                railFocus,
                { railFocused = it },
                Modifier.align(Alignment.CenterStart),
                onSwitchProfile
            )
        }
    }
}

// The bodies of TvMainScreen's callbacks, as its lambda classes (TvRootAction, TvRootBlockFunction0,
// TvRootPairFunction, TvRootCallback) call them.

/** The exit dialog's Exit: the dialog closes and the activity finishes (with none, it just closes). */
internal fun exitApp(activity: Activity?, visibleState: MutableState<Boolean>): Any {
    // The dialog is hidden first, and even with a null activity, so Exit always closes it.
    visibleState.value = false
    activity?.finish()
    // The Any result is always Unit.
    return Unit
}

/** Unlock cancelled: the target, its channel list and its series queue go, so none carries over. */
internal fun resetMainState(playTarget: MutableState<Any?>, channelList: MutableState<Any?>, seriesQueue: MutableState<Any?>): Any {
    // Clearing all three means a later play that sets only the target starts with no stale channel
    // list or queue.
    playTarget.value = null
    channelList.value = null
    seriesQueue.value = null
    return Unit
}

/** Back from the player: the same clearing as a cancelled unlock. */
internal fun clearSelection(playTarget: MutableState<Any?>, channelList: MutableState<Any?>, seriesQueue: MutableState<Any?>): Any =
    resetMainState(playTarget, channelList, seriesQueue)

/** A live channel played: the player opens on it with its zap list. */
internal fun applyChannelWindow(playTarget: MutableState<Any?>, channelList: MutableState<Any?>, source: PlayableItem, channels: ChannelWindow?): Any {
    // The series queue is left as it is here.
    playTarget.value = source
    channelList.value = channels
    return Unit
}

/** A title played from its detail page: the player opens on it with the series queue, if any. */
internal fun applySeriesQueue(playTarget: MutableState<Any?>, seriesQueue: MutableState<Any?>, source: PlayableItem, queue: SeriesQueue?): Any {
    // The channel list is left as it is; a null queue gives the player no series queue.
    playTarget.value = source
    seriesQueue.value = queue
    return Unit
}

/** A rail entry picked: its destination shows, and any open detail closes. */
internal fun selectDestination(destination: MutableState<Any?>, detail: MutableState<Any?>, selected: TvDestination): Any {
    // Clearing detail means the picked destination shows rather than a detail page.
    destination.value = selected
    detail.value = null
    return Unit
}
