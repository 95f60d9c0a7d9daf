/*
 * Bundles several two-argument callbacks into one callable type: a case index picks the branch,
 * and a single captured payload is cast to the type that branch needs. Most cases render a
 * composable for the payload with the Composer passed as the first argument. One case searches
 * text for any of a set of characters, and another folds over the elements of a coroutine context
 * to check that a flow emission comes from the collector's own context.
 */
package com.veltevan.tv.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import collect.SafeEmitter
import com.veltevan.core.network.admin.SupportMessageDto
import context.ContextElement
import coroutines.EpisodeClickAction
import coroutines.Subject
import coroutines.TaskHandle
import coroutines.TaskKeys
import data.SyncItem
import app.detail.DetailKind
import home.HomeCards
import home.UpNextItem
import scopes.Category
import app.player.PlayerControls
import sync.SyncRows
import text.StringUtils
import app.xtream.model.CastMember
import app.player2.ZapChannel

@Suppress("UNCHECKED_CAST")
class TvRootBinaryFunction : (Any?, Any?) -> Any? {
    val caseIndex: Int
    val payload: Any?

    constructor(marker: Int, caseIndex: Int, payload: Any?) {
        this.caseIndex = caseIndex
        this.payload = payload
    }

    constructor(caseIndex: Int, payload: Any?) {
        this.caseIndex = caseIndex
        this.payload = payload
    }

    override fun invoke(o: Any?, o2: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                return openDetail(payload as MutableState<Any?>, o as DetailKind, o2 as Int?)
            }
            1 -> {
                val cArr = this.payload as CharArray
                val c = o as CharSequence
                val intValue = o2 as Int
                // Searches c from index intValue for the first character in cArr. Example: "a,b"
                // with [','] from 0 gives Pair(1, 1), the match position and its length of one; no
                // match gives null.
                val r0 = StringUtils.indexOfAny(c, cArr, intValue, false)
                return if (r0 < 0) null else Pair(r0, 1)
            }
            2 -> {
                PlayerControls.castMemberItem(this.payload as CastMember, o as Composer, updateChangedFlags(1))
                return Unit
            }
            3 -> {
                HomeCards.UpNextCard(this.payload as UpNextItem, o as Composer, updateChangedFlags(1))
                return Unit
            }
            4 -> {
                PlayerControls.showChannelCard(this.payload as ZapChannel, o as Composer, updateChangedFlags(7))
                return Unit
            }
            5 -> {
                // Called once per context element, with o as the running count: each element that
                // matches the collector's context adds one, and any mismatch sets Int.MIN_VALUE.
                val emitter = this.payload as SafeEmitter
                var count = o as Int
                val element = o2 as ContextElement
                val key = element.key
                val collectElement = emitter.context.get(key)
                // For the task element, the emitting task may be a nested scope task, so its
                // parents are walked before comparing.
                if (key === TaskKeys.TASK) {
                    val expected = collectElement as TaskHandle?
                    var current = element as TaskHandle?
                    // Walk up the parents of the emitting task until the expected one or a non-scope task.
                    while (true) {
                        var parentTask: TaskHandle? = null
                        if (current == null) {
                            break
                        }
                        // Stops at the expected task or at the first task that is not a Category.
                        if (current === expected || current !is Category) {
                            break
                        }
                        val handle = Subject.parentHandle.get(current) as EpisodeClickAction?
                        if (handle != null) {
                            parentTask = handle.parent
                        }
                        current = parentTask
                    }
                    if (current !== expected) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + current + ", expected child of " + expected
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString())
                    }
                    // A null expected task adds nothing to the count.
                    if (expected != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            6 -> {
                PlayerControls.supportMessageItem(this.payload as SupportMessageDto, o as Composer, updateChangedFlags(1))
                return Unit
            }
            else -> {
                SyncRows.SyncItemRow(this.payload as SyncItem, o as Composer, updateChangedFlags(1))
                return Unit
            }
        }
    }
}
