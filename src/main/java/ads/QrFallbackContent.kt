/*
 * Draws a near-opaque full-screen overlay with a QR code for the banner's click URL, placed beside
 * a text column. The column holds a heading, the banner title and an instruction line, followed by
 * a close button. The caller supplies the dismiss callback and a FocusRequester, which is attached
 * to the close button so the caller can move focus there. The title falls back to fallbackTitle
 * when the banner's own title is blank, so the heading row is never empty.
 */
package ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.QrCode
import app.xtream.model.AdBanner

/**
 * QR-to-phone fallback, shown when the ad's target URL can't be opened in an
 * installed browser. Lets the viewer scan the target URL with their phone.
 */
class QrFallbackContent(
    private val item: AdBanner,
    private val onDismiss: () -> Unit,
    private val focusRequester: FocusRequester,
    private val fallbackTitle: String,
) {

    @Composable
    operator fun invoke() {
            // The URL is read again from the banner instead of being passed in. A null value
            // becomes an empty string before it reaches QrCode.
            val qrTarget = item.validClickUrl
            // An alpha of 0.92 leaves the screen underneath only faintly visible.
            val rootModifier =
                Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.92f))
            Box(
                modifier = rootModifier,
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    QrCode(qrTarget.orEmpty(), size = 260.dp)
                    // Widths are fixed, so the row measures 260 + 48 + 620 dp and is centred as a
                    // whole.
                    Column(modifier = Modifier.width(620.dp)) {
                        Text(
                            stringResource(R.string.tv_ad_open_on_phone),
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 4.sp,
                        )
                        Spacer(Modifier.height(14.dp))
                        // A title of only spaces also counts as blank and is replaced.
                        Text(
                            item.title.ifBlank { fallbackTitle },
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 38.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 46.sp,
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = "This TV has no browser, so scan the code with your phone's camera to open the link there.",
                            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                            fontSize = 17.sp,
                            lineHeight = 24.sp,
                        )
                        Spacer(Modifier.height(26.dp))
                        // The requester must be attached here before the caller calls requestFocus
                        // on it. Compose throws if a FocusRequester is asked for focus while it is
                        // not attached to anything.
                        CloseButton(onDismiss, Modifier.focusRequester(focusRequester))
                    }
                }
            }
    }
}
