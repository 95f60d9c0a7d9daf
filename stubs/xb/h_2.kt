// Stand-in: the YouTube player view and its player (a web host, not rebuilt). No web player can be
// had here, so every call the player is asked to run ends in an error reported to its listeners:
// the trailer screen then offers to open the video's address elsewhere.
package xb

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.task.Cancellable

/** The player: [a] is the view's web view, and [a] with a function name runs that player call. */
class h_2(@JvmField val a: WebView, private val listeners: List<ub.a_2>) : tb.a_2 {
    fun a(webView: WebView, function: String, args: Array<Any>) {
        webView.post { listeners.toList().forEach { it.b(this, UNKNOWN_ERROR) } }
    }

    companion object {
        const val UNKNOWN_ERROR = 0
    }
}

/**
 * The view that holds the player; it reports ready to each listener once it is shown. Compose's
 * release of the view (cancel) and the end of its lifecycle free the player.
 */
class YouTubePlayerView(context: Context) : FrameLayout(context), DefaultLifecycleObserver, Cancellable {
    private val listeners = mutableListOf<ub.a_2>()
    private val webView = WebView(context).also { addView(it) }
    private val player = h_2(webView, listeners)

    fun addYouTubePlayerListener(listener: ub.a_2) {
        listeners += listener
        post { if (listener in listeners) listener.c(player) }
    }

    override fun cancel() = release()

    fun release() {
        listeners.clear()
        removeAllViews()
        webView.destroy()
    }

    override fun onDestroy(owner: LifecycleOwner) = release()
}
