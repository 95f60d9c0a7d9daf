package app.home.feed

import ads.AdRotator
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.xtream.model.AdPlacement

/** The feed's banner row: the ad rotator of one placement, lined up with the rails. */
internal class AdItem(
    private val placement: AdPlacement,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        AdRotator(placement, Modifier.padding(start = RailStartPadding, top = 12.dp, end = 60.dp))
    }
}
