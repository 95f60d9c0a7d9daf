package app.guide

import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.internal.connection.RealCall

class CallbackAdapter(
    private val holder: Any?,
    private val kind: Int,
    private val continuation: Any?,
) : (Any) -> Any, Callback {
    override fun invoke(o: Any): Any {
        when (kind) {
            0 -> {
        val programme = o as EpgProgramme
        val viewModel = holder as CatalogViewModel
        val channel = continuation as LiveChannel
        // Same test as CatchUpClickHandler: true for an archive channel whose programme ended at or
        // before now.
        return channel.tvArchive && programme.endMillis <= System.currentTimeMillis()
            }
            else -> {
        val e = o as Throwable
        try {
        (holder as RealCall).cancel()
        } catch (ignored: Throwable) {
        // a failed cancel is ignored
        }
        return Unit
            }
        }
    }

    /**
     * Every response resumes the continuation with success.
     */
    override fun onResponse(call: Call, response: Response) {
        (continuation as CancellableContinuation<Response>).resumeWith(Result.success(response))
    }

    override fun onFailure(call: Call, e: IOException) {
        // A failure is delivered only while call.isCanceled() is false; otherwise the continuation
        // is not resumed here.
        if (!(call as RealCall).isCanceled()) {
            (continuation as CancellableContinuation<Response>).resumeWith(Result.failure(e))
        }
    }
}
