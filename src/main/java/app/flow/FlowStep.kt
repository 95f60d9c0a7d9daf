/*
 * Implements several flow operators in one Flow class, with caseIndex deciding what body is and
 * what arg configures. Case 0 retries a failing upstream, case 1 drops leading values through
 * FlowOperator, case 2 collects through a branch that can end collection early, and case 3
 * combines an array of flows. The remaining cases wrap the downstream collector together with a
 * store or repository and collect body through that wrapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.di.DataMapper
import app.guide.RepositoryTask
import app.playlist.VpnConfigRepository
import app.preferences.AdsJsonStore
import app.preferences.AppearanceRepository
import app.preferences.ProfileListStore
import app.preferences.ConfigJsonStore
import app.preferences.PlaybackRepository
import app.preferences.EpgSettingsStore
import app.preferences.SourceSettingsStore
import app.retry.RetryPredicate
import app.search.SearchQuery
import app.veltevan.state.CollectorBranch
import app.tv.screens.FlowAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.combineInternal

class FlowStep(
    val body: Any?,
    val caseIndex: Int,
    val arg: Any?
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (caseIndex) {
            0 -> {
                // Re-collects the upstream while the predicate allows another attempt
                var failure = (body as FlowAdapter).catchImpl(collector)
                var attempt = 0L
                while (failure != null) {
                    val retry = arg as RetryPredicate
                    // Attempt starts at 0, so a predicate allowing attempt < 2 gives three
                    // collections in all before the third failure is thrown.
                    if (retry.invoke(collector, failure, attempt)) {
                        attempt += 1
                        failure = body.catchImpl(collector)
                    } else {
                        throw failure
                    }
                }
            }
            1 -> {
                // Skips values until the predicate first fails
                val seen = Ref.BooleanRef()
                val primary = FlowOperator(seen, collector, arg as ReplayResetter)
                (body as Flow<Any?>).collect(primary)
            }
            2 -> {
                // Collection is stopped by the branch throwing an abort that it owns
                val dispatcher = CollectorBranch(arg as ReplayResetter, 3, collector)
                try {
                    (body as Flow<Any?>).collect(dispatcher)
                } catch (abort: AbortFlowException) {
                    // Aborts owned by another collector are rethrown so outer operators stop too,
                    // while this branch's own abort ends collection normally.
                    if (abort.owner !== dispatcher) throw abort
                }
            }
            3 -> {
                val sources = body as Array<Flow<Any?>>
                val cap = arg as SearchQuery
                // Combine emits only once every source has produced at least one value.
                collector.combineInternal(sources, { null }, RepositoryTask(3, cap, null))
            }
            // Cases 4 to 11 each collect body through a wrapper built from the collector and that
            // case's store; case 8 uses DataMapper instead of CollectorBranch.
            4 -> (body as Flow<Any?>).collect(CollectorBranch(collector, 8, arg as VpnConfigRepository))
            5 -> (body as Flow<Any?>).collect(CollectorBranch(collector, 10, arg as AdsJsonStore))
            6 -> (body as Flow<Any?>).collect(CollectorBranch(collector, 11, arg as ConfigJsonStore))
            7 -> (body as Flow<Any?>).collect(CollectorBranch(collector, 12, arg as AppearanceRepository))
            8 -> (body as Flow<Any?>).collect(DataMapper(collector, arg as EpgSettingsStore))
            9 -> (body as Flow<Any?>).collect(CollectorBranch(collector, 13, arg as PlaybackRepository))
            10 -> (body as Flow<Any?>).collect(CollectorBranch(collector, 14, arg as ProfileListStore))
            else -> (body as Flow<Any?>).collect(CollectorBranch(collector, 15, arg as SourceSettingsStore))
        }
    }
}
