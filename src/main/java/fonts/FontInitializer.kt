/*
 * Gathers unrelated Android set-up routines in one class that holds a Context. One runs a task on
 * a one-thread executor named for emoji-compat set-up, passing it the caller's callback. Another
 * loads a font, either by a query string handed with a handler and callback to a loader or from a
 * resource, suspending until the callback answers, with a blocking variant for resource fonts
 * only. Another builds a component by wiring providers around the context, and the last chooses a
 * media codec adapter factory by API level and device features. The context must be set before
 * build, and the font paths read it.
 */
package fonts

import a5.f_2
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import c9.k_2
import h3.e_2
import h4.f0_2
import h4.o_2
import java.io.IOException
import java.util.Collections
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import k4.y_2
import k4.z_2
import kotlinx.coroutines.suspendCancellableCoroutine
import l2.e0_2
import l2.m_2
import m2.b_2
import m2.d_2
import app.support.q_2
import u7.c_2
import v3.j_2
import x4.i

class SplashContentInitializer : j_2, i {
    /**
     * Left null by the no-argument constructor; build then throws until a caller sets it.
     */
    @JvmField
    var context: Context? = null

    // The byte only tells this constructor apart from the one taking an Int.
    constructor(context: Context, marker: Byte) {
        this.context = context
    }

    /**
     * Both variants store the application context rather than the one passed in.
     */
    constructor(context: Context, variant: Int) {
        when (variant) {
            3 -> this.context = context.applicationContext
            else -> this.context = context.applicationContext
        }
    }

    constructor()

    override fun a(callback: c_2) {
        val threadFactory = y_2("EmojiCompatInitializer", 1)
        // Core size 0 with allowCoreThreadTimeOut lets the single thread end after 15 idle
        // seconds, and the maximum of 1 runs queued tasks one at a time.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(f_2(this, callback, executor, 9))
    }

    suspend fun awaitLoad(font: m_2): Any? {
        if (font is b_2) {
            val context = context
            if (font !is b_2) {
                throw IllegalArgumentException("Only GoogleFontImpl supported (actual $font)")
            }
            val weight = font.c
            // The query has the form name=…&weight=…&italic=0&besteffort=true or false; italic is
            // always 0 here.
            val query = "name=" + font.a + "&weight=" + weight.c + "&italic=" + 0 +
                "&besteffort=" + (if (font.d) "true" else "false")
            val request = e_2(query)
            val style = if (weight.a(l2.y_2.u) >= 0) 1 else 0
            return suspendCancellableCoroutine<Any?> { continuation ->
                val callback = m2.c_2(continuation, font)
                // The callback's handler uses the calling thread's looper when it has one, else
                // the main looper; API 28 and up builds the handler through a different factory.
                val looper = Looper.myLooper() ?: Looper.getMainLooper()
                val handler = if (Build.VERSION.SDK_INT >= 28) d_2.a.a(looper) else Handler(looper)
                t7.e_2.V(context, Collections.unmodifiableList(listOf(request)), style, false, 0, handler, callback)
            }
        }
        if (font !is e0_2) {
            throw IllegalArgumentException("Unknown font type: $font")
        }
        val context = context
        val typeface = suspendCancellableCoroutine<Typeface> { continuation ->
            val callback: c3.b_2 = l2.b_2(continuation, font)
            // A restricted context may not load resources, so the request fails right away.
            if (context!!.isRestricted) {
                callback.a(-4)
            } else {
                c3.j_2.a(context, font.a, TypedValue(), 0, callback, false)
            }
        }
        return a.a_2.J(typeface, font.c, this.context)
    }

    /**
     * Fields c, n, o, p, q and r are filled in dependency order, since each step reads providers
     * set above it, and the context provider and shared provider feed several later parts.
     */
    fun build(): v8.j_2 {
        // A missing context fails with IllegalStateException naming the Context class.
        val context = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = v8.j_2()
        component.c = x8.a_2.a(v8.l_2.a)
        val contextProvider = w8.e_2(1, context)
        component.n = contextProvider
        val innerProvider = w8.e_2(0, contextProvider)
        component.o = x8.a_2.a(k_2(contextProvider, innerProvider, 1))
        component.p = c9.e_2(component.n, 1)
        val secondaryProvider = x8.a_2.a(c9.e_2(component.n, 0))
        val sharedProvider = x8.a_2.a(k_2(component.p, secondaryProvider, 0))
        component.q = sharedProvider
        val settings = a9.c_2(0)
        val scheduledTask = a9.d_2(component.n, sharedProvider, settings, 0)
        val coordinator = a9.b_2(component.c, component.o, scheduledTask, sharedProvider, sharedProvider)
        val runner = b9.l_2(
            component.n,
            component.o,
            sharedProvider,
            scheduledTask,
            component.c,
            sharedProvider,
            sharedProvider,
        )
        val guard = b9.m_2(component.c, sharedProvider, scheduledTask, sharedProvider)
        component.r = x8.a_2.a(a9.d_2(coordinator, runner, guard, 1))
        return component
    }

    /**
     * Only resource fonts load here: the query-based type throws and any other type returns null.
     */
    fun loadBlocking(font: m_2): Typeface? {
        val context = context
        if (font is b_2) {
            throw IllegalStateException("GoogleFont only support async loading: $font")
        }
        if (font is e0_2) {
            var typeface: Typeface? = null
            if (!context!!.isRestricted) {
                typeface = c3.j_2.a(context, font.a, TypedValue(), 0, null, false)
            }
            return a.a_2.J(typeface!!, font.c, context)
        }
        return null
    }

    @Throws(IOException::class)
    override fun j(configuration: a2.b_2): x4.j_2 {
        val sdkInt = z_2.a
        if (sdkInt >= 23) {
            val context = context
            if (sdkInt >= 31 ||
                (context != null && sdkInt >= 28 &&
                    context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen"))
            ) {
                // The track type worked out here is logged and handed to the asynchronous factory.
                val trackType = f0_2.i((configuration.c as o_2).n)
                k4.l_2.q(
                    "DMCodecAdapterFactory",
                    "Creating an asynchronous MediaCodec adapter for track type " + z_2.C(trackType),
                )
                return q_2(trackType).j(configuration)
            }
        }
        return v3.b_2().j(configuration)
    }
}
