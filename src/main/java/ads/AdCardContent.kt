/*
 * Renders one ad banner as a 16:9 card for a paged carousel, where the pager passes each page
 * index in through invoke. The card is clickable only when the banner has a click URL, and its
 * click builds an OpenBrowserAction. That action receives the same showQrFallback state this class
 * holds, so it can hand the banner to the fallback screen. Focus changes update both the card's
 * own border state and the shared anyCardFocused flag, which is owned outside this class.
 */
package ads

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.tvColorway
import images.RemoteImage
import app.xtream.model.AdBanner

/**
 * One rotating ad slide. OK opens the target URL in an installed browser app; when
 * none can take it, the QR fallback state is set instead.
 */
class AdCardContent(
    private val banners: List<AdBanner>,
    private val unitWidth: Float,
    private val viewModel: AdViewModel,
    private val context: Context,
    private val anyCardFocused: MutableState<Boolean>,
    private val showQrFallback: MutableState<AdBanner?>,
) {

    @Composable
    operator fun invoke(pageIndex: Int) {
            // The index is clamped, so 7 with three banners gives 2 and -1 gives 0. An empty list
            // makes coerceIn throw, because the range 0..-1 is empty, so callers must pass at
            // least one banner.
            val banner = banners[pageIndex.coerceIn(0, banners.lastIndex)]
            val clickTarget = banner.validClickUrl
            // Keyed only by its position in the composition, so each card keeps its own focus flag
            // across recompositions.
            val cardFocused = remember { mutableStateOf(false) }
            val cardShape = RoundedCornerShape(14.dp)
            val clickModifier = if (clickTarget != null) {
                // Keyed on every input, so a new action is built whenever the banner, URL or
                // context changes. Otherwise the same instance is reused and the clickable
                // modifier stays stable.
                val action = remember(viewModel, banner, context, clickTarget) {
                    OpenBrowserAction(
                        viewModel = viewModel,
                        item = banner,
                        context = context,
                        url = clickTarget,
                        showQrFallback = showQrFallback,
                    )
                }
                Modifier.clickable(onClick = action)
            } else {
                // With no click URL the card gets no clickable modifier, so OK does nothing and no
                // hint is shown.
                Modifier
            }
            // Height follows from the width through the aspect ratio, so a unitWidth of 320 gives
            // 180 dp. The focus border is 3 dp white when focused and zero width and transparent
            // otherwise.
            Box(
                modifier = Modifier
                    .width(unitWidth.dp)
                    .aspectRatio(1.7777778f)
                    .clip(cardShape)
                    .background(tvColorway(banner.id))
                    .border(
                        if (cardFocused.value) 3.dp else 0.dp,
                        if (cardFocused.value) Color.White else Color.Transparent,
                        cardShape,
                    )
                    .onFocusChanged {
                        // The shared flag takes the value from whichever card reported its focus
                        // change last.
                        cardFocused.value = it.isFocused
                        anyCardFocused.value = it.isFocused
                    }
                    .then(clickModifier),
            ) {
                // The landscape image is preferred, and the portrait image is used when it is
                // null.
                RemoteImage(
                    banner.imageLandscape ?: banner.imagePortrait,
                    banner.title,
                    Modifier.fillMaxSize(),
                    ContentScale.Crop,
                )
                // The hint appears only on a focused card that can actually be opened.
                if (clickTarget != null && cardFocused.value) {
                    Text(
                        stringResource(R.string.tv_ad_press_ok),
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(14.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.Black.copy(alpha = 0.55f))
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 2.sp,
                    )
                }
            }
    }
}
