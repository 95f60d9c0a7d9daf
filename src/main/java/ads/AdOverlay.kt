/*
 * Shows one rotating sponsored banner for a placement. The banners are filtered from the view
 * model's ads, and a random 5–20 second timer advances an index unless rotation is paused. Each
 * banner change records one impression. The card content receives a shared paused flag and a
 * holder for the current banner. When that holder is non-null, ScanPrompt appears, and dismissing
 * it clears the holder. CloseButton is a text button that shows a white border while it has focus.
 */
package ads

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.xtream.model.AdBanner
import app.xtream.model.AdPlacement
import com.veltevan.tv.R

/** Rotates the ad banners of this placement with a crossfade. */
@Composable
fun AdRotator(
    placement: AdPlacement,
    modifier: Modifier = Modifier,
    width: Dp = adWidth,
    viewModel: AdViewModel = hiltViewModel()
) {
    val ctx = LocalContext.current
    val ads by viewModel.ads.collectAsState()
    // Keyed on placement and ads, so a new list from the flow re-filters the banners.
    val groupMembership = remember(placement, ads) { ads.filter { it.placement == placement } }
    // With no banners nothing is drawn and no timer starts.
    if (groupMembership.isEmpty()) return
    // Resets to the first banner when the group size changes. A new list of the same size keeps
    // the position.
    var index by remember(groupMembership.size) { mutableIntStateOf(0) }
    // Kept as a state object so the card content can pause and resume rotation.
    val pausedState = remember { mutableStateOf(false) }
    var paused by pausedState
    // Holds the banner whose scan dialog is open; null means no dialog.
    val current = remember { androidx.compose.runtime.mutableStateOf<AdBanner?>(null) }

    // Advances to the next banner while rotation is not paused
    LaunchedEffect(groupMembership.size, paused) {
        if (paused) return@LaunchedEffect
        while (true) {
            // Whole seconds from 5 to 20 inclusive; for example, 7 gives a 7000 ms wait.
            kotlinx.coroutines.delay((5..20).random() * 1000L)
            // Wraps around, so with 3 banners index 2 becomes 0.
            index = (index + 1) % groupMembership.size
        }
    }

    // Clamped into range; with 3 banners any index ends up between 0 and 2.
    val ad = groupMembership[index.coerceIn(0, groupMembership.lastIndex)]
    // Keyed on the banner id, so recompositions add nothing, but each rotation onto a banner
    // counts again.
    LaunchedEffect(ad.id) { viewModel.trackImpression(ad) }

    Column(modifier) {
        Text(
            stringResource(R.string.tv_ad_sponsored),
            modifier = Modifier.padding(start = 4.dp, bottom = 10.dp),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.45f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 2.sp
        )
        // Fades over 600 ms between the old and new index.
        Crossfade(
            targetState = index.coerceIn(0, groupMembership.lastIndex),
            animationSpec = tween(600),
            label = "tvAdRotate"
        ) { shownIndex ->
            val shown = groupMembership[shownIndex]
            // Focus pauses rotation; OK records the click, then opens the link or the scan dialog.
            AdCardContent(groupMembership, width.value, viewModel, ctx, pausedState, current)(shownIndex)
        }
    }

    // Dismissing clears the holder, which removes the dialog.
    current.value?.let { ScanPrompt(it) { current.value = null } }
}

/** Close button with a white border while focused. */
@Composable
fun CloseButton(onClick: () -> Unit, modifier: Modifier) {
    val focused = remember { androidx.compose.runtime.mutableStateOf(false) }
    // Focus sets a 3 dp white border, and no focus gives a 0 dp transparent one.
    Text(
        stringResource(R.string.common_close),
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.primary)
            .border(
                if (focused.value) 3.dp else 0.dp,
                if (focused.value) Color.White else Color.Transparent,
                RoundedCornerShape(14.dp)
            )
            .onFocusChanged { focused.value = it.isFocused }
            .clickable { onClick() }
            .padding(horizontal = 34.dp, vertical = 15.dp),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/** Scan-to-continue dialog for the given banner. */
@Composable
fun ScanPrompt(ad: AdBanner, onDismiss: () -> Unit) {
    val msg = stringResource(R.string.tv_ad_scan_to_continue)
    // Remembered so the same requester survives recomposition.
    val focus = androidx.compose.runtime.remember { FocusRequester() }
    // Takes focus when the dialog opens so remote input reaches it, once its content is attached.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    // Turning off the platform width lets the box span the full width; back or an outside tap
    // calls onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The whole box takes focus and clicks, so OK anywhere dismisses the dialog.
        Box(
            Modifier.fillMaxWidth().focusRequester(focus).clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) { QrFallbackContent(ad, onDismiss, focus, msg)() }
    }
}

/**
 * Default rotator width, handed to the card content as a plain dp float.
 */
val adWidth: Dp = 640.dp
