package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import app.image.d_2
import app.image.g_2

/** Composition helpers for image loading. */
object ImageLoaders {

    /** The immediate main dispatcher, or [Dispatchers.Unconfined] when no main dispatcher is available. */
    val mainDispatcher: CoroutineDispatcher = runCatching {
        Dispatchers.Main.immediate.also {
            // Throws when the main dispatcher is missing.
            it.isDispatchNeeded(EmptyCoroutineContext)
        }
    }.getOrElse { Dispatchers.Unconfined }

    /**
     * A coroutine scope bound to this composition. It dispatches on the composition's immediate main
     * dispatcher when there is one (else [mainDispatcher]), and on [Dispatchers.Unconfined] in inspection mode.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Composable
    fun rememberCoroutineScope(): CoroutineScope {
        val parent = androidx.compose.runtime.rememberCoroutineScope()
        val composedContext = parent.coroutineContext
        val tracksEnabled = LocalInspectionMode.current
        // Keyed on the parent scope and the inspection flag, so a new scope is built when either
        // changes.
        return remember(parent, tracksEnabled) {
            // Inspection mode runs work unconfined, starting on the calling thread.
            val context = if (tracksEnabled) composedContext + Dispatchers.Unconfined
            else {
                val dispatcher = composedContext[CoroutineDispatcher]
                // Only a main dispatcher offers an immediate variant; if it throws
                // UnsupportedOperationException, the shared mainDispatcher is used instead.
                val immediate = if (dispatcher is MainCoroutineDispatcher) {
                    try {
                        dispatcher.immediate
                    } catch (e: UnsupportedOperationException) {
                        null
                    }
                } else null
                composedContext + (immediate ?: mainDispatcher)
            }
            CoroutineScope(context)
        }
    }

    /**
     * Resolves the [g_2] to use for [model] inside a composition.
     *
     * - If [model] is already a [g_2], return it as-is.
     * - Otherwise build one for [model] and `remember` it.
     */
    @Composable
    fun rememberImageLoader(model: Any?): g_2 {
        // An existing g_2 is passed through without being remembered.
        if (model is g_2) return model
        val context = LocalContext.current
        // Rebuilt only when the context or the model changes.
        return remember(context, model) {
            d_2(context).apply { c = model }.a()
        }
    }
}
