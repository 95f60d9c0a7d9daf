/*
 * Runs one of thirty coroutine bodies inside a single SuspendLambda, and the integer c fixes which
 * body an instance runs for its whole life. A caller builds a prototype through one of the
 * constructors. The coroutine machinery then calls invoke, which asks create for a fresh copy
 * bound to the incoming receiver and starts that copy with invokeSuspend(Result.success(Unit)).
 * invokeSuspend switches on c and then on the label n. Before each suspending call it saves what
 * it needs in o and n, so a later resume re-enters the same body at the step after that call. All
 * bodies share the fields c, p, o and n: p is fixed at construction, and o holds either a captured
 * object or the receiver given to create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import com.veltevan.tv.R
import com.veltevan.tv.TvApp
import id.p1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.MutableIntState
import n0.g1_2
import n0.n1_2
import app.playlist.c2_2
import app.playlist.i1_2
import app.playlist.j1_2
import app.playlist.k1_2
import app.playlist.l1_2
import app.playlist.r2_2
import u.o1_2
import y1.a2_2

// [c] selects which suspend block this instance runs, [o] holds its receiver and [n] its resume label.
class g0_2(
    @JvmField val c: Int,
    @JvmField val p: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {

    /**
     * Holds a value captured by a constructor, or, for the bodies whose create copies the incoming
     * value, the receiver passed to create. Bodies 9 and 16 also write it again just before
     * suspending, so the same object is there when the resume arrives.
     */
    @JvmField var o: Any? = null
    /**
     * Starts at 0 and is set to a step number just before each suspending call. Body 13 is the
     * exception: it stores the constructor's index here, never suspends, and create copies n into
     * the new instance so the index survives.
     */
    @JvmField var n: Int = 0

    /**
     * Builds a body-13 prototype with kind in p, the view model in o and index in n; here n
     * carries data, not a resume label.
     */
    constructor(
        viewModel: gb.y_2,
        kind: gb.b_2,
        index: Int,
        completion: Continuation<Any?>?
    ) : this(13, kind, completion) {
        o = viewModel
        n = index
    }

    /**
     * Generic two-value form: argument goes into p, receiver into o, and the trailing index
     * becomes c. The parameter order differs from the primary constructor, which takes c first.
     */
    constructor(
        receiver: Any?,
        argument: Any?,
        completion: Continuation<Any?>?,
        index: Int
    ) : this(index, argument, completion) {
        o = receiver
    }

    /**
     * Builds a body-8 prototype with request in p and viewModel in o.
     */
    constructor(
        completion: Continuation<Any?>?,
        viewModel: eb.m_2,
        request: eb.g_2
    ) : this(8, request, completion) {
        o = viewModel
    }

    /**
     * Returns a new instance at label 0 with the same c and the same p, so each invoke runs on its
     * own copy and the prototype is never advanced. Bodies 0, 4, 7, 9, 14, 15, 16, 18, 20, 21, 28
     * and the default take o from value, the receiver handed in by invoke. The rest ignore value
     * and reuse the o captured at construction. The casts check the stored types here, so a
     * mismatch fails with ClassCastException before any body runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // Any c not listed, including values above 28, yields a c of 29, which invokeSuspend also
        // routes to its else arm.
        return when (c) {
            0 -> g0_2(0, p as Function2<*, *, *>, continuation).also { it.o = value }
            1 -> g0_2(o as b0.h_2, p as ae.f_2, continuation, 1)
            2 -> g0_2(o as bb.k_2, p as bb.f_2, continuation, 2)
            3 -> g0_2(o as kotlinx.coroutines.flow.Flow, p as n1_2, continuation, 3)
            4 -> g0_2(4, p as TvApp, continuation).also { it.o = value }
            5 -> g0_2(o as r1.a0_2, p as h0.j0_2, continuation, 5)
            6 -> g0_2(o as d2.d_2, p as Runnable, continuation, 6)
            7 -> g0_2(7, p as e0.c_2, continuation).also { it.o = value }
            8 -> g0_2(continuation, o as eb.m_2, p as eb.g_2)
            9 -> g0_2(9, p as eb.m_2, continuation).also { it.o = value }
            10 -> g0_2(o as f0.c_2, p as f0.o_2, continuation, 10)
            11 -> g0_2(o as id.d1_2?, p as f0.i, continuation, 11)
            12 -> g0_2(o as f0.p_2, p as h0_2, continuation, 12)
            // Passes the current n along because for this body it is the caller's index, which
            // must reach the copy unchanged.
            13 -> g0_2(o as gb.y_2, p as gb.b_2, n, continuation)
            14 -> g0_2(14, p as xc.c_2, continuation).also { it.o = value }
            15 -> g0_2(15, p as d0.b1_2, continuation).also { it.o = value }
            16 -> g0_2(16, p as h8.o_2, continuation).also { it.o = value }
            17 -> g0_2(o as y.w_2, p as hb.y_2, continuation, 17)
            18 -> g0_2(18, p as hb.y_2, continuation).also { it.o = value }
            19 -> g0_2(o as List<*>, p as MutableIntState, continuation, 19)
            20 -> g0_2(20, p as ib.k_2, continuation).also { it.o = value }
            21 -> g0_2(21, p as j0.p_2, continuation).also { it.o = value }
            22 -> g0_2(o as ee.e_2, p as r.i, continuation, 22)
            23 -> g0_2(o as kb.h_2, p as ta.o_2, continuation, 23)
            24 -> g0_2(o as l2.g_2, p as l2.m_2, continuation, 24)
            25 -> g0_2(o as lb.z_2, p as g1_2, continuation, 25)
            26 -> g0_2(o as ld.b1_2, p as lb.z_2, continuation, 26)
            27 -> g0_2(o as lb.a0_2, p as lb.z_2, continuation, 27)
            28 -> g0_2(28, p as ld.d1_2, continuation).also { it.o = value }
            else -> g0_2(29, p as md.z_2, continuation).also { it.o = value }
        }
    }

    /**
     * Called with a receiver and a continuation. It casts p1 to the receiver type the body
     * expects, builds a fresh copy through create and starts it at label 0. Most groups return
     * whatever invokeSuspend returned: COROUTINE_SUSPENDED, Unit, or a body's own result, as in 16
     * and 24.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (c) {
            0, 1, 3, 4, 5, 6, 8, 9, 10, 17, 18, 19, 20, 21, 22, 23, 24, 27 ->
                return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as Continuation<*>) as g0_2).invokeSuspend(Result.success(Unit))
            // These bodies report COROUTINE_SUSPENDED whatever invokeSuspend returned. In
            // invokeSuspend each of them returns suspended, loops until it suspends, or throws, so
            // no ordinary value could reach the caller anyway.
            2, 11, 12, 25, 26 -> {
                (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as Continuation<*>) as g0_2).invokeSuspend(Result.success(Unit))
                return COROUTINE_SUSPENDED
            }
            // Body 13 finishes synchronously, so its answer is replaced by Unit.
            13 -> {
                (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as Continuation<*>) as g0_2).invokeSuspend(Result.success(Unit))
                return Unit
            }
            // Bodies 7, 14 and 15 receive an r1.a0_2 rather than a CoroutineScope; create stores
            // it in o.
            7, 14, 15 ->
                return (create(p1 as r1.a0_2, p2 as Continuation<*>) as g0_2).invokeSuspend(Result.success(Unit))
            16 ->
                return (create(p1 as h8.r_2, p2 as Continuation<*>) as g0_2).invokeSuspend(Result.success(Unit))
            28 ->
                return (create(p1 as kd.u_2, p2 as Continuation<*>) as g0_2).invokeSuspend(Result.success(Unit))
            else -> {
                (create(p1 as kotlinx.coroutines.flow.FlowCollector, p2 as Continuation<*>) as g0_2).invokeSuspend(Result.success(Unit))
                return COROUTINE_SUSPENDED
            }
        }
    }

    /**
     * Every body calls result.getOrThrow() before its own work, so a failure delivered on resume
     * is rethrown inside that body; bodies 4 and 18 swallow it, and body 11 resets state before
     * rethrowing. A callee's return is compared by identity with COROUTINE_SUSPENDED. If it
     * matches, the body returns at once and the next resume jumps to the label set just before the
     * call. Most bodies reject an unknown label with IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (c) {
            // Calls the stored block with the scope and this continuation, so a suspension inside
            // the block resumes this instance at label 1. The block's return value is discarded
            // and the body returns Unit.
            0 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val scope = o as kotlinx.coroutines.CoroutineScope
                        val block = p as Function2<Any?, Any?, Any?>
                        n = 1
                        if (block.invoke(scope, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Acts only when node.y is true. It then looks for a b0.a_2 through u3.e_2.f with key
            // b0.h_2.B, falling back to b0.i(node). When one is found, it calls M on it with
            // u1.a_2.o(node) and the request in p.
            1 -> {
                val node: z0.n_2 = o as b0.h_2
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        if (node.y) {
                            // When node.c.y is false, or both lookups give null, there is no
                            // responder and the body ends with Unit without suspending.
                            val responder: b0.a_2? = if (!node.c.y) {
                                null
                            } else {
                                (u3.e_2.f(node, b0.h_2.B) as b0.a_2?) ?: b0.i(node)
                            }
                            if (responder != null) {
                                val coordinates = u1.a_2.o(node)
                                val request = p as ae.f_2
                                n = 1
                                if (responder.M(coordinates, request, this) === suspended) return suspended
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Hands state.b a bb.e_2 collector (tag 0) built from p and returns suspended whatever
            // b returned. A resume at label 1 throws NoWhenBranchMatchedException, so this body
            // has no normal completion and ends only by an exception.
            2 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val state = (o as bb.k_2).state
                        val collector = bb.e_2(0, p as bb.f_2)
                        n = 1
                        state.b(collector, this)
                        return suspended
                    }
                    1 -> {
                        result.getOrThrow()
                        throw NoWhenBranchMatchedException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Collects the flow in o with a c4.a_2 collector over p (tag 1). It returns Unit once
            // b completes, either directly or on resume at label 1.
            3 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val flow = o as kotlinx.coroutines.flow.Flow
                        val collector = c4.a_2(p as n1_2, 1)
                        n = 1
                        if (flow.b(collector, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Calls a on appConfig. Every Throwable from the getter, from the call or from the
            // resumed result is caught, so this body always ends with Unit.
            4 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val app = p as TvApp
                        try {
                            val config = app.appConfig
                            n = 1
                            if (config.a(this) === suspended) return suspended
                        } catch (error: Throwable) {
                            // failures are dropped, as with runCatching
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (error: Throwable) {
                            // failures are dropped, as with runCatching
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Wraps p in a d0.m_2 handler (tag 1) and builds an h0_2 from the scope, o1_2.a_3 and
            // that handler, with 14 as its last argument. It passes the h0_2 to id.c0_2.g and
            // returns Unit once that call completes.
            5 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val scope = o as r1.a0_2
                        val handler = d0.m_2(p as h0.j0_2, 1)
                        n = 1
                        val config = o1_2.a_3
                        val scoped = id.c0_2.g(h0_2(scope, config, handler, null, 14), this)
                        if (scoped === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Calls animation.b with 0 minus the animation's current b field; for a field value of
            // 30 the argument is -30. After that call finishes, it sets host.c.a to false and runs
            // the Runnable in p. These two steps come after the label switch, so both the direct
            // path and the resumed path reach them.
            6 -> {
                val host = o as d2.d_2
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val animation = host.e
                        n = 1
                        val moved = animation.b(0.0F - animation.b, this)
                        if (moved === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                host.c.a.setValue(false)
                (p as Runnable).run()
                return Unit
            }
            // Passes the scope and an e0.a_2 block built from p to t7.e_2.k, then returns Unit
            // when that call completes.
            7 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val scope = o as r1.a0_2
                        val block = e0.a_2(p as e0.c_2, null)
                        n = 1
                        if (t7.e_2.k(scope, block, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Passes request.f and the character '/' to fd.l_2.L0. It gives that value, with
            // request.g and request.h, to the repository's e, then reacts to the answer.
            8 -> {
                val request = p as eb.g_2
                val viewModel = o as eb.m_2
                // Set either by the direct call or from the resumed result, so the handling below
                // serves both paths.
                val outcome: Any?
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val repository: r2_2 = viewModel.a
                        val trimmed = fd.l_2.L0(request.f, '/')
                        n = 1
                        outcome = repository.e(trimmed, request.g, request.h, this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> {
                        outcome = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The answer must be an ma.c_2. An ma.b_2 goes to eb.m_2.a(viewModel), an ma.a_2
                // passes its a field to viewModel.b, and any other subtype throws
                // NoWhenBranchMatchedException.
                val response = outcome as ma.c_2
                if (response is ma.b_2) {
                    eb.m_2.a(viewModel)
                } else {
                    if (response !is ma.a_2) {
                        throw NoWhenBranchMatchedException()
                    }
                    viewModel.b(response.a)
                }
                return Unit
            }
            // Uses three labels: 0 is the first entry, 1 resumes with a fetched status, and 2
            // resumes after the 5000 ms call. Example: with statuses k1_2.a, k1_2.a and then a
            // j1_2, the body fetches three times with two waits in between, then passes the j1_2's
            // a to viewModel.b.
            9 -> {
                val viewModel = p as eb.m_2
                val scope: kotlinx.coroutines.CoroutineScope
                var status: Any?
                if (n == 1) {
                    scope = o as kotlinx.coroutines.CoroutineScope
                    status = result.getOrThrow()
                } else {
                    if (n == 0) {
                        result.getOrThrow()
                        scope = o as kotlinx.coroutines.CoroutineScope
                    } else {
                        if (n != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        scope = o as kotlinx.coroutines.CoroutineScope
                        result.getOrThrow()
                    }
                    // When id.c0_2.r(scope) is false, the body stops with Unit before fetching.
                    if (!id.c0_2.r(scope)) return Unit
                    val repository: r2_2 = viewModel.a
                    // The scope is written back to o before each suspension because create sets o
                    // only once, and the resumed call restores the scope from there.
                    o = scope
                    n = 1
                    status = repository.j(this)
                    if (status === suspended) return suspended
                }
                // polls every five seconds while the state stays pending
                while (true) {
                    // i1_2.a and any j1_2 end the body. Only k1_2.a keeps the loop going, and any
                    // other l1_2 throws NoWhenBranchMatchedException.
                    val state = status as l1_2
                    if (state == i1_2.a) {
                        eb.m_2.a(viewModel)
                        return Unit
                    }
                    if (state is j1_2) {
                        viewModel.b(state.a)
                        return Unit
                    }
                    if (state != k1_2.a) {
                        throw NoWhenBranchMatchedException()
                    }
                    o = scope
                    n = 2
                    // Label 2 resumes into the else arm above, which rechecks the scope and
                    // fetches again, so the resumed path repeats exactly these steps.
                    if (id.c0_2.h(5000L, this) === suspended) return suspended
                    if (!id.c0_2.r(scope)) return Unit
                    val repository: r2_2 = viewModel.a
                    o = scope
                    n = 1
                    status = repository.j(this)
                    if (status === suspended) return suspended
                }
            }
            // First calls t on n0.d_2.G(context), passing an n0.x0_2 built from f0.a_2.n and 0.
            // After that it moves on to collecting what (o as f0.c_2).i() returns.
            10 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val key = f0.a_2.n
                        n = 1
                        if (n0.d_2.G(context).t(n0.x0_2(key, 0), this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        throw NoWhenBranchMatchedException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null from i() ends the body with Unit once the first step has finished.
                val flow = (o as f0.c_2).i() ?: return Unit
                val collector = bb.e_2(2, p as f0.o_2)
                n = 2
                // Returns suspended whatever m returned. A resume at label 2 throws
                // NoWhenBranchMatchedException, so past this point the body has no normal exit.
                ld.q0_2.m(flow as ld.q0_2, collector, this)
                return suspended
            }
            // Deals with an earlier job first: if o holds one, it calls d(null) and then waits in
            // F. After that it alternates blink.b.l between 1.0F and 0.0F, with an id.c0_2.h(500L)
            // call after each write, and never leaves the loop normally.
            11 -> {
                val blink = p as f0.i
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        // o is null when no earlier job was passed, and then the body goes
                        // straight to the loop.
                        val previousJob = o as id.d1_2?
                        if (previousJob != null) {
                            n = 1
                            previousJob.d(null)
                            if (previousJob.F(this) === suspended) return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    // Label 2 resumes after the 1.0F wait, so it writes 0.0F and waits again as
                    // label 3. Label 3 falls into the loop from the top.
                    2 -> {
                        try {
                            result.getOrThrow()
                            blink.b.l(0.0F)
                            n = 3
                            if (id.c0_2.h(500L, this) === suspended) return suspended
                        } catch (error: Throwable) {
                            blink.b.l(0.0F)
                            throw error
                        }
                    }
                    3 -> {
                        try {
                            result.getOrThrow()
                        } catch (error: Throwable) {
                            blink.b.l(0.0F)
                            throw error
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The catch also covers failures thrown by the wait calls inside the loop, with
                // the same reset to 0.0F.
                try {
                    while (true) {
                        blink.b.l(1.0F)
                        n = 2
                        if (id.c0_2.h(500L, this) === suspended) return suspended
                        blink.b.l(0.0F)
                        n = 3
                        if (id.c0_2.h(500L, this) === suspended) return suspended
                    }
                } catch (error: Throwable) {
                    blink.b.l(0.0F)
                    throw error
                }
            }
            // Passes the f0.p_2 in o and the h0_2 in p to a2_2.a and returns suspended whatever
            // that returned. A resume at label 1 throws NoWhenBranchMatchedException.
            12 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val scope = o as f0.p_2
                        val block = p as h0_2
                        n = 1
                        a2_2.a(scope, block, this)
                        return suspended
                    }
                    1 -> {
                        result.getOrThrow()
                        throw NoWhenBranchMatchedException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Runs entirely in one call and never suspends. It takes the index from n, where the
            // constructor put it.
            13 -> {
                result.getOrThrow()
                val viewModel = o as gb.y_2
                val kind = p as gb.b_2
                val index = n
                val state = viewModel.c
                // For kind.toString() equal to "A" and index 2, the key is "A:2".
                val key = kind.toString() + ":" + index
                // A repeat call with the same key does nothing unless the state currently holds a
                // gb.r_2. Otherwise it stores the key first, so a later call with that key is
                // skipped. It then sets the state to gb.s_2.a and viewModel.e to kc.s_2.c, and
                // passes two gb.w_2 blocks (tags 0 and 1) to id.c0_2.t with r0_2.h(viewModel).
                if (viewModel.g != key || state.getValue() is gb.r_2) {
                    viewModel.g = key
                    state.m(null, gb.s_2.a)
                    viewModel.e.m(null, kc.s_2.c)
                    id.c0_2.t(r0_2.h(viewModel), null, null, gb.w_2(viewModel, kind, index, null, 0), 3)
                    id.c0_2.t(r0_2.h(viewModel), null, null, gb.w_2(viewModel, kind, index, null, 1), 3)
                }
                return Unit
            }
            // Calls E0 on the r1.a0_2 receiver with an h0.u_2 block built from p (tag 0), then
            // returns Unit when it completes.
            14 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val scope = o as r1.a0_2
                        val block = h0.u_2(0, p as xc.c_2, null)
                        n = 1
                        if (scope.E0(block, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Passes a d0.v0_2 built from the receiver and p to id.c0_2.g, then returns Unit once
            // it completes.
            15 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val scope = o as r1.a0_2
                        val owner = p as d0.b1_2
                        n = 1
                        val scoped = id.c0_2.g(d0.v0_2(scope, owner, null, 0), this)
                        if (scoped === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Unlike most bodies, this one returns a value rather than Unit, and invoke passes it
            // through unchanged.
            16 -> {
                val fetcher = p as h8.o_2
                val response: h8.r_2
                val source: Any?
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        response = o as h8.r_2
                        // A null response.e throws IllegalStateException("body == null") before
                        // anything suspends.
                        val body = response.e ?: throw IllegalStateException("body == null")
                        // The response is kept in o across the suspension because the later
                        // mime-type step reads response.d after the resume.
                        o = response
                        n = 1
                        source = h8.o_2.b(fetcher, body, this)
                        if (source === suspended) return suspended
                    }
                    1 -> {
                        response = o as h8.r_2
                        source = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val imageSource = source as a8.r_2
                // Builds the mime type from fetcher.a_3 and response.d.a(), then returns c8.i
                // applied to the source, that type and a8.i.NETWORK.
                val mimeType = h8.o_2.f(fetcher.a_3, response.d.a())
                return c8.i(imageSource, mimeType, a8.i.NETWORK)
            }
            // Chains a8.b_2 (tag 4) over the receiver, d8.d_2, jb.k_2 and hb.k_2, and wraps the
            // result with ld.r0_2.i. It collects the resulting flow with an hb.i collector over p
            // and returns Unit once b completes.
            17 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val owner = o as y.w_2
                        val loader = a8.b_2(4, owner)
                        val request = d8.d_2(loader, null)
                        val wrapper = jb.k_2(request)
                        val flow = ld.r0_2.i(hb.k_2(wrapper, 0))
                        val collector = hb.i(p as hb.y_2, 0)
                        n = 1
                        if (flow.b(collector, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Sets loading to true, then calls id.c0_2.C with source.d.a and a b0.f_2 block (tag
            // 18). The Boolean result is only cast, and any Throwable, including a failed cast, is
            // caught.
            18 -> {
                val viewModel = p as hb.y_2
                val loading = viewModel.k
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        loading.m(null, true)
                        try {
                            val source = viewModel.a
                            n = 1
                            val refreshed = id.c0_2.C(source.d.a, b0.f_2(18, source, null), this)
                            if (refreshed === suspended) return suspended
                            refreshed as Boolean
                        } catch (error: Throwable) {
                            // failures are dropped, as with runCatching
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow() as Boolean
                        } catch (error: Throwable) {
                            // failures are dropped, as with runCatching
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Sits after the label switch, so loading goes back to false on success, on a
                // caught failure and on the resumed path alike.
                loading.m(null, false)
                return Unit
            }
            // With zero or one slide the body returns Unit at once. With more, it calls
            // id.c0_2.h(6500L) before each step.
            19 -> {
                val slides = o as List<*>
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        if (slides.size <= 1) return Unit
                        n = 1
                        if (id.c0_2.h(6500L, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    val current = p as MutableIntState
                    ib.i.a_3
                    // Advances the index modulo the size of the list captured at creation; with 3
                    // slides and index 2 the next value is (2 + 1) % 3 = 0.
                    current.l((current.k() + 1) % slides.size)
                    n = 1
                    if (id.c0_2.h(6500L, this) === suspended) return suspended
                }
            }
            20 -> {
                val viewModel = p as ib.k_2
                val errorState = viewModel.i
                val loading = viewModel.g
                val thirdSection = viewModel.e
                val firstSection = viewModel.c
                var outcome: Any? = kc.s_2.c
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        // Raises loading only when both firstSection and thirdSection are empty,
                        // so a refresh over data already on screen does not raise it.
                        val scope = o as kotlinx.coroutines.CoroutineScope
                        if ((firstSection.c.getValue() as List<*>).isEmpty() &&
                            (thirdSection.c.getValue() as List<*>).isEmpty()
                        ) {
                            loading.m(null, true)
                        }
                        // Clears the error, then starts three ib.j_2 loads (tags 0, 1, 2) through
                        // id.c0_2.d on the scope and collects them with t7.e_2.P.
                        errorState.l(null)
                        val deferreds = t7.e_2.P(
                            arrayOf<id.f0_2>(
                                id.c0_2.d(scope, null, ib.j_2(viewModel, null, 0), 3),
                                id.c0_2.d(scope, null, ib.j_2(viewModel, null, 1), 3),
                                id.c0_2.d(scope, null, ib.j_2(viewModel, null, 2), 3)
                            )
                        ) as Collection<id.f0_2>
                        n = 1
                        // waits for all three loads, as awaitAll does
                        if (!deferreds.isEmpty()) {
                            // Starts each deferred and registers a node for it through id.c0_2.q.
                            // All the nodes share one id.d_2 disposer, so every registration can
                            // be disposed together.
                            val pending = deferreds.toTypedArray()
                            val awaitAll = id.e_2(pending)
                            val continuation = id.l_2(1, intercepted())
                            continuation.s()
                            val size = pending.size
                            val nodes = arrayOfNulls<id.c_2>(size)
                            for (index in 0 until size) {
                                val deferred = pending[index]
                                (deferred as id.k1_2).start()
                                val node = id.c_2(awaitAll, continuation)
                                node.r = id.c0_2.q(deferred, true, node)
                                nodes[index] = node
                            }
                            val disposer = id.d_2(nodes)
                            for (index in 0 until size) {
                                id.c_2.t.set(nodes[index], disposer)
                            }
                            // If the continuation's state is no longer a p1_2, the disposer runs
                            // at once; otherwise it is attached to the continuation.
                            if (id.l_2.s.get(continuation) !is p1_2) {
                                disposer.b()
                            } else {
                                continuation.v(disposer)
                            }
                            // The value from continuation.r() is compared with suspended below;
                            // any other value is handled as the result list, just like a resume at
                            // label 1.
                            outcome = continuation.r()
                        }
                        if (outcome === suspended) return suspended
                    }
                    1 -> {
                        outcome = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val results = outcome as List<*>
                // Loading is lowered on every path that reaches here, before the error check.
                loading.m(null, false)
                // an error is only shown when every request failed and nothing is loaded
                if (!results.all { (it as ma.c_2) is ma.a_2 }) {
                    return Unit
                }
                // All three sections, including viewModel.d, must be empty; if any has data, the
                // failures stay silent.
                if ((firstSection.c.getValue() as List<*>).isEmpty() &&
                    (viewModel.d.c.getValue() as List<*>).isEmpty() &&
                    (thirdSection.c.getValue() as List<*>).isEmpty()
                ) {
                    // Takes the a field of the first failure, falling back to the
                    // common_provider_unreachable text through viewModel.b.a. If that first
                    // failure's a is null, the fallback text is shown even when later failures
                    // carry messages. An empty result list also falls back, because all() is true
                    // and firstOrNull gives null.
                    val failure = results.firstOrNull { (it as ma.c_2) is ma.a_2 } as? ma.a_2
                    val message = failure?.a ?: viewModel.b.a(R.string.common_provider_unreachable)
                    errorState.m(null, message)
                    return Unit
                }
                return Unit
            }
            // Collects owner.z.a with an h0.a0_2 collector (tag 2) that holds owner and the scope.
            // It returns suspended whatever b returned, and Unit only on a resume at label 1.
            21 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val scope = o as kotlinx.coroutines.CoroutineScope
                        val owner = p as j0.p_2
                        val flow = owner.z.a
                        val collector = h0.a0_2(owner, 2, scope)
                        n = 1
                        flow.b(collector, this)
                        return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Calls r.c_2.c on the animatable from (o as ee.e_2).c with target 0.0F, spec p, null
            // and 12, then returns Unit after it completes.
            22 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val animatable = (o as ee.e_2).c as r.c_2
                        val spec = p as r.i
                        n = 1
                        if (r.c_2.c(animatable, 0.0F, spec, null, this, 12) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Passes fields b, c, d and e of the request in p to repository.b, discards the result
            // and returns Unit.
            23 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val repository: c2_2 = (o as kb.h_2).a
                        val request = p as ta.o_2
                        n = 1
                        if (repository.b(request.b, request.c, request.d, request.e, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Returns handler.b's own result, or the resumed value at label 1, rather than Unit.
            24 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val handler: ec.a_2 = (o as l2.g_2).q
                        n = 1
                        return handler.b(p as l2.m_2, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Labels 0 and 1 share a single path. Each pass writes (o as lb.z_2).f() into p
            // through l and then calls id.c0_2.h(400L); the loop ends only by suspension or an
            // exception.
            25 -> {
                if (n != 0 && n != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                while (true) {
                    (p as g1_2).l((o as lb.z_2).f())
                    n = 1
                    if (id.c0_2.h(400L, this) === suspended) return suspended
                }
            }
            // Collects the ld.b1_2 flow in o with a bb.e_2 collector (tag 3) over p. If b ever
            // returns, directly or through a resume, the body throws NoWhenBranchMatchedException.
            26 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val flow: kotlinx.coroutines.flow.Flow = o as ld.b1_2
                        val collector = bb.e_2(3, p as lb.z_2)
                        n = 1
                        if (flow.b(collector, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw NoWhenBranchMatchedException()
            }
            // Resolves a string for the entry in o, using entry.e when it is set and otherwise
            // calling player.c.d(entry.a).
            27 -> {
                val entry = o as lb.a0_2
                val player = p as lb.z_2
                val resolved: String
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val known = entry.e
                        if (known != null) {
                            resolved = known
                        } else {
                            val lookup = player.c
                            val entryId = entry.a
                            n = 1
                            val fetched = lookup.d(entryId, this)
                            if (fetched === suspended) return suspended
                            // A null from the lookup ends the body with Unit, and the same check
                            // applies on the resumed path.
                            resolved = (fetched as String?) ?: return Unit
                        }
                    }
                    1 -> {
                        resolved = (result.getOrThrow() as String?) ?: return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Builds an ab.q_2 from the resolved string and entry.c, passing 0, 248, null and
                // true as given.
                val item = ab.q_2(0, 248, resolved, entry.c, null, true)
                val current = player.h
                // Skips all work when player.h already has an a equal to the resolved string; a
                // null h counts as different. For example, if h.a is "s1" and the resolved value
                // is "s1", the body returns Unit and the player is left untouched.
                if (current?.a != resolved) {
                    player.h = item
                    val overlay = player.d
                    // player.h is updated first. The item then goes to overlay.e when d is set and
                    // e is null, and to player.j otherwise.
                    if (overlay != null && player.e == null) {
                        overlay.e(item)
                    } else {
                        player.j(item)
                    }
                }
                return Unit
            }
            // Collects the state in p with an ld.l_2 collector over the producer receiver (tag 0),
            // and returns suspended whatever b returned.
            28 -> {
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val producer = o as kd.u_2
                        val state = p as ld.d1_2
                        val collector = ld.l_2(producer, 0)
                        n = 1
                        state.b(collector, this)
                        return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // Default body, reached for c of 29 or any value not matched above. It collects
                // the md.z_2 flow in p with an h0.a0_2 (tag 6) holding a fresh
                // kotlin.jvm.internal.s_2 and the receiving collector. It returns suspended
                // regardless, and a resume at label 1 throws NoWhenBranchMatchedException.
                when (n) {
                    0 -> {
                        result.getOrThrow()
                        val collector = o as kotlinx.coroutines.flow.FlowCollector
                        val ref = kotlin.jvm.internal.s_2()
                        val flow: ld.q0_2 = p as md.z_2
                        val inner = h0.a0_2(ref, 6, collector)
                        n = 1
                        flow.b(inner, this)
                        return suspended
                    }
                    1 -> {
                        result.getOrThrow()
                        throw NoWhenBranchMatchedException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
