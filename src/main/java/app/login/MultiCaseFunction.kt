/*
 * Bundles unrelated two-argument lambdas into one class and picks the body by the variant number.
 * Variants 0 to 2 call a composable with the Composer passed first; 3 returns the first argument
 * as a Boolean; the rest are fold steps over coroutine context elements, such as adding an
 * element, counting, joining element texts and setting up thread-context elements. Each call casts
 * its arguments to the types its variant needs, so a mismatched argument fails with
 * ClassCastException. The Suppress annotation gives this file access to internal coroutine types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.login

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.tv.screens.ChatIconsPanel
import app.tvhome.HomeScreenContent
import app.tvhome.HomeScreenHeader
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState

/** Two-argument function whose behaviour is picked by [variant]. */
class MultiCaseFunction(val variant: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is ignored; it only gives a second constructor signature.
     */
    constructor(ignored: Int, variant: Int) : this(variant)

    override fun invoke(first: Any?, second: Any?): Any? =
        when (variant) {
            0 -> {
                // Variants 0 to 2 differ only in the composable called; each returns Unit so the
                // result fits the function type.
                HomeScreenHeader(first as Composer, updateChangedFlags(1))
                Unit
            }

            1 -> {
                HomeScreenContent(first as Composer, updateChangedFlags(1))
                Unit
            }

            2 -> {
                ChatIconsPanel(first as Composer, updateChangedFlags(1))
                Unit
            }

            3 -> first as Boolean

            4 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)

            5 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)

            // Counts elements when used in a fold: starting from 0, a three-element context gives
            // 3.
            6 -> (first as Int) + 1

            7 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Joins element texts with a comma and space, e.g. "" plus A gives "A", then B
                // gives "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            8 -> {
                // Adds the element, keeping the continuation interceptor last.
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // Removing the element's key first replaces an element with the same key rather
                // than adding a second; if nothing else remains, the element alone is the result.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        // A present interceptor is taken out and re-added outermost, e.g. folding
                        // N into (J, D) with D the interceptor gives ((J, N), D), and with only D
                        // left gives (N, D).
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }

            9 -> {
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // A non-Int accumulator counts as 1, and 0 returns the element itself: from 0
                    // the first thread-context element replaces the count, the next finds a
                    // non-Int and gives 2, then 3; other elements leave the accumulator as it is.
                    val count = (first as? Int) ?: 1
                    if (count == 0) element else count + 1
                } else {
                    first
                }
            }

            10 -> {
                // Keeps the first thread-context element found; later ones are ignored, and
                // non-thread elements leave null.
                val found = first as ThreadContextElement<*>?
                found ?: (second as? ThreadContextElement<*>)
            }

            else -> {
                val state = first as ThreadState
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // Each thread-context element updates the thread for the state's context and
                    // the old value it returns is appended, and the same state is passed on to the
                    // next step.
                    state.append(element, element.updateThreadContext(state.context))
                }
                state
            }
        }
}
