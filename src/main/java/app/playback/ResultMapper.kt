/*
 * Bundles many one-argument functions into one callable type, with the constructor's kind choosing
 * which branch invoke runs. Most branches cast the argument to a model type and return an
 * identifier or a prefixed key. A few branches have side effects (cancelling, editing focus
 * properties) or ignore the argument. A mismatched argument type throws ClassCastException, and
 * any kind above 28 or below 0 uses the LiveChannel key branch.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.playback

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import app.detail.RelatedItem
import app.home.feed.PosterUi
import app.task.Cancellable
import app.vpn.OpenVpnConnection
import app.xtream.model.CastMember
import app.xtream.model.Category
import app.xtream.model.Episode
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.SavedItem
import app.xtream.model.Season
import app.xtream.model.Series
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Single-argument lambdas; [kind] selects which one this instance runs.
 */
class ResultMapper(val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val e = item as Throwable
                return e.cause
            }
            1 -> {
                val raw = item as String
                // The trimmed copy is used only to test the prefix, and the replacement is applied
                // to the untouched raw line so leading whitespace is kept.
                val t = raw.trimStart()
                // Swap the first occurrence of a known alias when the line starts with it as a directive
                OpenVpnConnection.cipherAliases.firstOrNull { pair ->
                    t.startsWith(pair.first + " ") || t.startsWith(pair.first + "\t")
                }?.let { m ->
                    val alias = m.first
                    // Only the first matching pair in list order applies. An alias must be
                    // followed by a space or tab, so a line where the alias runs straight into
                    // more text is returned unchanged.
                    val suite = m.second
                    // Worked example: with pair ("A", "B") and raw "  A 1", start is 2 and the
                    // result is "  B 1".
                    val start = raw.indexOf(alias)

                    if (start >= 0) {
                        return raw.replaceRange(start, start + alias.length, suite)
                    }
                }
                return raw
            }
            // nextInt yields 0 to 2147418111, so the result spans 65536 to Int.MAX_VALUE.
            2 -> return Random.nextInt(2147418112) + 65536
            3 -> return item == null
            4 -> {
                val it = item as PosterUi
                val posterId = it.id
                return posterId
            }
            5 -> {
                val it = item as List<*>
                return (it.first() as PosterUi).id
            }
            // Returns the Int unchanged.
            6 -> {
                val item1 = item as Category
                val id: String = item1.id
                return id
            }
            7 -> {
                val item1 = item as Episode
                val id: String = item1.id
                return id
            }
            8 -> {
                val chapterId = item as Int
                val value = chapterId.toInt()
                return value
            }
            9 -> {
                val r = item as RelatedItem
                val relatedId = r.id
                return relatedId
            }
            10 -> {
                val m = item as CastMember
                return m.name
            }
            11 -> {
                val p1 = item as Cancellable
                // The cancel call is the effect; Unit is returned only to fit the function type.
                p1.cancel()
                return Unit
            }
            12 -> {
                val item1 = item as Category
                val id: String = item1.id
                return id
            }
            13 -> {
                val item1 = item as LiveChannel
                val streamId: Int = item1.streamId
                return streamId
            }
            14 -> {
                val item1 = item as Movie
                val streamId: Int = item1.streamId
                return streamId
            }
            15 -> {
                val s = item as LiveChannel
                // Same stream id as kind 13, widened to Long.
                val channelId = s.streamId.toLong()
                return channelId
            }
            16 -> {
                val item1 = item as Series
                val seriesId = item1.seriesId
                return seriesId
            }
            17 -> {
                val season = item as Season
                val seasonId = season.id
                return seasonId
            }
            18 -> {
                val element = item as CoroutineContext.Element
                // Returns null rather than throwing when the element is not a CoroutineDispatcher.
                return element as? CoroutineDispatcher
            }
            19 -> {
                val item1 = item as LiveChannel
                val streamId2: Int = item1.streamId
                return streamId2
            }
            20 -> {
                val item1 = item as Category
                val id: String = item1.id
                return id
            }
            21 -> {
                val savedItem = item as SavedItem
                return savedItem.key
            }
            22 -> {
                val properties = item as FocusProperties
                // Cancel on left stops focus from moving left out of the node; kind 23 does the
                // same for right.
                properties.left = FocusRequester.Cancel
                return Unit
            }
            23 -> {
                val it1 = item as FocusProperties
                it1.right = FocusRequester.Cancel
                return Unit
            }
            // The argument is ignored.
            24 -> return 250L
            25 -> {
                val unit = Unit
                // The cast is the only check here, and a non-Int argument throws.
                item as Int
                return unit
            }
            26 -> {
                val i = item as Byte
                val byte = i.toByte()
                // %x on a Byte prints its unsigned value, so 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", byte)
            }
            27 -> {
                val movie = item as Movie
                // Prefixes keep ids of different model types apart, so movie 42 gives "m42",
                // series 42 gives "s42" and channel 42 gives "c42".
                val movieKey = "m" + movie.streamId
                return movieKey
            }
            28 -> {
                val series = item as Series
                val seriesKey = "s" + series.seriesId
                return seriesKey
            }
            else -> {
                val channel = item as LiveChannel
                val channelKey = "c" + channel.streamId
                return channelKey
            }
        }
    }
}
