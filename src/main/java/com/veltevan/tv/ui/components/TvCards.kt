package com.veltevan.tv.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/** The placeholder colours behind art that hasn't loaded: one per id, so neighbouring cards differ. */
private val Colorways = listOf(
    Color(0xFF2B3A67), Color(0xFF5B2A4E), Color(0xFF1F5A4C), Color(0xFF6B4A1F),
    Color(0xFF3D2F6B), Color(0xFF1E4F6E), Color(0xFF6A2C2C), Color(0xFF41502A),
)

/** A solid colour picked by [id]; it stands in for posters, logos and banners until the image loads. */
fun tvColorway(id: Int): Color = Colorways[Math.floorMod(id, Colorways.size)]

/** A card's focus state: focused cards grow and take the primary-colour border. */
fun onFocusValueChange(state: MutableState<Boolean>, focus: FocusState) {
    state.value = focus.isFocused
}

/** A chip's focus state. */
fun onChipValueChange(state: MutableState<Boolean>, focus: FocusState) {
    state.value = focus.isFocused
}

fun applyGraphicsScale(scale: State<Float>, layer: GraphicsLayerScope) {
    layer.scaleX = scale.value
    layer.scaleY = scale.value
}

fun invokeFocusClick(action: () -> Unit) = action()

fun invokeChipClick(action: () -> Unit) = action()

/** The focusable frame every card shares: scale and border on focus, OK to click. */
@Composable
private fun CardFrame(width: Int, height: Int, id: Int, onClick: () -> Unit, content: @Composable () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    val scale = animateFloatAsState(if (focused.value) 1.08f else 1f, label = "cardScale")
    val primary = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier
            .size(width.dp, height.dp)
            .graphicsLayer { applyGraphicsScale(scale, this) }
            .clip(RoundedCornerShape(10.dp))
            .background(tvColorway(id))
            .border(if (focused.value) 3.dp else 0.dp, if (focused.value) primary else Color.Transparent, RoundedCornerShape(10.dp))
            .onFocusChanged { onFocusValueChange(focused, it) }
            .clickable { invokeFocusClick(onClick) },
    ) { content() }
}

@Composable
private fun PosterImage(title: String, imageUrl: String?) {
    if (!imageUrl.isNullOrBlank()) {
        AsyncImage(model = imageUrl, contentDescription = title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

/** Title and subtitle on a dark band at the bottom of a card. */
@Composable
private fun CardCaption(title: String, subtitle: String?, focused: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = if (focused) 0.75f else 0.55f))
                .padding(horizontal = 10.dp, vertical = 8.dp),
        ) {
            Text(title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, color = Color.White.copy(alpha = 0.65f), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** A landscape card with art and a title, for the home rails. */
@Composable
fun TvCard(title: String, imageUrl: String?, onClick: () -> Unit) {
    CardFrame(260, 146, title.hashCode(), onClick) {
        PosterImage(title, imageUrl)
        CardCaption(title, null, false)
    }
}

/** A portrait poster card for movies, series and related titles. */
@Composable
fun TvPosterCard(title: String, imageUrl: String?, subtitle: String?, id: Int, onClick: () -> Unit) {
    CardFrame(168, 252, id, onClick) {
        PosterImage(title, imageUrl)
        CardCaption(title, subtitle, false)
    }
}

/** A channel card: its logo, number and name. */
@Composable
fun TvLiveCard(name: String, number: Int?, logoUrl: String?, id: Int, onClick: () -> Unit) {
    CardFrame(220, 124, id, onClick) {
        PosterImage(name, logoUrl)
        CardCaption(name, number?.toString(), false)
    }
}

/** A continue-watching card with the watched part as a bar; no bar when [progress] is null. */
@Composable
fun TvProgressCard(title: String, posterUrl: String?, subtitle: String?, progress: Float?, id: Int, onClick: () -> Unit) {
    CardFrame(260, 146, id, onClick) {
        PosterImage(title, posterUrl)
        CardCaption(title, subtitle, false)
        if (progress != null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
                Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).height(4.dp).background(MaterialTheme.colorScheme.primary))
            }
        }
    }
}

/** A grey card shape shown while a rail loads. */
@Composable
fun TvCardSkeleton() {
    Box(Modifier.size(260.dp, 146.dp).clip(RoundedCornerShape(10.dp)).background(Color.White.copy(alpha = 0.08f)))
}

/** A titled horizontal row of cards. */
@Composable
fun TvRail(title: String, subtitle: String? = null, content: LazyListScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.Bottom, modifier = Modifier.padding(horizontal = 48.dp)) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            if (subtitle != null) {
                Spacer(Modifier.width(12.dp))
                Text(subtitle, color = Color.White.copy(alpha = 0.55f), fontSize = 13.sp)
            }
        }
        Spacer(Modifier.height(12.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            content = content,
        )
    }
}

/** A selectable filter chip: filled when selected, outlined in the primary colour when focused. */
@Composable
fun TvChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    val primary = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(if (selected) primary else Color.White.copy(alpha = 0.1f))
            .border(2.dp, if (focused.value) Color.White else Color.Transparent, RoundedCornerShape(50))
            .onFocusChanged { onChipValueChange(focused, it) }
            .clickable { invokeChipClick(onClick) }
            .padding(horizontal = 18.dp, vertical = 8.dp),
    ) {
        Text(text, color = if (selected) Color.Black else Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

// The restart entry points that the lowered recompose lambdas (TvCardsSizeLambda, TvCardsContentLambda,
// TvCardsCallback, TvExitDialogLambda) call back into; typed Any, as the lambdas return what they return.

@Composable
fun invokeTvPosterCard(title: String, imageUrl: String?, subtitle: String?, id: Int, onClick: () -> Unit, changed: Int): Any =
    TvPosterCard(title, imageUrl, subtitle, id, onClick)

@Composable
fun invokeTvLiveCard(name: String, number: Int?, logoUrl: String?, id: Int, onClick: () -> Unit, changed: Int): Any =
    TvLiveCard(name, number, logoUrl, id, onClick)

@Composable
fun invokeTvChip(text: String, selected: Boolean, onClick: () -> Unit, flags: Int): Any = TvChip(text, selected, onClick)

@Composable
fun invokeCardCaption(title: String, subtitle: String, focused: Boolean, flags: Int): Any = CardCaption(title, subtitle, focused)
