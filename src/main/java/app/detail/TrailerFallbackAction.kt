package app.detail

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * DetailAction kind 0 as its own class: opens the trailer's video address in another app, then
 * closes the trailer. A failed launch, such as no app able to open the link, is swallowed.
 */
class TrailerFallbackAction(
    private val onDone: () -> Unit,
    private val context: Context,
    private val trailerId: String,
) : () -> Unit {
    override fun invoke() {
        runCatching {
            context.startActivity(Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://www.youtube.com/watch?v=$trailerId")
            ))
        }
        onDone.invoke()
    }
}
