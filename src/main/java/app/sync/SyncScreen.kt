/*
 * Renders a full-screen sync status card from one PlaylistSyncProgress snapshot: a kicker, title
 * and body that switch between working and failed wording, one row per sync stage, a progress bar,
 * and retry and continue-offline buttons shown only on failure. SyncErrorCard derives hasError
 * once and drives the texts, back handling, focus and buttons from it. SyncItemRow picks each
 * stage's icon and trailing text from the status ordinal, and ActionButton draws both buttons. The
 * card holds no sync state of its own; every user action goes back out through the onRetry and
 * onContinueOffline callbacks.
 */
package app.sync

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevan.tv.R
import app.playlist.PlaylistSyncProgress
import app.playlist.SyncStage
import app.playlist.StageStatus
import qa.SyncIcons

/**
 * Shared by the failed kicker text, the failed stage icon's background and tint, and the failed
 * label in SyncItemRow.
 */
val errorColor = Color(0xFFFF6B61)

@Composable
fun SyncErrorCard(
    state: PlaylistSyncProgress,
    onRetry: () -> Unit,
    onContinueOffline: () -> Unit
) {
    val errorText = state.error
    // An error only counts when the progress is determinate, so a snapshot with indeterminate set
    // and a non-null error still renders the working texts and no buttons, plus the moving bar if
    // it is running.
    val hasError = !state.indeterminate && errorText != null
    // Remembered across recompositions so the same requester stays attached to the retry button
    // that the focus effect below targets.
    val focusRequester = remember { FocusRequester() }

    // Back is swallowed while syncing and continues offline once the sync has failed.
    BackHandler(true) {
        if (hasError) onContinueOffline()
    }
    // Move focus to the retry button when the sync fails.
    LaunchedEffect(hasError) {
        // The effect runs after the composition that set hasError has been applied, so the retry
        // button carrying this requester is already in the tree when requestFocus is called; when
        // hasError turns false the effect restarts and does nothing.
        if (hasError) focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        // Fixed 1000dp content width, centred by the outer Box; the stage rows and the progress
        // bar stretch to fill it.
        Column(modifier = Modifier.width(1000.dp)) {
            Text(
                text = if (hasError) stringResource(R.string.sync_kicker_failed) else stringResource(R.string.sync_kicker_setting_up),
                color = if (hasError) errorColor else MaterialTheme.colorScheme.primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 3.sp
            )
            Text(
                text = if (hasError) stringResource(R.string.sync_title_failed) else stringResource(R.string.sync_title_working),
                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = if (hasError) {
                    errorText ?: stringResource(R.string.sync_body_check_connection)
                } else {
                    stringResource(R.string.sync_body_once)
                },
                modifier = Modifier.padding(bottom = 34.dp),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                fontSize = 17.sp
            )

            // Each stage row is followed by a 16dp gap, the last one included, so together with
            // the 12dp spacer below, the bar sits 28dp under the final row.
            for (item in state.stages) {
                SyncItemRow(item)
                Spacer(modifier = Modifier.height(16.dp))
            }

            Spacer(modifier = Modifier.height(12.dp))
            val primary = MaterialTheme.colorScheme.primary
            // Only a running, indeterminate sync shows the animated bar; an indeterminate snapshot
            // that is no longer running falls to the static bar below and takes its width from
            // state.fraction().
            if (state.running && state.indeterminate) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth().height(5.dp).clip(RoundedCornerShape(3.dp)),
                    color = primary,
                    trackColor = primary.copy(alpha = 0.15f),
                    strokeCap = StrokeCap.Butt,
                    gapSize = 0.dp
                )
            } else {
                // A finished sync without an error shows a full bar.
                val fraction = if (!state.running && !state.indeterminate && errorText == null) 1f else state.fraction()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(primary.copy(alpha = 0.15f))
                ) {
                    // The inner box fills that fraction of the track's width; for example, 0.4 of
                    // the 1000dp column draws a 400dp filled segment over the faint track.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(fraction)
                            .height(5.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(primary)
                    )
                }
            }

            if (hasError) {
                Spacer(modifier = Modifier.height(34.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Retry is always drawn in the filled primary style through isFocused = true,
                    // whatever the real focus is; actual focus only adds the white border inside
                    // ActionButton.
                    ActionButton(
                        text = stringResource(R.string.common_retry),
                        isFocused = true,
                        onClick = onRetry,
                        modifier = Modifier.focusRequester(focusRequester)
                    )
                    ActionButton(
                        text = stringResource(R.string.sync_continue_offline),
                        isFocused = false,
                        onClick = onContinueOffline
                    )
                }
            }
        }
    }
}

/**
 * Fill and text colour come from isFocused, a style flag passed by the caller, while hasFocus
 * tracks real focus and only toggles a 3dp white border; when unfocused, the border is 0dp and
 * transparent.
 */
@Composable
fun ActionButton(
    text: String,
    isFocused: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    var hasFocus by remember { mutableStateOf(false) }
    val primary = MaterialTheme.colorScheme.primary
    val shape = RoundedCornerShape(14.dp)
    // The caller's modifier comes first in the chain, so a focusRequester it carries and the
    // onFocusChanged below both act on the focus target that clickable adds further down; padding
    // comes last, so the background, border and click area all cover the padded size.
    Text(
        text = text,
        color = if (isFocused) Color.White else MaterialTheme.colorScheme.onBackground,
        modifier = modifier
            .clip(shape)
            .background(if (!isFocused) Color.White.copy(alpha = 0.07f) else primary)
            .border(
                if (hasFocus) 3.dp else 0.dp,
                if (hasFocus) Color.White else Color.Transparent,
                shape
            )
            .onFocusChanged { hasFocus = it.isFocused }
            .clickable { onClick() }
            .padding(horizontal = 34.dp, vertical = 16.dp),
        fontSize = 19.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Lays out one stage as icon, name and trailing value in a single row; only PENDING dims the name
 * to 45% alpha, and every other status uses full onBackground.
 */
@Composable
fun SyncItemRow(item: SyncStage) {
    val baseColor = MaterialTheme.colorScheme.onBackground
    val color = when (item.status) {
        StageStatus.PENDING -> baseColor.copy(alpha = 0.45f)
        else -> baseColor
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 30dp slot keeps the names aligned whatever icon is drawn: the 18dp dot, the 26dp
        // spinner and the 30dp circles all centre inside it.
        Box(modifier = Modifier.size(30.dp), contentAlignment = Alignment.Center) {
            // Keyed on ordinal, so reordering or inserting StageStatus constants changes which
            // icon a status gets. Any ordinal above 3 throws.
            when (item.status.ordinal) {
                0 -> {
                    Box(
                        modifier = Modifier
                            .size(18.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.12f))
                    )
                }
                1 -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(26.dp),
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 3.dp
                    )
                }
                2 -> {
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.primary),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(SyncIcons.Done, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
                    }
                }
                3 -> {
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(errorColor.copy(alpha = 0.18f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(SyncIcons.Failed, contentDescription = null, modifier = Modifier.size(18.dp), tint = errorColor)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // weight(1f) lets the name take all the width left after the 30dp icon slot, the trailing
        // element and the two 18dp gaps.
        Text(
            text = item.name,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )

        // Uses the same ordinal keying as the icon, but ordinals 0 and 1, and any other unmatched
        // ordinal, fall to else here instead of throwing.
        when (item.status.ordinal) {
            2 -> {
                Text(
                    text = String.format("%,d", item.count),
                    color = baseColor.copy(alpha = 0.75f),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            3 -> {
                Text(
                    text = stringResource(R.string.common_failed),
                    color = errorColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            else -> {
                // The 1dp spacer keeps a third child in the row, so the name still ends one 18dp
                // gap plus 1dp, that is 19dp, before the row's end.
                Spacer(modifier = Modifier.width(1.dp))
            }
        }
    }
}
