/*
 * Shows a trailer in a dimmed full-screen overlay. A header row holds the title, or a default
 * string, and a back hint, above a 16:9 area. That area hosts an Android view from
 * TrailerViewFactory until errorState becomes true. It then switches to a message and a button
 * that runs TrailerFallbackAction. errorState is remembered for the screen, so once set it stays
 * set while this composition lives.
 */
package app.detail

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.playback.ResultMapper
import app.trailer.TrailerViewFactory
import app.ui.TrailerActionButton
import com.veltevan.tv.R

@Composable
fun TrailerScreen(onBack: () -> Unit, videoId: String, title: String?) {
    // Back presses go to onBack while this screen is in composition.
    BackHandler { onBack() }
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // The same state object is handed to the view factory. Flipping it to true swaps the video
    // area for the fallback panel.
    val errorState = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.94f)),
        contentAlignment = Alignment.Center,
    ) {
        // The card takes 80% of the width. Clipping comes before the black background, so the
        // rounded corners show the dimmed backdrop.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .clip(RoundedCornerShape(18.dp))
                .background(Color.Black),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 lets a long title fill the free space and ellipsize on one line, which
                // keeps the back hint visible at the right.
                Text(
                    text = title ?: stringResource(R.string.trailer_title),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = stringResource(R.string.tv_categories_back),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            // Read in composition, so a change made by the player view recomposes this branch.
            if (errorState.value) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                        .background(Color.Black),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.trailer_cant_play),
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 16.sp,
                    )
                    Spacer(Modifier.height(16.dp))
                    // Rebuilt only when context, videoId or onBack change, so the button keeps the
                    // same action across recompositions.
                    val onOpen = remember(context, videoId, onBack) {
                        TrailerFallbackAction(onBack, context, videoId, 0)
                    }
                    TrailerActionButton(onOpen)
                }
            } else {
                // The factory sets errorState when the player reports an error.
                val factory = remember(lifecycleOwner, videoId) {
                    // Keyed on the lifecycle owner and videoId, so one factory instance is reused
                    // across recompositions for the same video.
                    TrailerViewFactory(lifecycleOwner, videoId, errorState)
                }
                // ResultMapper(11) is the callback run when the view is released. This happens,
                // for example, once errorState turns true and this branch leaves composition.
                @Suppress("UNCHECKED_CAST")
                val onRelease = remember { ResultMapper(11) as (View) -> Unit }
                // The video uses the same 16:9 box as the error panel, so switching between them
                // keeps the card's height.
                AndroidView(
                    factory = factory,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f),
                    onRelease = onRelease,
                )
            }
        }
    }
}
