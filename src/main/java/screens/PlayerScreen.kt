package screens

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.playback.PlayableItem
import app.player.PlayerControls
import app.player2.ChannelWindow
import app.player2.PlayerViewModel
import app.player2.SeriesQueue

/**
 * The player overlay TvRoot shows over everything: plays [target]; [channelList] (live) lets the
 * channel keys zap, [seriesQueue] (an episode) gives previous/next and autoplay; back leaves
 * through [onBack] once the overlays are closed.
 */
@Composable
fun PlayerScreen(
    target: PlayableItem,
    channelList: ChannelWindow?,
    seriesQueue: SeriesQueue?,
    onBack: () -> Unit,
    viewModel: PlayerViewModel = viewModel(),
    autoplayNext: Boolean = true,
) {
    PlayerControls.Player(viewModel, target, channelList, seriesQueue, autoplayNext, onBack)
}
