/*
 * Packs three unrelated click behaviours into one no-argument function object. The integer
 * position picks the branch that invoke runs, and it also fixes how the three untyped fields are
 * cast. A wrong pairing of position and arguments fails only when invoke runs, with a
 * ClassCastException.
 */
package app.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.common.UrlFieldUpdate
import app.viewmodel2.DashboardViewModel
import app.viewmodel2.SourceKeyCoroutine
import kotlinx.coroutines.launch

// Kind 0 opens a YouTube trailer, kind 1 applies a URL, any other kind reloads or refreshes a source.
class DetailAction(
    private val source: Any,
    private val formState: Any,
    private val state: Any,
    private val position: Int
) : () -> Unit {

    /**
     * Maps url, state and callback onto the primary slots as source = onResult, formState =
     * urlState, state = url, and fixes position to 1.
     */
    constructor(
        url: String,
        urlState: MutableState<*>,
        onResult: (String) -> Unit
    ) : this(
        onResult,
        urlState,
        url,
        1
    )

    override
    operator fun invoke() {
        when (position) {
            0 -> {
                val onDone = source as () -> Unit
                val context = formState as Context
                val trailerId = state as String
                // runCatching swallows any failure from startActivity, such as no app being able
                // to handle the link, so the click never crashes.
                runCatching {
                    context.startActivity(Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://www.youtube.com/watch?v=$trailerId")
                    ))
                }
                // Runs whether or not the activity started.
                onDone.invoke()
            }
            1 -> {
                val url = state as String
                val onResult = source as (String) -> Unit
                UrlFieldUpdate.update(url, formState as MutableState<*>, onResult)
            }
            else -> {
                val viewModel = source as DashboardViewModel
                val input = formState as State<*>
                val current = state as State<*>
                // Only the input is trimmed. For example, input "  abc " against current "abc"
                // counts as unchanged and triggers refreshIfIdle. Any real difference launches
                // SourceKeyCoroutine with the untrimmed input value.
                if ((input.value as String).trim() != current.value as String) {
                    val url = input.value as String
                    viewModel.viewModelScope.launch(block = SourceKeyCoroutine(viewModel, url, null))
                } else {
                    viewModel.refreshIfIdle()
                }
            }
        }
    }
}
