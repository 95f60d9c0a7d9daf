/*
 * Adapts raw flow values (preference snapshots, database row lists, profile and ad records,
 * visible list items) into the shapes downstream collectors expect, with one conversion per
 * integer tag. Each instance is fixed to one tag when built, and emit passes every incoming value
 * through caseMapper. caseMapper casts the value to the type that tag assumes and emits one result
 * to delegate; tag 4 is the exception, since it skips nulls. A value of the wrong type throws
 * ClassCastException, at the cast or on element access, so each tag must be paired with the
 * matching upstream flow.
 */
package app.di

import androidx.datastore.preferences.core.Preferences
import app.category.LiveEntity
import app.category.MovieEntity
import app.category.SeriesEntity
import app.category.WatchProgressEntity
import app.category.CategoryCount
import app.playlist.AppConfig
import app.preferences.EpgMatchSummary
import app.preferences.EpgPrefs
import app.preferences.ParentalPrefs
import app.preferences.PlaybackConfig
import app.preferences.PreferenceKeys
import app.preferences.EpgSettingsStore
import app.support.toWatchProgress
import app.playlist.toLiveChannel
import app.playlist.toMovie
import app.playlist.toSeries
import app.xtream.model.AdBanner
import app.xtream.model.AdPlacement
import app.xtream.model.PlaylistSource
import app.xtream.model.Profile
import app.xtream.model.SavedItem
import app.xtream.model.XtreamSession
import com.veltevan.core.datastore.AdRecord
import com.veltevan.core.datastore.ProfileRecord
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import androidx.compose.foundation.lazy.LazyListItemInfo
/**
 * Flow collector that transforms each upstream value according to [tag]
 * and forwards the result to [delegate].
 */
class DataMapper(
    val delegate: FlowCollector<Any?>,
    val tag: Int,
) : FlowCollector<Any?> {

    /** Collector for the JSON string map stored in the preferences of [EpgSettingsStore]. */
    @Suppress("UNUSED_PARAMETER")
    constructor(delegate: FlowCollector<Any?>, syncer: EpgSettingsStore) : this(delegate, 25)

    /**
     * Suspends until the delegate has accepted the mapped result, so a slow delegate also slows
     * the upstream flow.
     */
    override suspend fun emit(value: Any?) {
        caseMapper(value, tag)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun caseMapper(value: Any?, kind: Int) {
        // Tag 25 is the tag chosen by the secondary constructor.
        when (kind) {
            0 -> delegate.emit((value as ParentalPrefs).requirePinToWatch)
            1 -> {
                val items = value as List<LazyListItemInfo>
                // An empty list yields (0, 0), the same pair as when only the first item is
                // visible.
                delegate.emit(Pair(items.firstOrNull()?.index ?: 0, items.lastOrNull()?.index ?: 0))
            }
            2 -> {
                val count = value as Long?
                val rounded = count?.takeIf { it < System.currentTimeMillis() }
                delegate.emit(rounded)
            }
            3 -> {
                val items = value as List<SavedItem>
                // Duplicate item ids collapse into one set entry.
                delegate.emit(items.map { it.itemId }.toSet())
            }
            // A null is not forwarded at all, so the delegate sees nothing rather than a null.
            4 -> if (value != null) delegate.emit(value)
            5 -> {
                val rows = value as List<AdRecord>
                // Placements are matched ignoring case. Rows with an unknown placement, or with
                // neither image set, are dropped. The output keeps the input order and is not
                // sorted by sortOrder.
                delegate.emit(rows.mapNotNull { r ->
                    val p = AdPlacement.all.firstOrNull { it.key.equals(r.placement, ignoreCase = true) }
                        ?: return@mapNotNull null
                    val land = r.imageLandscape
                    val port = r.imagePortrait
                    if (land.isNullOrBlank() && port.isNullOrBlank()) return@mapNotNull null
                    // opensUrl is true only when clickType equals "url" ignoring case.
                    AdBanner(
                        id = r.id,
                        title = r.title,
                        placement = p,
                        opensUrl = r.clickType.equals("url", ignoreCase = true),
                        clickUrl = r.clickUrl,
                        imageLandscape = land,
                        imagePortrait = port,
                        sortOrder = r.sortOrder,
                    )
                })
            }
            6 -> {
                val rows = value as Map<String, String>
                delegate.emit(AppConfig(rows))
            }
            7 -> {
                val rows = value as List<CategoryCount>
                // Rows with a null catId are skipped, and when two rows share a catId, toMap keeps
                // the later row's count.
                delegate.emit(rows.mapNotNull { row ->
                    val name = row.catId ?: return@mapNotNull null
                    name to row.n
                }.toMap())
            }
            // Three tags share each entity conversion, so several flows of the same row type map
            // the same way.
            8, 9, 12 -> {
                val rows = value as List<LiveEntity>
                delegate.emit(rows.map { it.toLiveChannel() })
            }
            10, 11, 13 -> {
                val rows = value as List<MovieEntity>
                delegate.emit(rows.map { it.toMovie() })
            }
            14, 15, 16 -> {
                val rows = value as List<SeriesEntity>
                delegate.emit(rows.map { it.toSeries() })
            }
            17 -> {
                // A missing source emits an empty string instead of null.
                val rec = value as PlaylistSource?
                delegate.emit(rec?.serverUrl ?: "")
            }
            18 -> delegate.emit((value as EpgPrefs).xmltvUrl)
            19 -> delegate.emit((value as EpgPrefs).summary)
            20 -> {
                val raw = value as Long?
                val now = System.currentTimeMillis()
                // A future or missing timestamp falls back to now before one day (86,400,000 ms)
                // is subtracted. For example, raw = 1,000,000,000 gives 913,600,000.
                val basis = if (raw != null && raw < now) raw else now
                delegate.emit(basis - 86_400_000L)
            }
            21 -> {
                val fetched = value as List<ProfileRecord>
                // Only whether a pin hash exists is passed on; the hash itself is not copied into
                // Profile.
                val mapped = fetched.map { p ->
                    Profile(id = p.id, name = p.name, isKid = p.isKid, hasPin = p.pinHash != null)
                }
                delegate.emit(mapped)
            }
            22 -> {
                val sources = value as List<PlaylistSource>
                // The first active source wins, otherwise the first source of any kind; an empty
                // list emits null.
                delegate.emit(sources.firstOrNull { it.isActive } ?: sources.firstOrNull())
            }
            23 -> {
                val rows = value as List<WatchProgressEntity>
                // Rows whose used/capacity ratio is above 0.92 are dropped.
                delegate.emit(rows.filter { row ->
                    val ratio = if (row.durationMs > 0) row.positionMs.toFloat() / row.durationMs else 0f
                    // A position of 95,000 out of 100,000 gives 0.95 and is dropped, while exactly
                    // 0.92 is kept. A zero or negative duration counts as ratio 0 and is kept.
                    ratio <= 0.92f
                }.map { it.toWatchProgress() })
            }
            24 -> {
                val snapshot = value as Preferences
                // Absent summary keys default to zero and an absent custom XMLTV URL becomes an
                // empty string, so a fresh preferences file still yields a complete EpgPrefs.
                val summary = EpgMatchSummary(
                    snapshot[PreferenceKeys.sumLastSyncKey] ?: 0L,
                    snapshot[PreferenceKeys.sumTotalKey] ?: 0,
                    snapshot[PreferenceKeys.sumIdKey] ?: 0,
                    snapshot[PreferenceKeys.sumNameKey] ?: 0,
                    snapshot[PreferenceKeys.sumUnmatchedKey] ?: 0,
                )
                delegate.emit(
                    EpgPrefs(
                        xmltvUrl = snapshot[PreferenceKeys.customXmltvUrlKey] ?: "",
                        summary = summary,
                    )
                )
            }
            25 -> {
                val prefs = value as Preferences
                val raw = prefs[PreferenceKeys.appConfigKey]
                var parsed: Map<String, String> = emptyMap()
                // Null or blank stored text skips parsing, and an empty map is emitted.
                if (raw != null && !raw.isBlank()) {
                    // Non-blank string values of the stored JSON object; empty map if it cannot be parsed.
                    parsed = runCatching {
                        val json = JSONObject(raw)
                        buildMap {
                            val keys = json.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                // optString also turns non-string values such as numbers into
                                // text; entries that are missing or blank are not copied.
                                val text = json.optString(key).takeUnless { it.isBlank() }
                                if (text != null) {
                                    put(key, text)
                                }
                            }
                        }
                    }.getOrDefault(emptyMap())
                }
                delegate.emit(parsed)
            }
            26 -> {
                val prefs = value as Preferences
                // Missing flags default to VLC mode on, HTTP direct off and resume off, while
                // unset external player entries stay null.
                val config = PlaybackConfig(
                    prefs[PreferenceKeys.externalPlayerKey],
                    prefs[PreferenceKeys.externalPlayerNameKey],
                    prefs[PreferenceKeys.vlcModeKey] ?: true,
                    prefs[PreferenceKeys.httpDirectKey] ?: false,
                    prefs[PreferenceKeys.resumePlaybackKey] ?: false,
                )
                delegate.emit(config)
            }
            27 -> {
                val snapshot = value as Preferences
                delegate.emit(snapshot[PreferenceKeys.activeProfileIdKey])
            }
            28 -> {
                val prefs = value as Preferences
                val host = prefs[PreferenceKeys.serverUrlKey]
                val user = prefs[PreferenceKeys.usernameKey]
                val pass = prefs[PreferenceKeys.passwordKey]
                // A session needs a non-blank host, user and password, otherwise null is emitted.
                // A missing expiry is passed as null inside the session.
                val session = if (host.isNullOrBlank() || user.isNullOrBlank() || pass.isNullOrBlank()) null
                              else XtreamSession(host, user, pass, prefs[PreferenceKeys.expiresAtKey])
                delegate.emit(session)
            }
            else -> {
                // Every tag not matched above, including negative numbers and any above 28, is
                // read as a Preferences snapshot.
                val snapshot = value as Preferences
                delegate.emit(snapshot[PreferenceKeys.activeSourceKeyKey])
            }
        }
    }
}
