package app.guide

import ae.e_2
import ae.f0_2
import app.xtream.model.EpgProgramme
import app.xtream.model.LiveChannel
import ee.i
import java.io.IOException

class CallbackAdapter(
    private val holder: Any?,
    private val kind: Int,
    private val continuation: Any?,
) : (Any) -> Any, e_2 {
    override fun invoke(o: Any): Any {
        when (kind) {
            0 -> {
        val programme = o as EpgProgramme
        val viewModel = holder as CatalogViewModel
        val channel = continuation as LiveChannel
        // Same test as ReadyLauncher: true for an archive channel whose programme ended at or
        // before now.
        return channel.tvArchive && programme.endMillis <= System.currentTimeMillis()
            }
            else -> {
        val e = o as Throwable
        try {
        (holder as i).cancel()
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
    override fun l(response: f0_2) {
        (continuation as id.l_2<f0_2>).resumeWith(Result.success(response))
    }

    override fun q(call: i, e: IOException) {
        // A failure is delivered only while call.y is false; otherwise the continuation is not
        // resumed here.
        if (!call.y) {
            (continuation as id.l_2<f0_2>).resumeWith(Result.failure(e))
        }
    }
}
