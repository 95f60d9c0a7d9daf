/*
 * Packs several unrelated roles into one class. Each constructor fixes kind and fills the untyped
 * slots platformCrossing and platformAliasInfo. Each method then casts those slots to the types
 * its own role expects, so a method called on an instance built by a different constructor can
 * fail with ClassCastException. isLive changes meaning by role: it is the attached flag for the
 * registry methods, the registered flag for unregister, and the drain-in-progress marker for
 * flush, drain and commitNodes. In the registry role, performRestore may run only once and only
 * before the owner reaches STARTED.
 */
package app.playback

import a5.x_2
import android.content.Context
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IInterface
import android.os.Parcel
import androidx.compose.ui.focus.FocusState
import e1.v
import java.io.IOException
import java.util.ArrayDeque
import kotlin.random.Random
import o.y_2

/**
 * Holder shared by several small components; [kind] tells which role an instance plays.
 */
class PolicyHolder : i5.l_2 {
    val kind: Int
    var platformCrossing: Any? = null
    var platformAliasInfo: Any? = null
    var isLive: Boolean = false

    constructor(request: a5.r_2, features: Array<g9.c_2>) {
        kind = 5
        platformAliasInfo = request
        platformCrossing = features
        isLive = false
    }

    /**
     * Scans the list in order and stops at the first element whose a matches pointerId under
     * r1.p_2.a. It returns that element's h, or false when the list is empty or nothing matches.
     */
    fun isPressed(pointerId: Long): Boolean {
        val changes = (platformAliasInfo as t7.d_2).b as List<*>
        var change: r1.s_2? = null
        for (i in changes.indices) {
            val candidate = changes[i] as r1.s_2
            if (r1.p_2.a(candidate.a, pointerId)) {
                change = candidate
                break
            }
        }
        return change?.h ?: false
    }

    fun execute(client: h9.a_2, completionSource: v9.a_2) {
        // This method expects an instance from the kind 5 constructor, which stores the request in
        // platformAliasInfo.
        val request = (platformAliasInfo as a5.r_2).c as j5.b_2
        val gmsClient: com.google.android.gms.common.internal.a_2 = client as l9.d_2
        // The checks run under the client's lock so that state m, the a() test and the read of j
        // stay consistent. m == 5 raises DeadObjectException, and a false a() raises
        // IllegalStateException.
        val service: IInterface? = synchronized(gmsClient.f) {
            if (gmsClient.m == 5) {
                throw DeadObjectException()
            }
            if (!gmsClient.a()) {
                throw IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.")
            }
            val connected = gmsClient.j
            j9.o_2.c(connected, "Client is connected but service is null")
            connected
        }
        val proxy = service as l9.a_2
        val telemetryData = request.c as j9.h_2?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.n)
        // A leading 0 or 1 tells the receiver whether a parcelled payload follows.
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // One-way transaction, code 1
            proxy.c.transact(1, parcel, null, 1)
        } finally {
            // The parcel is returned to the pool even when transact throws.
            parcel.recycle()
        }
        val task = completionSource.a
        // Completion fields are set under task.b before flush runs, and flush is called only after
        // that lock is released.
        synchronized(task.b) {
            task.h()
            task.a = true
            task.d = null
        }
        (task.c as PolicyHolder).flush(task)
    }

    /** 1 = crossed, 2 = not crossed, 3 = collapsed. */
    fun crossStatus(): Int {
        val info = platformAliasInfo as androidx.datastore.preferences.protobuf.k_2
        val start = info.b
        val end = info.c
        // Worked example: b = 3 and c = 7 give 2, b = 7 and c = 3 give 1, and equal values give 3.
        if (start < end) {
            return 2
        }
        if (start > end) {
            return 1
        }
        return 3
    }



    fun performAttach() {
        val owner: androidx.lifecycle.t_2 = platformCrossing as c7.f_2
        val lifecycle = owner.g()
        // Attaching is allowed only while the lifecycle is still INITIALIZED. A second attach
        // fails because registry.b is already true.
        if (lifecycle.c != androidx.lifecycle.o_2.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.a(c7.b_2(0, owner))
        val registry = platformAliasInfo as c7.e_2
        if (registry.b) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        lifecycle.a(c.e_2(2, registry))
        registry.b = true
        isLive = true
    }

    fun performRestore(bundle: Bundle?) {
        // Attaches on demand, so callers may skip an explicit performAttach.
        if (!isLive) {
            performAttach()
        }
        val lifecycle = (platformCrossing as c7.f_2).g()
        if (lifecycle.c.compareTo(androidx.lifecycle.o_2.STARTED) >= 0) {
            throw IllegalStateException("performRestore cannot be called when owner is " + lifecycle.c)
        }
        val registry = platformAliasInfo as c7.e_2
        if (!registry.b) {
            throw IllegalStateException("You must call performAttach() before calling performRestore(Bundle).")
        }
        // A second restore is rejected because registry.d stays true once set.
        if (registry.d) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // Only the nested bundle under this key is kept, and a null bundle or a missing key leaves
        // c null.
        registry.c = bundle?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        registry.d = true
    }

    fun performSave(outBundle: Bundle) {
        val registry = platformAliasInfo as c7.e_2
        val components = Bundle()
        // Restored entries are copied first, so keys that no provider writes again survive. A
        // provider's fresh bundle replaces a restored entry with the same key.
        val restored = registry.c
        if (restored != null) {
            components.putAll(restored)
        }
        val providers = registry.a
        val iterator = n.d_2(providers)
        providers.o.put(iterator, false)
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            components.putBundle(entry.key as String, (entry.value as c7.d_2).a())
        }
        // An empty result adds nothing, so the key is absent rather than empty in outBundle.
        if (!components.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components)
        }
    }

    fun unregister() {
        val receiver = platformAliasInfo as o4.a_2
        val context = platformCrossing as Context
        // The guard makes a repeated call do nothing, and clearing the flag keeps later calls from
        // unregistering twice.
        if (isLive) {
            context.unregisterReceiver(receiver)
            isLive = false
        }
    }

    fun flush(task: ee.e_2) {
        synchronized(platformCrossing!!) {
            // platformCrossing serves as the lock and isLive marks a drain in progress. A second
            // caller returns at once and relies on the running loop to empty the queue, and a null
            // queue means there is nothing to drain.
            if (platformAliasInfo as ArrayDeque<*>? == null || isLive) {
                return
            }
            isLive = true
        }
        while (true) {
            val listener = synchronized(platformCrossing!!) {
                val next = (platformAliasInfo as ArrayDeque<*>).poll() as v9.c_2?
                if (next == null) {
                    isLive = false
                    return
                }
                next
            }
            // Taking and releasing listener.b waits for any thread that holds it before
            // dispatching.
            synchronized(listener.b) {}
            // Dispatch happens outside the holder lock, so a slow executor does not block other
            // threads that queue work.
            listener.a.execute(h3.a_2(12, listener, task, false))
        }
    }


    override fun toString(): String {
        // Only kind 4 has a custom form. For example, isLive true with crossStatus 1 prints
        // "SingleSelectionLayout(isStartHandle=true, crossed=CROSSED, info=" followed by a
        // newline, a tab, the info and ")".
        return when (kind) {
            4 -> {
                val builder = StringBuilder("SingleSelectionLayout(isStartHandle=").append(isLive)
                    .append(", crossed=")
                val crossed = when (crossStatus()) {
                    1 -> "CROSSED"
                    2 -> "NOT_CROSSED"
                    3 -> "COLLAPSED"
                    else -> "null"
                }
                builder.append(crossed)
                    .append(", info=\n\t").append(platformAliasInfo).append(')')
                    .toString()
            }
            else -> super.toString()
        }
    }


    constructor(owner: o.l_2, event: t7.d_2) {
        kind = 7
        platformCrossing = owner
        platformAliasInfo = event
    }


    constructor(owner: c7.f_2) {
        kind = 2
        platformCrossing = owner
        platformAliasInfo = c7.e_2()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 8 leaves both slots null. Kind 9 sets only a plain object in platformCrossing,
        // which leaves platformAliasInfo null, and any other kind gets a y_2 and a p0.e_2 with 16
        // preallocated slots.
        when (kind) {
            8 -> {}
            9 -> platformCrossing = Any()
            else -> {
                platformCrossing = y_2()
                platformAliasInfo = p0.e_2(arrayOfNulls<() -> Unit>(16))
            }
        }
    }

    constructor(context: Context, handler: Handler, listener: o4.u_2) {
        kind = 6
        // The application context is stored rather than the passed context.
        platformCrossing = context.applicationContext
        platformAliasInfo = o4.a_2(this, handler, listener)
    }

    constructor(source: m4.g_2) {
        kind = 1
        platformCrossing = source
        platformAliasInfo = j9.f_2(14)
    }

    constructor(
        isLive: Boolean,
        platformCrossing: h0.n_2,
        platformAliasInfo: androidx.datastore.preferences.protobuf.k_2,
    ) {
        kind = 4
        this.isLive = isLive
        this.platformCrossing = platformCrossing
        this.platformAliasInfo = platformAliasInfo
    }

    companion object {


        @JvmStatic
        fun drain(holder: PolicyHolder) {
            (holder.platformCrossing as y_2).a()
            holder.isLive = false
            val listeners = holder.platformAliasInfo as p0.e_2
            val size = listeners.o
            if (size > 0) {
                val content = listeners.c
                var i = 0
                do {
                    (content[i] as () -> Any?).invoke()
                } while (++i < size)
            }
            listeners.h()
        }

        @JvmStatic
        fun commitNodes(holder: PolicyHolder) {
            val states = holder.platformCrossing as y_2
            val keys = states.b
            val metadata = states.a
            // Metadata is read in 8-slot groups, one byte per slot, and key index (i shl 3) + j
            // maps a byte back to its key.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // Skip groups without any occupied slot
                    if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // Worked example: for i below lastIndex, i - lastIndex is negative, its
                        // inv() is non-negative and the shift gives 0, so count = 8. At i ==
                        // lastIndex the shift gives 1, so count = 7 and the loop breaks after that
                        // group.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // Only bytes below 0x80 are treated as occupied; the next line shifts
                            // the following byte into the low position.
                            if (slot and 0xffL < 0x80L) {
                                val node = keys[(i shl 3) + j] as v
                                // The node's state comes from the y_2 of the holder that e1.d_2.E
                                // returns. A missing state sends the message to u1.a_2.t instead.
                                val state = ((e1.d_2.E(node).platformCrossing as y_2).e(node) as FocusState?)
                                    ?: u1.a_2.t("committing a node that was not updated in the current transaction")
                                node.B = state
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            // Reset happens after every node is committed: the states, the isLive flag and the
            // callback list.
            states.a()
            holder.isLive = false
            (holder.platformAliasInfo as p0.e_2).h()
        }
    }
}
