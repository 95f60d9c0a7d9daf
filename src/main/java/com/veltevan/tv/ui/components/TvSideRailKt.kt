/*
 * Draws a side rail for a TV screen that can be moved through with the D-pad. It widens and shows
 * its text labels while focus is anywhere inside it, then shrinks back to an icon strip when focus
 * leaves. The public rail composable holds the only expanded flag and drives two animations from
 * it. It passes the resulting label alpha down to every row, so all labels fade together.
 * Selection belongs to the caller: rows only report clicks through onSelect and onSwitchProfile,
 * and each row highlights from the selected value passed in or from its own focus. Two optional
 * focus requesters let the caller steer focus into and out of the rail.
 */
package com.veltevan.tv.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevan.tv.R

/**
 * TV side rail:
 *   FULL STREAM brand label
 *   Profile circle with name
 *   Nav items
 *   Premium badge
 *
 * Collapsed: 96dp · Expanded while any child has focus (labels fade in)
 * Active item (selected or focused): accent gradient, indicator bar, white text
 * Inactive: 55% opacity
 */

val TvRailCollapsed          = 96.dp
/**
 * Target width when expanded. The row paddings, bar, icon and spacers take 106dp, so at this width
 * a nav label gets 174dp, or 156dp on the selected row where the 18dp chevron also sits.
 */
private val TvRailExpanded   = 280.dp

// ── Rail item ─────────────────────────────────────────────────────────────────

@Composable
private fun RailItem(
    destination:    TvDestination,
    selected:       Boolean,
    labelAlpha:     Float,
    onClick:        () -> Unit,
    modifier:       Modifier = Modifier
) {
    // Each row keeps its own focus flag, written only by onFocusChanged below, so focus
    // highlighting needs no state from the parent.
    var focused by remember { mutableStateOf(false) }
    val accent = MaterialTheme.colorScheme.primary
    // Selected and focused rows look the same. A row that is both looks no different from one that
    // is either.
    val active = selected || focused

    val textColor = when {
        active    -> Color.White
        else      -> Color.White.copy(alpha = 0.55f)
    }

    // The inactive case still yields a gradient, made of two transparent stops, so background
    // always receives a Brush and paints nothing visible.
    val bgBrush = when {
        active    -> Brush.horizontalGradient(
            listOf(accent.copy(alpha = 0.22f), Color.Transparent)
        )
        else      -> Brush.horizontalGradient(
            listOf(Color.Transparent, Color.Transparent)
        )
    }

    // Modifier order matters here. Background comes before padding, so the tint spans the whole
    // 52dp row. onFocusChanged sits ahead of clickable, so it sees the focus state of clickable's
    // focusable node.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(bgBrush)
            .onFocusChanged { focused = it.isFocused }
            .clickable { onClick() }
            .padding(start = 28.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Indicator bar
        Box(
            Modifier
                .size(3.dp, 24.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(if (active) accent else Color.Transparent)
        )

        // The indicator bar before this spacer is always 3dp wide, even when transparent, so the
        // icon starts at the same 46dp offset in every state.
        Spacer(Modifier.width(15.dp))

        // Uses the same string resource as the label, so the icon still carries a description
        // while the label is faded to zero alpha.
        Icon(
            imageVector        = destination.icon,
            contentDescription = stringResource(destination.label),
            modifier           = Modifier.size(22.dp),
            tint               = textColor
        )

        Spacer(Modifier.width(18.dp))

        // weight(1f) gives the label whatever width remains and pushes the chevron to the far end.
        // Clip with one line keeps the text from wrapping while the rail width animates.
        Text(
            text     = stringResource(destination.label),
            modifier = Modifier.weight(1f).alpha(labelAlpha),
            color    = textColor,
            fontSize = 15.sp,
            fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )

        // Only the selected row shows the chevron, not a row that is merely focused. It fades with
        // labelAlpha, so the collapsed rail shows none.
        if (selected) {
            Icon(
                imageVector        = Icons.Rounded.ChevronRight,
                contentDescription = null,
                modifier           = Modifier.size(18.dp).alpha(labelAlpha),
                tint               = Color.White
            )
        }
    }
}

// ── Main TV rail ──────────────────────────────────────────────────────────────

@Composable
fun TvSideRail(
    selected:        TvDestination,
    onSelect:        (TvDestination) -> Unit,
    profileName:     String = "Profile",
    railFocusRequester: FocusRequester? = null,
    contentFocusRequester: FocusRequester? = null,
    onExpandedChange:   (Boolean) -> Unit = {},
    modifier:        Modifier = Modifier,
    onSwitchProfile: () -> Unit = {}
) {
    // Expand when it contains a focused child
    var expanded      by remember { mutableStateOf(false) }
    // Width animates over 320ms while labels fade over 200ms from the same flag. Labels therefore
    // finish fading in before the rail is fully wide, and are gone before it has finished
    // narrowing.
    val railWidth     by animateDpAsState(
        if (expanded) TvRailExpanded else TvRailCollapsed,
        animationSpec = tween(320),
        label         = "rail_width"
    )
    val labelAlpha    by animateFloatAsState(
        targetValue   = if (expanded) 1f else 0f,
        animationSpec = tween(200),
        label         = "railLabels"
    )
    val accent = MaterialTheme.colorScheme.primary

    // Glass panel background
    val railBg = if (expanded)
        // The expanded panel stays mostly opaque across its width. The collapsed gradient falls to
        // zero alpha at the right edge, so content behind shows through the narrow strip.
        Brush.horizontalGradient(listOf(
            Color(0xF505060F), Color(0xF005060F), Color(0xD905060F)
        ))
    else
        Brush.horizontalGradient(listOf(Color(0xD905060F), Color(0x7305060F), Color(0x0005060F)))

    // The width is read from the animation on each frame. Background, then clipToBounds, then
    // padding means the panel covers the full animated width, and anything wider than the current
    // width, such as labels at 96dp, is cut off at the rail edge. When railFocusRequester is
    // given, a right move is pointed at it; otherwise no focus properties are added.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .width(railWidth)
            .focusGroup()
            .then(
                if (railFocusRequester != null)
                    Modifier.focusProperties { right = railFocusRequester }
                else
                    Modifier
            )
            .onFocusChanged {
                // hasFocus stays true while any descendant of the focus group holds focus. Moving
                // between items keeps the rail expanded, and only leaving the rail collapses it.
                // The caller is told the same value on each change.
                expanded = it.hasFocus
                onExpandedChange(it.hasFocus)
            }
            .background(railBg)
            .clipToBounds()
            .padding(vertical = 48.dp)
    ) {
        // ── "FULL STREAM" brand label ─────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .padding(start = 28.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This brand tile is 36dp wide at a 28dp start padding, which puts its centre 46dp
            // from the rail edge.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(accent),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector        = Icons.Rounded.PlayArrow,
                    contentDescription = null,
                    modifier           = Modifier.size(22.dp),
                    tint               = Color.White
                )
            }

            Spacer(Modifier.width(12.dp))

            // Drawn in the accent colour rather than white, and fades with the other labels.
            Text(
                text     = "FULL STREAM",
                modifier = Modifier.weight(1f).alpha(labelAlpha),
                color    = accent,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 2.sp,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
        }

        Spacer(Modifier.height(48.dp))

        // ── Profile section ───────────────────────────────────────────────────
        // OK on it switches profile; focused, it lights up as the items do.
        var profileFocused by remember { mutableStateOf(false) }
        // The profile row has no fixed height; the 48dp avatar sets it. It has no selected state,
        // only the focus tint, and OK on it calls onSwitchProfile.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (profileFocused) accent.copy(alpha = 0.22f) else Color.Transparent)
                .onFocusChanged { profileFocused = it.isFocused }
                .clickable { onSwitchProfile() }
                .padding(start = 28.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(listOf(Color(0xFFFEB077), Color(0xFFF64479)))),
                contentAlignment = Alignment.Center
            ) {
                // take(1) on an empty name gives an empty string, which leaves the circle blank.
                // The default name "Profile" shows as "P", and "anna" would show as "A".
                Text(
                    text     = profileName.take(1).uppercase(),
                    color    = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }

            Spacer(Modifier.width(14.dp))

            // Name and caption fade as one column. The name ends with an ellipsis when too long,
            // while the caption is only clipped.
            Column(modifier = Modifier.weight(1f).alpha(labelAlpha)) {
                Text(
                    text     = profileName,
                    color    = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The caption shows at half opacity under the name.
                Text(
                    text     = stringResource(R.string.tv_switch_profile),
                    color    = Color.White.copy(alpha = 0.5f),
                    fontSize = 11.sp,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            }
        }

        Spacer(Modifier.height(28.dp))

        // ── Nav items ─────────────────────────────────────────────────────────
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Rows follow the enum's declaration order. A click only calls onSelect, and the
            // highlight moves only when the caller passes a new selected value.
            TvDestination.entries.forEach { destination ->
                val isSelected = destination == selected
                // contentFocusRequester is attached only to the selected row, so when the caller
                // requests focus through it, focus lands on the current destination.
                RailItem(
                    destination = destination,
                    selected    = isSelected,
                    labelAlpha  = labelAlpha,
                    onClick     = { onSelect(destination) },
                    modifier    = if (isSelected && contentFocusRequester != null)
                        Modifier.focusRequester(contentFocusRequester)
                    else
                        Modifier
                )
            }
        }

        // Takes all leftover height in the full-height column, which pushes the premium badge to
        // the bottom.
        Spacer(Modifier.weight(1f))

        // ── Premium badge ─────────────────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 34.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Starting at 34dp, this 24dp icon is centred at 46dp, the same as the brand tile. The
            // row has no clickable or focusable modifier, so D-pad focus does not stop on it.
            Icon(
                imageVector        = Icons.Rounded.WorkspacePremium,
                contentDescription = null,
                modifier           = Modifier.size(24.dp),
                tint               = Color(0xFFFFB45B)
            )

            Spacer(Modifier.width(14.dp))

            // The badge texts fade with labelAlpha like every other label, leaving only the icon
            // visible in the collapsed rail.
            Column(modifier = Modifier.weight(1f).alpha(labelAlpha)) {
                Text(
                    text     = stringResource(R.string.tv_premium),
                    color    = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
                Text(
                    text     = stringResource(R.string.tv_premium_active),
                    color    = Color.White.copy(alpha = 0.5f),
                    fontSize = 11.sp,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            }
        }
    }
}
