/*
 * Bundles unrelated roles, each usable only after the constructor that fills the slots its methods
 * cast. With the no-argument constructor, filterUnblocked prunes two expiry maps, and pickWeighted
 * draws from the leading equal-c group and caches that draw. With an r.p_2, c, i, o and u combine
 * each index's element into result vectors that are created on first use and then reused. With a
 * store and init tasks, processJob runs loadInitialData once behind a state check and a lock.
 */
package app.category

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Pair
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.veltevan.core.database.IptvDatabase_Impl
import id.a1_2
import id.k1_2
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import r.g1_2
import x9.i0
import x9.z0_2

/**
 * Shared holder with four slots; the constructor that was used decides what each slot contains
 * and which of the methods below apply.
 */
class StreamSelector : g1_2 {
    var secondary: Any? = null
    var auxiliary: Any? = null
    /**
     * Every constructor assigns this; the var slots may stay null, and the animation methods fill
     * them on first use.
     */
    val target: Any?
    var primary: Any? = null

    constructor(context: Context) {
        val systemService = context.applicationContext
            .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
        target = systemService as? ConnectivityManager
        primary = Handler(Looper.getMainLooper())
    }

    constructor(service: ExecutorService) {
        secondary = Handler(Looper.getMainLooper())
        auxiliary = v7.a_2(0, this)
        target = u7.l_2(service, 0)
        primary = id.c0_2.k(target as Executor)
    }

    constructor(executor: Executor, config: c9.d_2, listener: TaskListener, callback: d9.c_2) {
        this.target = executor
        this.primary = config
        this.secondary = listener
        this.auxiliary = callback
    }

    constructor(database: IptvDatabase_Impl) {
        target = database
        primary = DatabaseAdapter(database, 14)
        secondary = DatabaseAdapter(database, 15)
        auxiliary = t7.d_2(InsertionAdapter(database, 5), 13, UpdateAdapter(database, 5))
    }

    constructor() {
        val random = Random()
        secondary = HashMap<Any?, Any?>()
        auxiliary = random
        target = HashMap<Any?, Any?>()
        primary = HashMap<Any?, Any?>()
    }

    constructor(items: z0_2?, adapter: t7.d_2, reader: t7.j_2, writer: t7.q_2) {
        target = if (items != null) i0.p(items) else z0_2.q
        this.primary = adapter
        this.secondary = reader
        this.auxiliary = writer
    }

    constructor(store: q3.z_2, initTasks: List<*>) {
        auxiliary = store
        target = rd.c_2()
        val completion = id.r_2(true)
        completion.Q(null)
        primary = completion
        secondary = kc.l_2.A0(initTasks)
    }

    constructor(animations: r.p_2) {
        this.target = animations
    }

    constructor(animation: r.a0_2) : this(r.r_2(2, animation))

    companion object {
        /** Drops every entry whose expiry time is not after [now]. */
        @JvmStatic
        fun <K> removeExpired(now: Long, map: HashMap<K, Long>) {
            // Keys are gathered first and removed afterwards, because removing from the map while
            // iterating its entries would throw ConcurrentModificationException.
            val expired = ArrayList<K>()
            for (entry in map.entries) {
                // An expiry equal to now counts as expired: with now = 100, an entry at 100 is
                // dropped and one at 101 is kept.
                if (entry.value <= now) {
                    expired += entry.key
                }
            }
            for (i in expired.indices) {
                map.remove(expired[i])
            }
        }
    }

    /** Returns the entries whose service location and priority are not currently excluded. */
    @Suppress("UNCHECKED_CAST")
    fun filterUnblocked(entries: List<s4.b_2>): ArrayList<s4.b_2> {
        val now = SystemClock.elapsedRealtime()
        // Only the no-argument constructor puts HashMaps in these slots; otherwise the casts throw
        // ClassCastException.
        val excludedLocations = target as HashMap<Any?, Long>
        removeExpired(now, excludedLocations)
        val excludedPriorities = primary as HashMap<Any?, Long>
        removeExpired(now, excludedPriorities)
        val result = ArrayList<s4.b_2>()
        for (i in entries.indices) {
            val entry = entries[i]
            // An entry survives only when neither its b nor its c is still a key in the matching
            // map, and input order is kept.
            if (!excludedLocations.containsKey(entry.b) && !excludedPriorities.containsKey(entry.c)) {
                result.add(entry)
            }
        }
        return result
    }

    override fun c(initialValue: r.o_2, targetValue: r.o_2, initialVelocity: r.o_2): Long {
        // The result is the largest value d returns over all indices, or 0 when b() reports no
        // elements.
        var maxDuration = 0L
        for (index in 0 until initialValue.b()) {
            maxDuration = maxOf(
                maxDuration,
                (target as r.p_2).get(index).d(initialValue.a(index), targetValue.a(index), initialVelocity.a(index))
            )
        }
        return maxDuration
    }

    /** Reads the initial data, through the init tasks when there are any, and publishes it. */
    suspend fun loadInitialData() {
        val store = auxiliary as q3.z_2
        val initTasks = secondary as List<*>?
        val data: q3.c_2 = if (initTasks != null && !initTasks.isEmpty()) {
            // Non-empty init tasks route the read through store.d().b with a q3.j_2 built from
            // this object; an empty or null list reads directly with false.
            store.d().b(q3.j_2(store, this, null)) as q3.c_2
        } else {
            q3.z_2.c(store, false) as q3.c_2
        }
        (auxiliary as q3.z_2).s.E(data)
    }

    fun execute2(command: Runnable) {
        (target as u7.l_2).execute(command)
    }

    /**
     * Room re-queries and re-emits whenever the programmes table changes; the query has no bind
     * arguments and runs outside a transaction.
     */
    fun observeLastEndTime() = CoroutinesRoom.createFlow(
        target as IptvDatabase_Impl,
        false,
        arrayOf("programmes"),
        QueryCallable(this, RoomSQLiteQuery.acquire("SELECT MAX(endMillis) FROM programmes", 0), 1)
    )

    override fun i(playTimeNanos: Long, initialValue: r.o_2, targetValue: r.o_2, initialVelocity: r.o_2): r.o_2 {
        // The vector is created once from initialValue.c() and then overwritten in place, so every
        // call returns the same object.
        if (primary == null) {
            primary = initialValue.c()
        }
        val valueVector = primary as r.o_2
        for (index in 0 until valueVector.b()) {
            valueVector.e(
                index,
                (target as r.p_2).get(index)
                    .b(playTimeNanos, initialValue.a(index), targetValue.a(index), initialVelocity.a(index))
            )
        }
        return valueVector
    }

    /** Runs [loadInitialData] once under the lock, then completes the pending deferred. */
    suspend fun processJob() {
        val completion = primary as id.r_2
        // This check skips the lock entirely once the state read through k1_2.c is no longer an
        // a1_2.
        if (k1_2.c.get(completion) !is a1_2) {
            return
        }
        val mutex = target as rd.c_2
        mutex.d()
        // The release sits in finally, so a failing load still frees the lock; U is then not
        // called, and a later call can retry.
        try {
            // The state is checked again after locking, because another caller may have finished
            // the load while this one waited.
            if (k1_2.c.get(primary as id.r_2) !is a1_2) {
                return
            }
            loadInitialData()
            (primary as id.r_2).U(Unit)
        } finally {
            mutex.f(null)
        }
    }

    /**
     * Picks an entry among those with the lowest priority value, weighted by their weights.
     * A choice made for a given group is remembered and returned again for the same group.
     */
    @Suppress("UNCHECKED_CAST")
    fun pickWeighted(entries: List<s4.b_2>): s4.b_2? {
        val selectionsTaken = secondary as HashMap<Any?, s4.b_2>
        val candidates = filterUnblocked(entries)
        // Fewer than two survivors go straight to x9.r_2.i with null, with no sorting or caching.
        if (candidates.size < 2) {
            return x9.r_2.i(candidates, null)
        }
        Collections.sort(candidates, a5.k_2(15))
        val topPriority = ArrayList<Pair<*, Int>>()
        // After sorting with a5.k_2(15), the leading run whose c equals the first entry's c forms
        // the group, and each member adds its (b, d) pair to the cache key.
        val minPriority = candidates[0].c
        var index = 0
        while (index < candidates.size) {
            val candidate = candidates[index]
            if (minPriority == candidate.c) {
                topPriority.add(Pair(candidate.b, candidate.d))
                index++
                continue
            }
            // A group of one returns that entry at once and leaves the cache untouched.
            if (topPriority.size == 1) {
                return candidates[0]
            }
            break
        }
        // The key list is compared by content, so a later identical group reuses the stored pick.
        val cached = selectionsTaken[topPriority]
        if (cached == null) {
            val group = candidates.subList(0, topPriority.size)
            var totalWeight = 0
            for (i in group.indices) {
                totalWeight += group[i].d
            }
            // This is a cumulative-weight draw. With weights 3 and 1 the total is 4: picks 0 to 2
            // stop at the first entry (cumulative 3), and pick 3 stops at the second (cumulative
            // 4). A total of 0 makes nextInt throw IllegalArgumentException.
            val pick = (auxiliary as Random).nextInt(totalWeight)
            var cumulative = 0
            var selected: s4.b_2
            var i = 0
            while (true) {
                if (i >= group.size) {
                    selected = x9.r_2.j(group)
                    break
                }
                selected = group[i]
                cumulative += selected.d
                if (pick < cumulative) {
                    break
                }
                i++
            }
            selectionsTaken[topPriority] = selected
            return selected
        }
        return cached
    }

    override fun o(playTimeNanos: Long, initialValue: r.o_2, targetValue: r.o_2, initialVelocity: r.o_2): r.o_2 {
        // This uses the same lazy reuse as i, but the vector comes from initialVelocity.c() and
        // lives in secondary.
        if (secondary == null) {
            secondary = initialVelocity.c()
        }
        val velocityVector = secondary as r.o_2
        for (index in 0 until velocityVector.b()) {
            velocityVector.e(
                index,
                (target as r.p_2).get(index)
                    .c(playTimeNanos, initialValue.a(index), targetValue.a(index), initialVelocity.a(index))
            )
        }
        return velocityVector
    }

    override fun u(initialValue: r.o_2, targetValue: r.o_2, initialVelocity: r.o_2): r.o_2 {
        // This is created from initialVelocity.c() on first use and kept in auxiliary, apart from
        // the slots used by i and o.
        if (auxiliary == null) {
            auxiliary = initialVelocity.c()
        }
        val endVelocityVector = auxiliary as r.o_2
        for (index in 0 until endVelocityVector.b()) {
            endVelocityVector.e(
                index,
                (target as r.p_2).get(index).e(initialValue.a(index), targetValue.a(index), initialVelocity.a(index))
            )
        }
        return endVelocityVector
    }
}
