/*
 * Shows one ad banner full screen on black and calls onDismiss from the Close button or the Back
 * key. The banner is drawn by the ad module's card content, which shares this screen's focus and
 * QR states. When the ad appears, its impression is reported and focus is placed on Close. The
 * shared QR state decides whether the scan prompt is drawn.
 */
package promo

import ads.AdCardContent
import ads.AdViewModel
import ads.CloseButton
import ads.ScanPrompt
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.xtream.model.AdBanner

/**
 * The launch ad, full screen over the main screen until it is closed: its banner (OK opens the
 * link or its QR code), its title and a Close button, which takes focus. Back closes it too.
 */
@Composable
fun LaunchAdScreen(ad: AdBanner, onDismiss: () -> Unit, viewModel: AdViewModel = viewModel()) {
    val context = LocalContext.current
    val focused = remember { mutableStateOf(false) }
    val qr = remember { mutableStateOf<AdBanner?>(null) }
    val closeFocus = remember { FocusRequester() }
    // Keyed on the ad's id, so the impression is tracked once per ad shown. It is tracked again
    // only if a different ad takes this one's place.
    LaunchedEffect(ad.id) {
        viewModel.trackImpression(ad)
        runCatching { closeFocus.requestFocus() }
    }
    BackHandler(onBack = onDismiss)
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(28.dp)) {
            // Builds the card content for a one-item list and draws its only item, index 0,
            // handing it the focus and QR states.
            AdCardContent(listOf(ad), 960f, viewModel, context, focused, qr)(0)
            Text(ad.title, color = MaterialTheme.colorScheme.onBackground, fontSize = 30.sp, fontWeight = FontWeight.Bold)
            CloseButton(onDismiss, Modifier.focusRequester(closeFocus))
        }
    }
    // When the QR state holds a banner, the scan prompt is shown for it, and closing the prompt
    // sets the state back to null.
    qr.value?.let { ScanPrompt(it) { qr.value = null } }
}
