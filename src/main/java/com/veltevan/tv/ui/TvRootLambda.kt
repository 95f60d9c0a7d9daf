/*
 * Picks the root screen from the session state's ordinal: splash, login or the signed-in flow.
 */
package com.veltevan.tv.ui

import androidx.compose.runtime.Composable
import login.LoginScreens
import app.player.PlayerControls
import session.SessionState

@Composable
internal fun TvRootLambda(s: SessionState) {
    when (s.ordinal) {
        0 -> {
            PlayerControls.SplashContent()
            return
        }
        1 -> {
            LoginScreens.LoginScreen()
            return
        }
        2 -> {
            SignedInFlow()
            return
        }
    }
    // Reached only when the ordinal is above 2, as no other branch exists.
    throw NoWhenBranchMatchedException()
}
