/*
 * Packs seventeen coroutine bodies into one SuspendLambda and picks one by kind: 0 through 15,
 * plus a catch-all reached by the kind 16 that the z.v constructor sets. target holds the object
 * each body works on. invoke calls create to copy the task for a new run and then starts it with
 * invokeSuspend, which reads label to find where a suspended run resumes. Before each suspending
 * call a body stores the next label, so a resume re-enters the matching branch; kinds 8 and 16
 * instead use label as data and finish without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.input

import androidx.work.impl.workers.ConstraintTrackingWorker
import com.veltevan.core.database.IptvDatabase_Impl
import app.artist.ArtistCollector
import app.artist.ArtistViewModel
import app.batch.BatchCallable
import app.catalog.CatalogCollector
import app.guide.CatalogViewModel
import app.guide.RepositoryTask
import app.guide.SuspendCheck
import app.viewmodel2.ActionDispatcher
import app.viewmodel2.DashboardViewModel
import app.data.PurgeTask
import app.playlist.ActivationRepository
import app.playlist.BannerState
import app.playlist.EpgSyncer
import app.login.ProfileViewModel
import app.result.ActionFailure
import app.result.ActionSuccess
import app.preferences.PreferenceKeys
import app.sync.SyncViewModel
import app.tasks.SyncStep
import y1.y2_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class SuspendTask(
    val kind: Int,
    var target: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * For most kinds this is the resume state and starts at 0; the two secondary constructors
     * store a caller value here, which kind 8 writes out and the catch-all compares against
     * polling.b, and neither body changes it.
     */
    var label: Int = 0

    /**
     * Kind 8 starts with no target; create fills it in from the invoke argument.
     */
    constructor(label: Int, completion: Continuation<Any?>?) : this(8, null, completion) {
        this.label = label
    }

    /**
     * Kind 16 lands in the else branches of create and invokeSuspend.
     */
    constructor(target: z.v, label: Int, completion: Continuation<Any?>?) : this(16, target, completion) {
        this.label = label
    }

    /**
     * Returns a new task of the same kind with label back at 0, so each invoke starts from the
     * first state; only kinds 8 and 16 carry label over.
     */
    override fun create(obj: Any?, c: Continuation<*>): Continuation<Unit> = when (kind) {
        0 ->
            SuspendTask(0, target as f0.i, c as Continuation<Any?>)
        1 ->
            SuspendTask(1, target as ProfileViewModel, c as Continuation<Any?>)
        2 ->
            SuspendTask(2, target as CatalogViewModel, c as Continuation<Any?>)
        3 ->
            SuspendTask(3, target as BatchCallable, c as Continuation<Any?>)
        4 ->
            SuspendTask(4, target as ld.r_2, c as Continuation<Any?>)
        5 ->
            SuspendTask(5, target as Function1<*, *>, c as Continuation<Any?>)
        6 ->
            SuspendTask(6, target as EpgSyncer, c as Continuation<Any?>)
        7 ->
            SuspendTask(7, target as DashboardViewModel, c as Continuation<Any?>)
        8 -> {
            val task = SuspendTask(label, c as Continuation<Any?>)
            task.target = obj
            task
        }
        9 ->
            SuspendTask(9, target as SyncViewModel, c as Continuation<Any?>)
        10 ->
            SuspendTask(10, target as r1.a0_2, c as Continuation<Any?>)
        11 ->
            SuspendTask(11, target as s.r_2, c as Continuation<Any?>)
        12 ->
            SuspendTask(12, target as s.x_2, c as Continuation<Any?>)
        13 ->
            SuspendTask(13, target as s.k0_2, c as Continuation<Any?>)
        14 ->
            SuspendTask(14, target as ConstraintTrackingWorker, c as Continuation<Any?>)
        15 ->
            SuspendTask(15, target as ArtistViewModel, c as Continuation<Any?>)
        else ->
            SuspendTask(target as z.v, label, c as Continuation<Any?>)
    }

    /**
     * Each branch builds a fresh task and runs it once with a successful Unit result. Kind 8 and
     * the catch-all always report Unit, and kind 13 always reports COROUTINE_SUSPENDED. The
     * earlier branches take 8 and 13, so the 0..15 branch passes invokeSuspend's value through for
     * the rest, and that value may itself be COROUTINE_SUSPENDED.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? = when (kind) {
        8 -> {
            val task = create(obj, obj2 as Continuation<*>) as SuspendTask
            task.invokeSuspend(Result.success(Unit))
            Unit
        }
        13 -> {
            (create(obj, obj2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            // The kind 13 body returns only by suspending, so this matches what it would give.
            COROUTINE_SUSPENDED
        }
        in 0..15 ->
            (create(obj, obj2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
        else -> {
            val task = create(obj, obj2 as Continuation<*>) as SuspendTask
            task.invokeSuspend(Result.success(Unit))
            Unit
        }
    }

    /**
     * Most bodies share one shape. At label 0 a body checks the result, stores the next label and
     * makes its suspending call, returning COROUTINE_SUSPENDED if that call does. When resumed at
     * a stored label, it rethrows a failed result and continues after that call. Any label it
     * never stores raises IllegalStateException.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val state: f0.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    state = target as f0.i
                    label = 1
                    // Kind 0 passes a db.d_2 built with tag 2 and the f0.i to id.c0_2.g; resuming
                    // at 1 just returns Unit.
                    if (id.c0_2.g(db.d_2(2, state, null), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            1 -> {
                // Kind 1 runs seeder.seed, repo.refresh and repo.load(false) in that order, with
                // labels 1, 2 and 3 marking each wait. Resuming at 1 falls through to refresh.
                // Resuming at 2 skips to load because label < 2 fails, and resuming at 3 returns.
                // If no call suspends, one invocation walks all three.
                val pVm = target as ProfileViewModel
                val repo: ActivationRepository = pVm.repository
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val seeder = pVm.seeder
                        label = 1
                        if (seeder.seed(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    2 -> result.throwOnFailure()
                    3 -> {
                        result.throwOnFailure()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (label < 2) {
                    label = 2
                    if (repo.refresh(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                label = 3
                if (repo.load(false, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            2 -> {
                val vm = target as CatalogViewModel
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Kind 2 passes categoryFlow and itemFlow, in that order, to md.c_2.a,
                    // together with CatalogCollector(vm, 1), ld.i0.c and a RepositoryTask wrapping
                    // SuspendCheck(3, null, 0).
                    val findCategories = vm.categoryFlow
                    val findAll = vm.itemFlow
                    label = 1
                    val check = SuspendCheck(3, null, 0)
                    val runner = CatalogCollector(vm, 1)
                    val tasks = arrayOf<kotlinx.coroutines.flow.Flow>(findCategories, findAll)
                    val races = RepositoryTask(check, null)
                    if (md.c_2.a(runner, this, ld.i0.c, races, tasks) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            3 -> {
                val task: BatchCallable
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Kind 3 has a single suspending step, BatchCallable.start.
                    task = target as BatchCallable
                    label = 1
                    if (task.start(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            4 -> {
                val suspendableRunner: ld.r_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    suspendableRunner = target as ld.r_2
                    label = 1
                    // Kind 4 calls b on the ld.r_2 with md.t_2.c as its first argument.
                    if (suspendableRunner.b(md.t_2.c, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            5 -> {
                val call: Function1<Long, Any?>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    label = 1
                    // Kind 5 first calls id.c0_2.h(16L). Both the direct path and a resume at
                    // label 1 then call the target function with the current System.nanoTime(),
                    // and that call's value becomes the body's result.
                    if (id.c0_2.h(16L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                call = target as Function1<Long, Any?>
                val startTime = System.nanoTime()
                return call.invoke(startTime)
            }
            6 -> {
                val pd = target as EpgSyncer
                val database = pd.dao
                val startup: Any?
                if (label != 0) {
                    if (label == 1) {
                        result.throwOnFailure()
                        startup = result.getOrNull()
                    } else if (label == 2) {
                        result.throwOnFailure()
                        return Unit
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    result.throwOnFailure()
                    val latestProgramTime = database.latestTime()
                    label = 1
                    // Kind 6 feeds database.latestTime() through ld.r0_2.m and reads the outcome
                    // as a nullable Long; a resume at label 1 takes that outcome from result
                    // instead.
                    startup = ld.r0_2.m(latestProgramTime, this)
                    if (startup === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                val latest = startup as Long?
                val currentTimeMillis = System.currentTimeMillis()
                // Nothing is purged when no value comes back or the value is earlier than now; a
                // value equal to or after now goes on to the purge.
                if (latest == null || latest < currentTimeMillis) {
                    return Unit
                }
                label = 2
                // cutoff is one day (in milliseconds) before now
                if (u3.e_2.d(database.db as IptvDatabase_Impl, PurgeTask(database, currentTimeMillis - 86400000L), this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            7 -> {
                val viewModel = target as DashboardViewModel
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val state = viewModel.actions
                        // Kind 7 executes actions with an ActionDispatcher(viewModel, 13); a
                        // resume at label 1 reads the outcome from result, and any outcome other
                        // than ActionSuccess ends the run.
                        val observedState = ActionDispatcher(viewModel, 13)
                        label = 1
                        outcome = state.execute(observedState, this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    }
                    2 -> {
                        result.throwOnFailure()
                        val state = viewModel.banner.getValue() as BannerState?
                        if (state != null && !state.active && state.error == null) {
                            viewModel.banner.l(null)
                        }
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (outcome !is ActionSuccess) {
                    return Unit
                }
                // After id.c0_2.h(2_500L), banner.l(null) is called only for a non-null
                // BannerState that is inactive and has no error; the label 2 resume path repeats
                // the same check.
                label = 2
                if (id.c0_2.h(2_500L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                val state = viewModel.banner.getValue() as BannerState?
                if (state != null && !state.active && state.error == null) {
                    viewModel.banner.l(null)
                }
                return Unit
            }
            8 -> {
                // Kind 8 never suspends: it checks the result and passes label, the value given to
                // its constructor, to d on the u3.b_2 under PreferenceKeys.LAST_POSITION.
                result.throwOnFailure()
                val owner = target as u3.b_2
                val previousKey = PreferenceKeys.LAST_ID
                val key = PreferenceKeys.LAST_POSITION
                owner.d(key, label)
                return Unit
            }
            9 -> {
                val pVm = target as SyncViewModel
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val actions = pVm.actions
                        // Kind 9 runs actions.execute with SyncStep(4, pVm); a resume at label 1
                        // reads the outcome from result.
                        val r = SyncStep(4, pVm)
                        label = 1
                        outcome = actions.execute(r, this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    }
                    2 -> {
                        result.throwOnFailure()
                        pVm.status.l(null)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // ActionFailure ends the run without further calls. An outcome that is neither
                // ActionSuccess nor ActionFailure, null included, throws
                // NoWhenBranchMatchedException.
                if (outcome !is ActionSuccess) {
                    if (outcome !is ActionFailure) {
                        throw NoWhenBranchMatchedException()
                    }
                    return Unit
                }
                // After a success and id.c0_2.h(900L), status.l(null) is called; resuming at label
                // 2 makes the same call.
                label = 2
                if (id.c0_2.h(900L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                pVm.status.l(null)
                return Unit
            }
            10 -> {
                val finalAction: r1.a0_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    finalAction = target as r1.a0_2
                    // Kind 10 calls the function held in B and passes the r1.a0_2 itself as the
                    // first argument.
                    val event = finalAction.B
                    label = 1
                    if (event.invoke(finalAction, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            11 -> {
                val audit: s.r_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Kind 11 hands three fresh kotlin.jvm.internal.u_2 references and the s.r_2
                    // to a TrackingCollector with tag 2, and b on audit.z.a receives that
                    // collector.
                    val firstRef = kotlin.jvm.internal.u_2()
                    val secondRef = kotlin.jvm.internal.u_2()
                    val thirdRef = kotlin.jvm.internal.u_2()
                    audit = target as s.r_2
                    val pendingAudits = audit.z.a
                    val leftoverRunnable = TrackingCollector(firstRef, secondRef, thirdRef, audit, 2)
                    label = 1
                    // the collection does not return normally, so the task stays suspended
                    pendingAudits.b(leftoverRunnable, this)
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            12 -> {
                val callback: s.x_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    callback = target as s.x_2
                    label = 1
                    // Kind 12 calls ie.l_2.t0 with the s.x_2, a null second argument and this
                    // task.
                    if (ie.l_2.t0(callback, null, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            13 -> {
                val metadata = target as s.k0_2
                // Kind 13 has three states: 0 on the first run, 1 after calling a on J, and 2
                // after the call inside the loop. Resuming at 2 first calls d on E when E is set,
                // then carries on like a fresh run.
                when (label) {
                    0 -> result.throwOnFailure()
                    1 -> result.throwOnFailure()
                    2 -> {
                        result.throwOnFailure()
                        val job = metadata.E
                        job?.let { (it as s.w0_2).d() }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // resuming from the wait on J goes straight to the loop
                if (label != 1) {
                    // This runs for labels 0 and 2 and calls a on J once before the loop when J is
                    // set.
                    val nextTombstone = metadata.J
                    if (nextTombstone != null) {
                        label = 1
                        if (nextTombstone.a(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                while (true) {
                    if (metadata.E != null) {
                        val cleanupPredicate = s.i.q
                        label = 2
                        // The call goes to t on the value n0.d_2.G derives from this coroutine's
                        // context, with n0.x0_2(s.i.q, 0) as argument. Whether it returns at once
                        // or the task later resumes at label 2, d on E follows.
                        if (n0.d_2.G(context).t(n0.x0_2(cleanupPredicate, 0), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        val oldJob = metadata.E
                        oldJob?.let { (it as s.w0_2).d() }
                    }
                    val nextTombstone = metadata.J
                    if (nextTombstone != null) {
                        label = 1
                        if (nextTombstone.a(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
            }
            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val worker = target as ConstraintTrackingWorker
                    label = 1
                    // Kind 14 returns whatever ConstraintTrackingWorker.e gives for the worker; a
                    // resume at label 1 returns the delivered value, which can be null.
                    val progress = ConstraintTrackingWorker.e(worker, this)
                    if (progress === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    return progress
                }
                return result.getOrNull()
            }
            15 -> {
                val uVm = target as ArtistViewModel
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Kind 15 passes uVm.source through ld.r0_2.q twice: first with
                    // RepositoryTask(7, uVm, null), then with a RepositoryTask around y2_2(uVm,
                    // null). It then passes an ArtistCollector(uVm) to b on the result.
                    val artistMoviesFlow = ld.r0_2.q(uVm.source, RepositoryTask(7, uVm, null))
                    val thumbLoader = y2_2(uVm, null)
                    val defaultBuffer = ld.a0_2.a
                    val artistMoviesPipeline = ld.r0_2.q(artistMoviesFlow, RepositoryTask(thumbLoader, null))
                    val artistFlow = ArtistCollector(uVm)
                    label = 1
                    if (artistMoviesPipeline.b(artistFlow, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            else -> {
                // The catch-all never suspends. With label as j, it calls polling.k.d() when
                // state.b.k() differs from j or state.c.k() is non-zero. It then always calls
                // state.a(j, 0), clears state.e and calls k on polling.h if present. For j = 5,
                // state.b.k() = 5 with state.c.k() = 0 skips polling.k.d(), while state.c.k() = 3
                // triggers it.
                result.throwOnFailure()
                val polling = target as z.v
                val j = label
                val state = polling.b
                if (state.b.k() != j || state.c.k() != 0) {
                    polling.k.d()
                }
                state.a(j, 0)
                state.e = null
                polling.h?.k()
                return Unit
            }
        }
    }
}
