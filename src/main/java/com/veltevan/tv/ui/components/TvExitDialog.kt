/*
 * Shows a modal confirmation asking whether to leave the app, with a Cancel and an Exit button.
 * The caller owns what happens next: Cancel, Back and a dismiss request from outside the content
 * all call onDismiss, and only the Exit button calls onConfirmExit. A remembered FocusRequester
 * links the effect that sets first focus to the Cancel button. Each button tracks its own focus
 * state and redraws its fill, border and text color from it.
 */
package com.veltevan.tv.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.veltevan.tv.R

/**
 * Exit-confirmation dialog.
 *
 * Default focus is on the Cancel button so an accidental OK press can't instantly close
 * the app -- the user has to deliberately move focus to "Exit" and press OK.
 */
@Composable
fun TvExitDialog(
    onDismiss: () -> Unit,
    onConfirmExit: () -> Unit,
) {
    // Remembered so the effect and the Cancel button's modifier share one requester across
    // recompositions; a new instance per recomposition would not be attached to anything when the
    // effect runs.
    val cancelFocus = remember { FocusRequester() }

    // Resolved here in the caller's composition and passed into the dialog content as plain
    // strings.
    val strTitle = stringResource(R.string.tv_exit_title)
    val strMessage = stringResource(R.string.tv_exit_message)
    val strCancel = stringResource(R.string.common_cancel)
    val strExit = stringResource(R.string.tv_exit_confirm)

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(),
    ) {
        // Keyed on Unit, so focus moves to Cancel once when the dialog's content enters
        // composition, not on every recomposition. It runs in the dialog window's composition,
        // once Cancel is there to take focus. A failed focus request is ignored.
        LaunchedEffect(Unit) {
            runCatching { cancelFocus.requestFocus() }
        }
        // Back is routed to onDismiss, the same callback as Cancel, so Back never confirms the
        // exit.
        BackHandler { onDismiss() }
        // Clip comes before background so the fill takes the 20dp rounded corners; the border is
        // drawn with the same shape so its outline matches.
        Column(
            modifier = Modifier
                .width(560.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF11131C))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(20.dp))
                .padding(horizontal = 44.dp, vertical = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = strTitle,
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = strMessage,
                color = Color.White.copy(alpha = 0.62f),
                fontSize = 15.sp,
            )
            Spacer(Modifier.height(32.dp))
            // focusGroup keeps the two buttons together for directional focus, and Cancel is
            // placed first, so from the initial focus the user moves right to reach Exit.
            Row(modifier = Modifier.focusGroup(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    ExitDialogButton(
                        s = strCancel,
                        modifier = Modifier.focusRequester(cancelFocus),
                        onClick = onDismiss,
                    )
                    ExitDialogButton(
                        s = strExit,
                        onClick = onConfirmExit,
                    )
            }
        }
    }
}

/** Dialog button that fills with the primary color while focused. */
@Composable
private fun ExitDialogButton(
    s: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Local to each button and set only by onFocusChanged, so exactly the button holding focus
    // draws as highlighted.
    var focused by remember { mutableStateOf(false) }
    val primary = MaterialTheme.colorScheme.primary
    // onFocusChanged sits before clickable, so it sees the focus of the focusable node clickable
    // adds. Padding comes last so the fill and border wrap the padded area. While unfocused the
    // border width is 0dp, so only the translucent white fill shows.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (focused) primary else Color.White.copy(alpha = 0.12f))
            .border(
                width = if (focused) 2.dp else 0.dp,
                color = primary,
                shape = RoundedCornerShape(10.dp),
            )
            .onFocusChanged { focused = it.isFocused }
            .clickable { onClick() }
            .padding(horizontal = 40.dp, vertical = 13.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The text turns black while the fill is the primary color and stays white on the
        // translucent fill otherwise.
        Text(
            text = s,
            color = if (focused) Color.Black else Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
