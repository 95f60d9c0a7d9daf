/*
 * Runs one of several coroutine bodies, chosen by caseIndex, as a resumable state machine. invoke
 * builds a fresh copy through create, which puts the invoke argument in the slot that body reads
 * first, and then starts the copy with invokeSuspend. A body sets label before handing this
 * instance to a call that may suspend, and on re-entry it jumps to the matching branch. There it
 * reads back the values it parked in captured0, captured1, captured2 and continuationValue. Some
 * bodies build further instances of this class, as case 9 does with a case 8 instance.
 */
package androidx.lifecycle

import app.core.h1_2
import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.veltevan.core.database.IptvDatabase_Impl
import com.veltevan.tv.ui.ForegroundUpdateTask
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import app.playlist.u1_2
import u.e1_2
import u.m1_2
import u.q1_2

/**
 * Suspend lambda shared by several call sites; [caseIndex] selects which body runs and
 * the captured fields hold that body's arguments.
 */
@Suppress("UNCHECKED_CAST")
class h0_2 : pc.i, (Any?, Any?) -> Any? {
    /**
     * Resume point within the current body: 0 on first entry, then the value set just before the
     * latest call that could suspend. A value that the body has no branch for ends in
     * IllegalStateException.
     */
    var label: Int = 0
    /**
     * Fixed at construction and used to pick the branch in create and invokeSuspend. Any value
     * outside 0 to 19 reaches the final branches, which expect the arguments that constructors
     * pass with index 20.
     */
    val caseIndex: Int
    /**
     * captured0, captured1, captured2 and continuationValue hold a body's arguments. Several
     * bodies also reuse them to keep locals across a suspension, so what a slot holds depends on
     * caseIndex and on the constructor used.
     */
    val captured1: Any?
    val captured2: Any?
    var captured0: Any? = null
    /**
     * For cases 1, 3, 8, 13, 14, 18, 19 and 20, create writes the invoke argument here (a scope,
     * collector or command). For the four-slot cases it holds the first constructor argument.
     */
    var continuationValue: Any? = null

    /**
     * Builds a case 1 instance; continuationValue stays null until create copies the invoke
     * argument into it. The 2 passed to super matches the two parameters that invoke takes.
     */
    constructor(lifecycle: v, state: o_2, block: b0.f_2, completion: kotlin.coroutines.Continuation<*>?) : super(2, completion) {
        this.caseIndex = 1
        this.captured1 = lifecycle
        this.captured2 = state
        this.captured0 = block
    }

    /**
     * Four-slot form: first goes to continuationValue and the rest to captured0, captured1 and
     * captured2 in order. create uses it for cases 2, 4, 5, 6, 11, 15, 16 and 17, passing each
     * slot back in the same position so the copy sees the same arguments.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: kotlin.coroutines.Continuation<*>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.continuationValue = first
        this.captured0 = second
        this.captured1 = third
        this.captured2 = fourth
    }

    /**
     * Three-slot form that fills captured0 to captured2. create uses it for cases 3, 10, 13, 14,
     * 19 and 20 and, except in case 10, then stores the invoke argument in continuationValue.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: kotlin.coroutines.Continuation<*>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.captured0 = first
        this.captured1 = second
        this.captured2 = third
    }

    /**
     * Two-slot form that fills captured1 and captured2, used by cases 7 and 12. create then puts
     * the invoke argument in captured0, which those bodies read first.
     */
    constructor(first: Any?, second: Any?, completion: kotlin.coroutines.Continuation<*>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.captured1 = first
        this.captured2 = second
    }

    /**
     * Case 8: downstream is cast to md.b_2 here, so a downstream of another type fails at
     * construction with ClassCastException rather than inside the body.
     */
    constructor(upstream: kotlinx.coroutines.flow.Flow<Any?>, downstream: ld.j0_2<Any?>, initialValue: Any?, completion: kotlin.coroutines.Continuation<*>?) : super(2, completion) {
        this.caseIndex = 8
        this.captured0 = upstream
        this.captured1 = downstream as md.b_2<*>
        this.captured2 = initialValue
    }

    /**
     * Case 9: started goes to continuationValue and selects the path in invokeSuspend. The other
     * slots use the case 8 layout, so the body can pass them straight to a case 8 instance.
     */
    constructor(started: ld.v0_2, upstream: kotlinx.coroutines.flow.Flow<Any?>, downstream: ld.j0_2<Any?>, initialValue: Any?, completion: kotlin.coroutines.Continuation<*>?) : super(2, completion) {
        this.caseIndex = 9
        this.continuationValue = started
        this.captured0 = upstream
        this.captured1 = downstream as md.b_2<*>
        this.captured2 = initialValue
    }

    /**
     * Case 0: the object passed as mutex goes to captured2 and the block to captured1. This leaves
     * captured0 and continuationValue free for the body to park them across suspension.
     */
    constructor(mutex: rd.c_2, block: b0.f_2, completion: kotlin.coroutines.Continuation<*>?) : super(2, completion) {
        this.caseIndex = 0
        this.captured2 = mutex
        this.captured1 = block
    }

    /**
     * Case 18: factory produces the value for each run, reference is shared between runs, and
     * block receives that value.
     */
    constructor(factory: (Any?) -> Any?, reference: AtomicReference<*>, block: (Any?, Any?) -> Any?, completion: kotlin.coroutines.Continuation<*>?) : super(2, completion) {
        this.caseIndex = 18
        this.captured0 = factory as kotlin.jvm.internal.m_2<*>
        this.captured1 = reference
        this.captured2 = block
    }

    /**
     * Returns a new instance with the same caseIndex and arguments, bound to completion, so each
     * invoke runs on a fresh label and fresh slots instead of this instance's. Where a body reads
     * the invoke argument, the copy gets value in that slot; other cases drop it.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<*> {
        when (caseIndex) {
            // Like cases 2, 4 to 6, 9 to 11 and 15 to 17, case 0 discards value, because its body
            // needs only the constructor arguments.
            0 -> return h0_2(captured2 as rd.c_2, captured1 as b0.f_2, completion)
            1 -> {
                val copy = h0_2(captured1 as v, captured2 as o_2, captured0 as b0.f_2, completion)
                copy.continuationValue = value
                return copy
            }
            2 -> return h0_2(continuationValue as d2.d_2, captured0 as ScrollCaptureSession, captured1 as Rect, captured2 as Consumer<*>, completion, 2)
            3 -> {
                val copy = h0_2(captured0 as Function1<*, *>, captured1 as f0.c_2, captured2 as f0.p_2, completion, 3)
                copy.continuationValue = value
                return copy
            }
            4 -> return h0_2(continuationValue as hb.y_2, captured0 as ta.j_2, captured1 as ta.h_2, captured2 as Function1<*, *>, completion, 4)
            5 -> return h0_2(continuationValue as jb.l_2, captured0 as ta.j_2, captured1 as List<*>, captured2 as Function2<*, *, *>, completion, 5)
            6 -> return h0_2(continuationValue as lb.a_2, captured0 as androidx.compose.runtime.MutableState<*>, captured1 as androidx.compose.runtime.MutableState<*>, captured2 as MutableIntState, completion, 6)
            7 -> {
                // The channel result is stored in captured0, which the case 7 body unwraps before
                // anything else.
                val copy = h0_2(captured1 as kotlin.jvm.internal.w_2<*>, captured2 as kotlinx.coroutines.flow.FlowCollector<*>, completion, 7)
                copy.captured0 = value
                return copy
            }
            // For case 8, value is the command whose ordinal the body switches on.
            8 -> {
                val copy = h0_2(captured0 as kotlinx.coroutines.flow.Flow<Any?>, (captured1 as md.b_2<*>) as ld.j0_2<Any?>, captured2, completion)
                copy.continuationValue = value
                return copy
            }
            9 -> return h0_2(continuationValue as ld.v0_2, captured0 as kotlinx.coroutines.flow.Flow<Any?>, (captured1 as md.b_2<*>) as ld.j0_2<Any?>, captured2, completion)
            10 -> return h0_2(captured0 as mb.f_2, captured1 as mb.c_2, captured2 as String, completion, 10)
            11 -> return h0_2(continuationValue, captured0 as r.c_2<*, *>, captured1 as androidx.compose.runtime.MutableState<*>, captured2 as androidx.compose.runtime.MutableState<*>, completion, 11)
            12 -> {
                val copy = h0_2(captured1 as androidx.compose.runtime.MutableState<*>, captured2 as r.g0_2, completion, 12)
                copy.captured0 = value
                return copy
            }
            13 -> {
                val copy = h0_2(captured0 as u.i, captured1 as q1_2, captured2 as u.d_2, completion, 13)
                copy.continuationValue = value
                return copy
            }
            14 -> {
                val copy = h0_2(captured0 as r1.a0_2, captured1 as Function3<*, *, *, *>, captured2 as d0.m_2, completion, 14)
                copy.continuationValue = value
                return copy
            }
            15 -> return h0_2(continuationValue as k7.s_2, captured0 as t7.m_2, captured1 as u7.q_2, captured2 as Context, completion, 15)
            16 -> return h0_2(continuationValue as ae.o_2, captured0 as t7.m_2, captured1 as AtomicInteger, captured2 as ba.b_2<*>, completion, 16)
            17 -> return h0_2(continuationValue as ConstraintTrackingWorker, captured0 as k7.s_2, captured1 as ae.o_2, captured2 as t7.m_2, completion, 17)
            18 -> {
                val copy = h0_2(captured0 as (Any?) -> Any?, captured1 as AtomicReference<*>, captured2 as (Any?, Any?) -> Any?, completion)
                copy.continuationValue = value
                return copy
            }
            19 -> {
                val copy = h0_2(captured0 as z6.n_2, captured1 as Array<String>, captured2 as Callable<*>, completion, 19)
                copy.continuationValue = value
                return copy
            }
            else -> {
                val copy = h0_2(captured0 as IptvDatabase_Impl, captured1 as id.l_2<*>, captured2 as x7.p_2, completion, 20)
                copy.continuationValue = value
                return copy
            }
        }
    }

    /**
     * Starts a run: create builds a fresh copy with value as its invoke argument, and the copy
     * runs from label 0. A value of the wrong type for the case fails in these casts with
     * ClassCastException.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val continuation = completion as kotlin.coroutines.Continuation<*>
        return when (caseIndex) {
            // Cases 3 and 12 answer COROUTINE_SUSPENDED whatever the copy returns. Their bodies
            // end only by suspending or by throwing, so the marker matches every normal return.
            3 -> {
                (create(value as y1.t0_2, continuation) as h0_2).invokeSuspend(kotlin.Unit)
                kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
            }
            // The channel result is unwrapped from its a field and wrapped again in a new kd.o_2
            // before create stores it.
            7 -> {
                val channelValue = (value as kd.o_2<*>).a
                (create(kd.o_2(channelValue), continuation) as h0_2).invokeSuspend(kotlin.Unit)
            }
            // The case 8 command is an ld.t0_2 whose ordinal picks the action.
            8 -> (create(value as ld.t0_2, continuation) as h0_2).invokeSuspend(kotlin.Unit)
            12 -> {
                (create(value as kotlinx.coroutines.CoroutineScope, continuation) as h0_2).invokeSuspend(kotlin.Unit)
                kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
            }
            // Case 19 is started with a flow collector rather than a scope.
            19 -> (create(value as kotlinx.coroutines.flow.FlowCollector<*>, continuation) as h0_2).invokeSuspend(kotlin.Unit)
            else -> (create(value as kotlinx.coroutines.CoroutineScope, continuation) as h0_2).invokeSuspend(kotlin.Unit)
        }
    }

    /**
     * Resumes the body selected by caseIndex at the point named by label. result is the value
     * delivered by the call that suspended, or Unit on the first run from invoke, and each branch
     * passes it to a.a_2.L before using it.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit = kotlin.Unit
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (caseIndex) {
            // Case 0 calls d on the captured2 object, then runs the block wrapped in a g0_2
            // through id.c0_2.g. Once the block has started, f(null) is called on that object on
            // every way out: normal return, resumption after suspension, or a throw.
            0 -> {
                var mutex: rd.a_2
                val block: b0.f_2
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val lock = captured2 as rd.c_2
                        block = captured1 as b0.f_2
                        // lock and block are parked in continuationValue and captured0 because
                        // locals do not survive returning COROUTINE_SUSPENDED; the label 1 branch
                        // reads them back.
                        continuationValue = lock
                        captured0 = block
                        label = 1
                        // If d returns without suspending, execution falls through with mutex set
                        // below and skips the label 1 branch.
                        if (lock.d(this) === suspended) {
                            return suspended
                        }
                        mutex = lock
                    }
                    1 -> {
                        block = captured0 as b0.f_2
                        mutex = continuationValue as rd.a_2
                        a.a_2.L(result)
                    }
                    // Re-entry after the block suspended. f(null) runs whether L throws for the
                    // delivered result or returns normally.
                    2 -> {
                        mutex = continuationValue as rd.a_2
                        try {
                            a.a_2.L(result)
                        } catch (e: Throwable) {
                            (mutex as rd.c_2).f(null)
                            throw e
                        }
                        (mutex as rd.c_2).f(null)
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val waited: Any?
                try {
                    // The block gets a new g0_2 wrapper with a null completion. captured0 is
                    // cleared because block is not read again, while mutex stays in
                    // continuationValue for label 2.
                    val inner = g0_2(0, block, null)
                    continuationValue = mutex
                    captured0 = null
                    label = 2
                    waited = id.c0_2.g(inner, this)
                } catch (e: Throwable) {
                    (mutex as rd.c_2).f(null)
                    throw e
                }
                if (waited === suspended) {
                    return suspended
                }
                (mutex as rd.c_2).f(null)
                return unit
            }
            // Case 1 builds a j0_2 from captured1, captured2, the receiving scope and the block,
            // and runs it through id.c0_2.C with nd.m_2.a.r as the first argument. The case
            // finishes with Unit once that call returns.
            1 -> {
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val scope = continuationValue as kotlinx.coroutines.CoroutineScope
                        kotlinx.coroutines.Dispatchers.Default
                        val immediate = nd.m_2.a.r
                        val body = j0_2(captured1 as v, captured2 as o_2, scope, captured0 as b0.f_2, null, 0)
                        label = 1
                        if (id.c0_2.C(immediate, body, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> a.a_2.L(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            // Case 2 copies the Rect edges into a t2.i in left, top, right, bottom order, so
            // Rect(10, 20, 110, 220) gives t2.i(10, 20, 110, 220). It awaits d2.d_2.a with that
            // value and hands the result, converted by g1.p0_2.v, to the Consumer.
            2 -> {
                val bounds: Any?
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val delegate = continuationValue as d2.d_2
                        val session = captured0 as ScrollCaptureSession
                        val rect = captured1 as Rect
                        val viewport = t2.i(rect.left, rect.top, rect.right, rect.bottom)
                        label = 1
                        bounds = d2.d_2.a(delegate, session, viewport, this)
                        if (bounds === suspended) {
                            return suspended
                        }
                    }
                    // On resumption the awaited value arrives as result and follows the same path
                    // to the Consumer as a direct return.
                    1 -> {
                        a.a_2.L(result)
                        bounds = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (captured2 as Consumer<Any?>).accept(g1.p0_2.v(bounds as t2.i))
                return unit
            }
            // Case 3 awaits, through id.c0_2.g, a c4.b_2 built from the receiving y1.t0_2 and the
            // three captured values.
            3 -> {
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val scope = continuationValue as y1.t0_2
                        val block = c4.b_2(scope, captured0 as (Any?) -> Any?, captured1 as f0.c_2, captured2 as f0.p_2, null, 4)
                        label = 1
                        if (id.c0_2.g(block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> a.a_2.L(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw NoWhenBranchMatchedException()
            }
            // Case 4 asks the b property of the hb.y_2 for a URL using channel.a, program.e and
            // program.f. The callback gets an ab.q_2 whose fourth argument comes from w8.c_2.c
            // over channel.c, the separator and program.c, with a final flag of false.
            4 -> {
                val program = captured1 as ta.h_2
                val channel = captured0 as ta.j_2
                val url: Any?
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val source = (continuationValue as hb.y_2).b
                        val channelId = channel.a
                        val start = program.e
                        val end = program.f
                        label = 1
                        // If b suspends, label 1 takes the URL from result, and both paths meet at
                        // the null check below.
                        url = source.b(channelId, start, end, this)
                        if (url === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        a.a_2.L(result)
                        url = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null URL ends the case without invoking the callback.
                val streamUrl = url as String?
                if (streamUrl != null) {
                    (captured2 as (Any?) -> Any?).invoke(ab.q_2(0, 248, streamUrl, w8.c_2.c(channel.c, " \u00b7 ", program.c), null, false))
                }
                return unit
            }
            // Case 5 uses the channel's j field as the URL when it is non-null. Only when j is
            // null does it call d on the view model's c, which may suspend under label 1.
            5 -> {
                val channels = captured1 as List<*>
                val channel = captured0 as ta.j_2
                val url: Any?
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val viewModel = continuationValue as jb.l_2
                        label = 1
                        val knownUrl = channel.j
                        url = if (knownUrl == null) viewModel.c.d(channel.a, this) else knownUrl
                        if (url === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        a.a_2.L(result)
                        url = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // With a URL, each channel in captured1 becomes an lb.a0_2 of its a, b, c, d and j
                // fields, in list order. The callback receives an ab.q_2 flagged true plus an
                // lb.a_2 holding the chosen position and that list.
                val streamUrl = url as String?
                if (streamUrl != null) {
                    val miniChannels = ArrayList<lb.a0_2>(kc.m_2.g0(channels, 10))
                    for (item in channels as List<ta.j_2>) {
                        miniChannels.add(lb.a0_2(item.a, item.b, item.c, item.d, item.j))
                    }
                    // Position of the first channel whose a equals the selected channel's a, or 0
                    // when none matches. For a values 5, 7, 9 and a selected 7 the position is 1;
                    // for a selected 4 it falls back to 0.
                    var found = -1
                    var position = 0
                    for (item in channels as List<ta.j_2>) {
                        if (item.a == channel.a) {
                            found = position
                            break
                        }
                        position++
                    }
                    val index = if (found >= 0) found else 0
                    (captured2 as (Any?, Any?) -> Any?).invoke(ab.q_2(0, 248, streamUrl, channel.c, null, true), lb.a_2(index, miniChannels))
                    return unit
                }
                // A null URL skips the callback, as in case 4.
                return unit
            }
            // Case 6 works on the text held in captured0. Empty text ends the case at once.
            // Otherwise it first passes 1500L to id.c0_2.h, which may suspend, and only then reads
            // the text to match, so a change made meanwhile is what gets matched.
            6 -> {
                val typedNumber = captured0 as androidx.compose.runtime.MutableState<Any?>
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        if ((typedNumber.value as String).length == 0) {
                            return unit
                        }
                        label = 1
                        if (id.c0_2.h(1500L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> a.a_2.L(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Scans the entries of the lb.a_2 in continuationValue for the first whose b
                // equals fd.s_2.g0 applied to the text. position counts entries already passed, so
                // a match at the third entry gives found = 2.
                val entries = (continuationValue as lb.a_2).a
                val size = entries.size
                var found = -1
                var position = 0
                var i = 0
                while (i < size) {
                    val entry = entries[i]
                    i++
                    if (kotlin.jvm.internal.l_2.a((entry as lb.a0_2).b, fd.s_2.g0(typedNumber.value as String))) {
                        found = position
                        break
                    }
                    position++
                }
                // A match sets captured1 to true and passes the index to l on the MutableIntState;
                // without a match neither is touched.
                if (found >= 0) {
                    (captured1 as androidx.compose.runtime.MutableState<Any?>).value = true
                    (captured2 as MutableIntState).l(found)
                }
                // The text is reset to empty whether or not an entry matched.
                typedNumber.value = ""
                return unit
            }
            // Case 7 handles one channel result. A result that is not a kd.n_2 only overwrites
            // holder.c and returns, so only the most recent such value is held until a kd.n_2
            // arrives.
            7 -> {
                val holder: kotlin.jvm.internal.w_2<Any?>
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val channelValue = (captured0 as kd.o_2<*>).a
                        holder = captured1 as kotlin.jvm.internal.w_2<Any?>
                        val closed = channelValue is kd.n_2
                        if (!closed) {
                            holder.c = channelValue
                        }
                        val collector = captured2 as kotlinx.coroutines.flow.FlowCollector<Any?>
                        if (!closed) {
                            return unit
                        }
                        // A kd.n_2 that is also a kd.m_2 with a non-null a has that a thrown, and
                        // nothing is emitted.
                        val closedValue = if (channelValue is kd.m_2) channelValue else null
                        val cause = closedValue?.a
                        if (cause != null) {
                            throw cause
                        }
                        // Otherwise a non-null held value is emitted once through the collector's
                        // f, with md.c_2.b replaced by null. The result and holder are parked for
                        // label 1.
                        val last = holder.c
                        if (last != null) {
                            val emitted = if (last !== md.c_2.b) last else null
                            captured0 = channelValue
                            continuationValue = holder
                            label = 1
                            if (collector.f(emitted, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> {
                        holder = continuationValue as kotlin.jvm.internal.w_2<Any?>
                        a.a_2.L(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs only for a kd.n_2 result, because other results return earlier. It runs
                // after the emission, or straight away when nothing was held.
                holder.c = md.c_2.d
                return unit
            }
            // Case 8 acts on one command by ordinal. 0 collects upstream into downstream through
            // b. 1 does nothing. 2 calls c on downstream when captured2 is ld.r0_2.a_3, and
            // otherwise d with captured2. Any other ordinal throws NoWhenBranchMatchedException.
            8 -> {
                val downstream = captured1 as md.b_2<*>
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val ordinal = (continuationValue as ld.t0_2).ordinal
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw NoWhenBranchMatchedException()
                                }
                                if (captured2 === ld.r0_2.a_3) {
                                    (downstream as ld.j0_2<Any?>).c()
                                } else {
                                    (downstream as ld.j0_2<Any?>).d(captured2)
                                }
                            }
                        } else {
                            val upstream = captured0 as kotlinx.coroutines.flow.Flow<Any?>
                            label = 1
                            if (upstream.b(downstream as kotlinx.coroutines.flow.FlowCollector<Any?>, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> a.a_2.L(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            // Case 9 picks how upstream reaches downstream from the started object. There are
            // three paths, resumed under label 1, labels 2 and 3, and label 4.
            9 -> {
                val upstream = captured0 as kotlinx.coroutines.flow.Flow<Any?>
                val downstream = captured1 as md.b_2<*>
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val started = continuationValue as ld.v0_2
                        // For ld.u0_2.a, upstream is collected into downstream straight away under
                        // label 1.
                        if (started === ld.u0_2.a) {
                            label = 1
                            if (upstream.b(downstream as kotlinx.coroutines.flow.FlowCollector<Any?>, this) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        // For any other started besides ld.u0_2.b, started.a maps downstream.j()
                        // to commands. These go with an hb.w_2 wrapping a case 8 instance through
                        // ld.r0_2.q and ld.r0_2.f, and the result is collected under label 4.
                        if (started !== ld.u0_2.b) {
                            val commands = ld.r0_2.i(started.a(downstream.j()))
                            // Created with a null completion; its invoke later makes copies bound
                            // to real continuations through create.
                            val onCommand = h0_2(upstream, downstream as ld.j0_2<Any?>, captured2, null)
                            label = 4
                            ld.a0_2.a
                            val collected = ld.r0_2.f(ld.r0_2.q(commands, hb.w_2(onCommand, null)), 0).b(md.t_2.c, this)
                            if (collected === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        // For ld.u0_2.b, the body first waits in ld.r0_2.n on downstream.j() with
                        // an ld.e0_2 under label 2, then falls through to collect upstream under
                        // label 3.
                        val subscriptions = downstream.j()
                        val firstSubscriber = ld.e0_2(2, null)
                        label = 2
                        if (ld.r0_2.n(subscriptions, firstSubscriber, this) === suspended) {
                            return suspended
                        }
                    }
                    // Labels 1, 3 and 4 are the last calls on their paths, so resuming there
                    // simply ends with Unit.
                    1 -> {
                        a.a_2.L(result)
                        return unit
                    }
                    2 -> a.a_2.L(result)
                    3, 4 -> {
                        a.a_2.L(result)
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached from label 2, either directly or on resumption, to start collecting once
                // the wait is over.
                label = 3
                if (upstream.b(downstream as kotlinx.coroutines.flow.FlowCollector<Any?>, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Case 10 reads the a field of the ta.n_2 value in viewModel.c.c. With no value, or a
            // null a, success stays true and the callback receives true without any repository
            // call.
            10 -> {
                val viewModel = captured0 as mb.f_2
                val onResult: mb.c_2
                var success = true
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val playlist = viewModel.c.c.value as ta.n_2?
                        val url: String? = playlist?.a
                        onResult = captured1 as mb.c_2
                        if (url != null) {
                            // Otherwise repository.d receives that value and the captured2 string,
                            // and its Boolean decides what the callback gets. onResult is parked
                            // in continuationValue for label 1.
                            val repository: u1_2 = viewModel.a
                            val argument = captured2 as String
                            continuationValue = onResult
                            label = 1
                            val checked = repository.d(url, argument, this)
                            if (checked === suspended) {
                                return suspended
                            }
                            success = checked as Boolean
                        }
                    }
                    1 -> {
                        onResult = continuationValue as mb.c_2
                        a.a_2.L(result)
                        success = result as Boolean
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Called once per run on both paths; a throw from d or L skips it.
                onResult.invoke(success)
                return unit
            }
            // Case 11 passes the r.c_2 in captured0, the target in continuationValue and the spec
            // currently held in captured1 to r.c_2.c. It then hands animatable.d() to the listener
            // held in captured2.
            11 -> {
                val animatable = captured0 as r.c_2<*, *>
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        // If the target already equals animatable.e.value, the case ends at once,
                        // without the c call and without notifying the listener.
                        if (kotlin.jvm.internal.l_2.a(continuationValue, animatable.e.value)) {
                            return unit
                        }
                        val target = continuationValue
                        val specState: State<*> = captured1 as androidx.compose.runtime.MutableState<*>
                        r.e_2.a
                        val spec = specState.value as r.i<*>
                        label = 1
                        if (r.c_2.c(animatable, target, spec, null, this, 12) === suspended) {
                            return suspended
                        }
                    }
                    1 -> a.a_2.L(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The listener is read only after c returns, so the one held at that moment is
                // used; a null listener is skipped.
                val listenerState: State<*> = captured2 as androidx.compose.runtime.MutableState<*>
                r.e_2.a
                val listener = listenerState.value as ((Any?) -> Any?)?
                if (listener != null) {
                    listener.invoke(animatable.d())
                }
                return unit
            }
            // Case 12 keeps a float holder whose c starts at 1.0F. On each pass of the loop, the
            // holder, captured1, captured2 and the scope go into a0.i0 to build a block, which is
            // run through t on n0.d_2.G(context) under label 1.
            12 -> {
                val progress: kotlin.jvm.internal.t_2
                val scope: kotlinx.coroutines.CoroutineScope
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        scope = captured0 as kotlinx.coroutines.CoroutineScope
                        progress = kotlin.jvm.internal.t_2()
                        progress.c = 1.0F
                    }
                    1 -> {
                        progress = continuationValue as kotlin.jvm.internal.t_2
                        scope = captured0 as kotlinx.coroutines.CoroutineScope
                        a.a_2.L(result)
                        // When the holder's c reads 0.0F after a block run, the body waits in
                        // ld.r0_2.n under label 2 before building the next block. The signal is
                        // built from h1_2(23, scope), and the predicate is an r.f0_2.
                        if (progress.c == 0.0F) {
                            val signal = jb.k_2(d8.d_2(h1_2(23, scope), null))
                            val predicate = r.f0_2(2, null)
                            captured0 = scope
                            continuationValue = progress
                            label = 2
                            if (ld.r0_2.n(signal, predicate, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    2 -> {
                        progress = continuationValue as kotlin.jvm.internal.t_2
                        scope = captured0 as kotlinx.coroutines.CoroutineScope
                        a.a_2.L(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loop leaves only by returning COROUTINE_SUSPENDED or by throwing, so this
                // case never completes with Unit.
                while (true) {
                    val frameBlock = a0.i0(captured1 as androidx.compose.runtime.MutableState<Any?>, captured2 as r.g0_2, progress, scope, 3)
                    // scope and the holder are written back before each suspension because labels
                    // 1 and 2 restore them from these slots.
                    captured0 = scope
                    continuationValue = progress
                    label = 1
                    if (context.q(y1.q1_2.c) != null) {
                        throw ClassCastException()
                    }
                    if (n0.d_2.G(context).t(frameBlock, this) === suspended) {
                        break
                    }
                    if (progress.c == 0.0F) {
                        val signal = jb.k_2(d8.d_2(h1_2(23, scope), null))
                        val predicate = r.f0_2(2, null)
                        captured0 = scope
                        continuationValue = progress
                        label = 2
                        if (ld.r0_2.n(signal, predicate, this) === suspended) {
                            break
                        }
                    }
                }
                return suspended
            }
            // Case 13 sets node.H and awaits e on node.A with s.m0_2.Default and a c4.b_2 built
            // from captured1, the node, captured2 and a job from the scope. It then calls e on
            // node.C.
            13 -> {
                val node = captured0 as u.i
                val requests = node.C
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // scopeJob is derived only on first entry; on resumption it stays null because the
                // block that used it already exists.
                var scopeJob: id.d1_2? = null
                if (label == 0) {
                    a.a_2.L(result)
                    scopeJob = id.c0_2.n((continuationValue as kotlinx.coroutines.CoroutineScope).l())
                }
                try {
                    if (label == 0) {
                        node.H = true
                        val scroller: e1_2 = node.A
                        val priority = s.m0_2.Default
                        val block = c4.b_2(captured1 as q1_2, node, captured2 as u.d_2, scopeJob, null, 9)
                        label = 1
                        if (scroller.e(priority, block, this) === suspended) {
                            return suspended
                        }
                    } else {
                        // On resumption L runs inside the try, so a failed resumption goes through
                        // the same reset as any other failure.
                        a.a_2.L(result)
                    }
                    requests.e()
                } catch (e: CancellationException) {
                    node.H = false
                    requests.b(e)
                    node.F = false
                    throw e
                } catch (e: Throwable) {
                    node.H = false
                    requests.b(null)
                    node.F = false
                    throw e
                }
                node.H = false
                requests.b(null)
                node.F = false
                return unit
            }
            // Case 14 builds an m1_2 from the receiving scope, captured1, captured2 and a u.l0_2
            // over the r1.a0_2 in captured0. It awaits t7.e_2.k with that r1.a0_2 and the m1_2.
            14 -> {
                val pointerScope = captured0 as r1.a0_2
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val scope = continuationValue as kotlinx.coroutines.CoroutineScope
                        val gestureScope = u.l0_2(pointerScope)
                        val detector = m1_2(scope, captured1 as (Any?, Any?, Any?) -> Any?, captured2 as d0.m_2, gestureScope, null)
                        label = 1
                        if (t7.e_2.k(pointerScope, detector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> a.a_2.L(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            // Case 15 gets a value from worker.a() through l7.f0_2.a. A null value ends the run
            // with IllegalStateException naming the work spec's c. Otherwise it logs, submits a
            // ForegroundUpdateTask to the executor at updater.a.c, and awaits it.
            15 -> {
                val workSpecId = (captured0 as t7.m_2).c
                val worker = continuationValue as k7.s_2
                val info: Any?
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val foregroundFuture = worker.a()
                        label = 1
                        info = l7.f0_2.a(foregroundFuture, worker, this)
                        if (info === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        a.a_2.L(result)
                        info = result
                    }
                    2 -> {
                        a.a_2.L(result)
                        // Re-entry after the final await returns the delivered result unchanged as
                        // this case's result.
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val foregroundInfo = info as k7.l_2?
                if (foregroundInfo == null) {
                    val message = k7.c0_2.h("Worker was marked important (", workSpecId,
                            ") but did not provide ForegroundInfo")
                    throw IllegalStateException(message)
                }
                val tag = u7.p_2.a
                k7.t_2.d().a(tag, "Updating notification for " + workSpecId)
                val updater = captured1 as u7.q_2
                val appContext = captured2 as Context
                // The UUID comes from worker.b.a, and it goes into the task together with the
                // non-null value, the updater and the context.
                val workId: UUID = worker.b.a
                val executor = updater.a.c as u7.l_2
                val foregroundUpdater = ForegroundUpdateTask(updater, workId, foregroundInfo, appContext, 3)
                // b9.i receives the executor, 6 and the task. Its return value is wrapped by
                // u3.e_2.h and awaited through u7.a_2.c under label 2.
                val updateFuture = u3.e_2.h(b9.i(executor, 6, foregroundUpdater))
                label = 2
                val done = u7.a_2.c(updateFuture, this)
                // Any result other than the suspension marker is returned directly as this case's
                // result.
                if (done !== suspended) {
                    return done
                }
                return suspended
            }
            // Case 16 awaits w7.f_2.a with the tracker and work spec and stores the numeric
            // result, truncated by toInt, in the AtomicInteger. Only then does it cancel the
            // ba.b_2 with true, so the number is already set when cancel runs.
            16 -> {
                val stopReason: Any?
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val tracker = continuationValue as ae.o_2
                        val workSpec = captured0 as t7.m_2
                        label = 1
                        stopReason = w7.f_2.a(tracker, workSpec, this)
                        if (stopReason === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        a.a_2.L(result)
                        stopReason = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val intValue = (stopReason as Number).toInt()
                (captured1 as AtomicInteger).set(intValue)
                (captured2 as ba.b_2<*>).cancel(true)
                return unit
            }
            // Case 17 returns whatever ConstraintTrackingWorker.d returns, including the
            // suspension marker. label is set to 1 first so that re-entry returns the delivered
            // result unchanged.
            17 -> {
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val worker = continuationValue as ConstraintTrackingWorker
                        val delegate = captured0 as k7.s_2
                        val tracker = captured1 as ae.o_2
                        val workSpec = captured2 as t7.m_2
                        label = 1
                        return ConstraintTrackingWorker.d(worker, delegate, tracker, workSpec, this)
                    }
                    1 -> {
                        a.a_2.L(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Case 18 installs a z0.q_2 pairing a job from the scope with the factory's value. If
            // an earlier entry was present, it calls d(null) on that entry's a and awaits its F
            // before running block on the new value.
            18 -> {
                val holder = captured1 as AtomicReference<Any?>
                val current: z0.q_2
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val scope = continuationValue as kotlinx.coroutines.CoroutineScope
                        current = z0.q_2(id.c0_2.n(scope.l()), (captured0 as (Any?) -> Any?).invoke(scope))
                        // getAndSet installs this run's entry and returns the one it replaced in a
                        // single atomic step.
                        val previous = holder.getAndSet(current) as z0.q_2?
                        if (previous != null) {
                            val previousJob = previous.a
                            continuationValue = current
                            label = 1
                            previousJob.d(null)
                            if (previousJob.F(this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> {
                        current = continuationValue as z0.q_2
                        a.a_2.L(result)
                    }
                    // Re-entry after block suspended; the delivered value becomes blockResult
                    // inside the try below.
                    2 -> current = continuationValue as z0.q_2
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                var blockResult: Any? = null
                try {
                    if (label == 2) {
                        a.a_2.L(result)
                        blockResult = result
                    } else {
                        val block = captured2 as (Any?, Any?) -> Any?
                        val value = current.b
                        continuationValue = current
                        label = 2
                        blockResult = block.invoke(value, this)
                        if (blockResult === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Clears the reference only while it still holds this run's entry. A failed
                    // compareAndSet is retried while get still returns current, and the loop stops
                    // once another run has replaced it, so a newer entry is never removed.
                    while (!holder.compareAndSet(current, null) && holder.get() === current) {
                    }
                    throw e
                }
                // The same clearing runs after a normal finish, before block's result is returned.
                while (!holder.compareAndSet(current, null) && holder.get() === current) {
                }
                return blockResult
            }
            // Case 19 awaits, through id.c0_2.g, a c4.b_2 built from the database in captured0,
            // the receiving collector, the string array and the Callable.
            19 -> {
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val collector = continuationValue as kotlinx.coroutines.flow.FlowCollector<Any?>
                        val block = c4.b_2(captured0 as z6.n_2, collector, captured1 as Array<String>, captured2 as Callable<*>, null, 12)
                        label = 1
                        if (id.c0_2.g(block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> a.a_2.L(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            else -> {
                // The final branch takes the nc.d_2.c element of the scope's context, failing with
                // NullPointerException when it is absent. It combines a z6.q_2 built on that
                // element with an nd.t_2 and runs the x7.p_2 block under that context through
                // id.c0_2.C.
                val completion: kotlin.coroutines.Continuation<Any?>
                val value: Any?
                when (label) {
                    0 -> {
                        a.a_2.L(result)
                        val element = (continuationValue as kotlinx.coroutines.CoroutineScope).l().q(nc.d_2.c)!!
                        val interceptor = element as nc.e_2
                        val database: z6.n_2 = captured0 as IptvDatabase_Impl
                        val transactionElement = z6.q_2(interceptor)
                        val suspendingTransactionId = database.j
                        // The key comes from the identity hash of the z6.q_2 just created and is
                        // paired with the database's j in the nd.t_2.
                        val key: Int = System.identityHashCode(transactionElement)
                        val threadContext = nd.t_2(key, suspendingTransactionId)
                        val transactionContext = android.support.v4.media.session.b_2.w(interceptor as nc.a_2, transactionElement).o(threadContext)
                        completion = captured1 as id.l_2<Any?>
                        val block = captured2 as x7.p_2
                        continuationValue = completion
                        label = 1
                        value = id.c0_2.C(transactionContext, block, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        completion = continuationValue as kotlin.coroutines.Continuation<Any?>
                        a.a_2.L(result)
                        value = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The block's value goes to the id.l_2 continuation from captured1 through
                // resumeWith, while this coroutine itself ends with Unit. The continuation is
                // parked in continuationValue so that label 1 can reach it.
                completion.resumeWith(value)
                return unit
            }
        }
    }
}
