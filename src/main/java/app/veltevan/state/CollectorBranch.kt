/*
 * A single FlowCollector whose emit method dispatches on the integer branch and reads the untyped
 * owner and arg fields differently in each case. Most branches transform each value and pass the
 * result to a downstream collector held in owner: they map database rows, decode JSON from a
 * preferences snapshot, or assemble settings objects. Branches 0, 1, 2, 9 and the else case
 * instead feed values into state objects. Branches 3 and 4 test a suspend predicate and can end
 * collection by throwing. All casts are unchecked, so each branch must be given an owner and arg
 * of the types it expects; a mismatch only fails, with ClassCastException, when the first value
 * arrives.
 */
package app.veltevan.state

import appearance.Mode
import com.veltevan.core.datastore.AdRecord
import com.veltevan.core.datastore.PlaylistSourceRecord
import com.veltevan.core.datastore.ProfileRecord
import com.veltevan.core.network.admin.VpnLocationDto
import database.CategoryItem
import kotlin.jvm.internal.Ref
import app.xtream.model.EpgProgramme
import app.xtream.model.VpnLocation
import app.xtream.model.VpnProtocol
import app.preferences.AdsJsonStore
import app.preferences.AppearancePrefs
import app.preferences.AppearanceRepository
import preferences.AudioLanguage
import app.preferences.ProfileListStore
import app.preferences.ConfigJsonStore
import app.preferences.PlaybackPrefs
import app.preferences.PlaybackRepository
import preferences.PlayerChoice
import app.preferences.PreferenceKeys
import app.preferences.SourceSettingsStore
import preferences.StreamQuality
import preferences.SubtitleLanguage
import app.playlist.VpnConfigRepository
import theme.Accent
import theme.Background
import theme.BrowseLayout
import theme.CardSpacing
import theme.DisplaySize
import theme.EventsLayout
import theme.FontScale
import theme.GridColumns
import theme.SeriesLayout

/**
 * Flow collector whose behaviour is selected by [branch].
 */
@Suppress("UNCHECKED_CAST")
class CollectorBranch(
    val owner: Any?,
    val branch: Int,
    val arg: Any?,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    /**
     * Selects branch 5, with downstream held in owner and action in arg.
     */
    constructor(downstream: kotlinx.coroutines.flow.FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(downstream, 5, action)

    /** Sends START downstream the first time the subscriber count becomes positive. */
    suspend fun startCollecting(count: Int) {
        // Counts of zero or less do nothing. The BooleanRef in owner is a one-way latch, so for
        // counts 0, 2, 1 only the 2 sends START.
        if (count > 0) {
            val started = owner as Ref.BooleanRef
            if (!started.element) {
                // The latch is set before the suspending emit, so it is already true by the time
                // START reaches downstream.
                started.element = true
                (arg as kotlinx.coroutines.flow.FlowCollector<Any?>).f(ld.t0_2.START)
            }
        }
    }

    /**
     * Any branch code outside 0 to 15 falls into the else case, which treats owner as a list.
     */
    override suspend fun f(value: Any?) {
        when (branch) {
            0 -> {
                // The a_3 field of the incoming value is the target. The current value comes from
                // animatable.d() and is compared against it.
                val target = (value as f1.c_2).a_3
                val animatable = owner as r.c_2
                val currentSpecified = android.support.v4.media.session.b_2.r((animatable.d() as f1.c_2).a_3)
                // A coroutine is launched only when both values pass b_2.r and give different
                // results under f1.c_2.e. Every other combination takes the direct call in the
                // else path.
                if (currentSpecified && android.support.v4.media.session.b_2.r(target) &&
                    f1.c_2.e((animatable.d() as f1.c_2).a_3) != f1.c_2.e(target)
                ) {
                    // The animation block runs in the CoroutineScope held in arg, so its lifetime
                    // follows that scope and not this collector.
                    id.c0_2.t(arg as kotlinx.coroutines.CoroutineScope, null, null, AnimateToTargetBlock(animatable, target, null, 0), 3)
                } else {
                    // The target is rewrapped with f1.c_2 before being handed to r.b_2 together
                    // with animatable.
                    r.k0_2.a(animatable.f, r.b_2(animatable, f1.c_2(target), null))
                }
            }
            1 -> {
                val interaction = value as w.h_2
                val stateObj = owner as j0.a_2
                if (interaction is w.k_2) {
                    // The factory is built from stateObj.r only on the first k_2 interaction and
                    // is then cached in s. Later interactions reuse it.
                    var playerFactory = stateObj.s
                    if (playerFactory == null) {
                        playerFactory = j0.t_2.a(stateObj.r)
                        stateObj.s = playerFactory
                    }
                    // A fresh player is created for every k_2 interaction and configured with the
                    // current values of p and q at that moment.
                    val player = playerFactory.a(stateObj)
                    player.b(
                        interaction,
                        stateObj.n,
                        stateObj.v,
                        stateObj.w,
                        (stateObj.p.value as g1.v).a,
                        (stateObj.q.value as j0.f_2).d,
                        stateObj.x,
                    )
                    // Storing the player in t replaces any earlier one. l_2 and j_2 then call d()
                    // on whichever player is current, and do nothing while t is null.
                    stateObj.t.value = player
                } else if (interaction is w.l_2) {
                    (stateObj.t.value as j0.n_2?)?.d()
                } else if (interaction is w.j_2) {
                    (stateObj.t.value as j0.n_2?)?.d()
                } else {
                    // Interactions of any other type are handed to stateObj.c together with the
                    // scope from arg.
                    val scope = arg as kotlinx.coroutines.CoroutineScope
                    stateObj.c.c(interaction, scope)
                }
            }
            2 -> {
                val interaction = value as w.h_2
                val stateObj = owner as j0.p_2
                if (interaction is w.m_2) {
                    if (stateObj.H) {
                        stateObj.G0(interaction)
                    } else {
                        stateObj.I.a(interaction)
                    }
                } else {
                    val scope = arg as kotlinx.coroutines.CoroutineScope
                    var queue = stateObj.E
                    // The queue is created lazily from D and A on the first non-m_2 interaction. g
                    // is called on stateObj only at that creation, and the queue is then cached in
                    // E.
                    if (queue == null) {
                        val bounded = stateObj.A
                        val alpha = stateObj.D
                        queue = ee.e_2(alpha, bounded)
                        u7.c_2.g(stateObj)
                        stateObj.E = queue
                    }
                    queue.c(interaction, scope)
                }
            }
            3 -> {
                val predicate = owner as suspend (Any?) -> Boolean
                // Values that pass the predicate are forwarded unchanged. The first value that
                // fails throws, and that exception ends the collection.
                if (predicate(value)) {
                    (arg as kotlinx.coroutines.flow.FlowCollector<Any?>).f(value)
                } else {
                    throw md.a_2(this)
                }
            }
            4 -> {
                val predicate = owner as suspend (Any?) -> Boolean
                // Only the first matching value is stored: for values 1, 4, 7 with a predicate of
                // greater than 3, the ref ends up holding 4 and 7 is never seen. Values that do
                // not match are silently dropped.
                if (predicate(value)) {
                    (arg as Ref.ObjectRef<Any?>).element = value
                    throw md.a_2(this)
                }
            }
            5 -> {
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                (arg as suspend (Any?) -> Unit).invoke(value)
                downstream.f(value)
            }
            6 -> {
                // The value must be a Number. Fractions are truncated by toInt, so 2.9 counts as
                // 2.
                startCollecting((value as Number).toInt())
            }
            7 -> {
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                val items = value as List<CategoryItem>
                // Each CategoryItem is copied field by field in the original order. An empty input
                // list emits an empty list.
                val out = items.map { item ->
                    EpgProgramme(item.id, item.channelId, item.title, item.description, item.startTime, item.endTime)
                }
                downstream.f(out)
            }
            8 -> {
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                val raw = value as String
                var locations: List<VpnLocation> = emptyList()
                // A blank string, whether empty or only whitespace, yields an empty list without
                // using arg. Either way, a list is always emitted.
                if (!raw.isBlank()) {
                    val adminSafe = arg as VpnConfigRepository
                    // Any failure while decoding or mapping is caught and turns the whole result
                    // into an empty list, not a partial one.
                    locations = runCatching {
                        (adminSafe.json.a(raw, adminSafe.locationsSerializer) as Iterable<VpnLocationDto>).map { dto ->
                            VpnLocation(
                                dto.id,
                                dto.name,
                                dto.country ?: "",
                                dto.countryCode ?: "",
                                dto.city ?: "",
                                if (fd.s_2.Y(dto.protocol, "OpenVpn")) VpnProtocol.OPENVPN else VpnProtocol.WIREGUARD,
                            )
                        }
                    }.getOrDefault(emptyList())
                }
                downstream.f(locations)
            }
            9 -> {
                // The event is passed through to owner's c method, with arg as its first argument.
                val event = value as p7.c_2
                (owner as p7.g_2).c(arg as t7.m_2, event)
            }
            10 -> {
                val stateObj = arg as AdsJsonStore
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                // The key comes from the store in arg, and the snapshot returns null when that key
                // is absent.
                val rawJson = (value as u3.b_2).c(stateObj.key) as String?
                val adsList = if (rawJson != null) {
                    // An absent key and undecodable JSON both end up as an empty list, so
                    // downstream cannot tell the two apart.
                    runCatching {
                        stateObj.json.a(rawJson, wd.c_2(AdRecord.serializer(), 0)) as List<AdRecord>
                    }.getOrNull() ?: emptyList()
                } else {
                    emptyList()
                }
                downstream.f(adsList)
            }
            11 -> {
                val stateObj = arg as ConfigJsonStore
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                // This branch follows the same pattern as branch 10, but decodes a map from string
                // to string and falls back to an empty map.
                val rawJson = (value as u3.b_2).c(stateObj.key) as String?
                val configMap = if (rawJson != null) {
                    runCatching {
                        val stringSerializer = wd.h1_2.a
                        stateObj.json.a(rawJson, wd.g0_2(stringSerializer, stringSerializer)) as Map<String, String>
                    }.getOrNull() ?: emptyMap()
                } else {
                    emptyMap()
                }
                downstream.f(configMap)
            }
            12 -> {
                val settings = arg as AppearanceRepository
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                val k = value as u3.b_2
                // Each of the ten fields passes three things to read: the stored string (null when
                // its key is missing), a default, and that enum's entries. The arguments are
                // positional, so their order must match AppearancePrefs.
                val appearance = AppearancePrefs(
                    settings.read(k.c(PreferenceKeys.MODE) as String?, Mode.SYSTEM, Mode.entries) as Mode,
                    settings.read(k.c(PreferenceKeys.ACCENT) as String?, Accent.CYAN, Accent.entries) as Accent,
                    settings.read(k.c(PreferenceKeys.BACKGROUND) as String?, Background.DARK, Background.entries)
                        as Background,
                    settings.read(k.c(PreferenceKeys.FONT_SCALE) as String?, FontScale.QUIET, FontScale.entries)
                        as FontScale,
                    settings.read(k.c(PreferenceKeys.DISPLAY_SIZE) as String?, DisplaySize.REGULAR, DisplaySize.entries)
                        as DisplaySize,
                    settings.read(k.c(PreferenceKeys.CARD_SPACING) as String?, CardSpacing.DEFAULT, CardSpacing.entries)
                        as CardSpacing,
                    settings.read(k.c(PreferenceKeys.GRID_COLUMNS) as String?, GridColumns.THREE, GridColumns.entries)
                        as GridColumns,
                    settings.read(k.c(PreferenceKeys.SERIES_LAYOUT) as String?, SeriesLayout.COZY, SeriesLayout.entries)
                        as SeriesLayout,
                    settings.read(k.c(PreferenceKeys.BROWSE_LAYOUT) as String?, BrowseLayout.GRID, BrowseLayout.entries)
                        as BrowseLayout,
                    settings.read(k.c(PreferenceKeys.EVENTS_LAYOUT) as String?, EventsLayout.SMART_GRID, EventsLayout.entries)
                        as EventsLayout,
                )
                downstream.f(appearance)
            }
            13 -> {
                val settings = arg as PlaybackRepository
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                val k = value as u3.b_2
                // Missing booleans take fixed defaults: autoplay, picture-in-picture and hardware
                // acceleration become true, while background playback and HDR become false.
                val autoplay = k.c(PreferenceKeys.AUTOPLAY_NEXT) as Boolean?
                val autoplayNext = autoplay ?: true
                val bgAudio = k.c(PreferenceKeys.KEEP_PLAYING_IN_BACKGROUND) as Boolean?
                val keepPlayingInBackground = bgAudio ?: false
                val pip = k.c(PreferenceKeys.PIP_ENABLED) as Boolean?
                val pipEnabled = pip ?: true
                val quality = settings.read(k.c(PreferenceKeys.QUALITY) as String?, StreamQuality.AUTO, StreamQuality.entries)
                    as StreamQuality
                val hdr = k.c(PreferenceKeys.PREFER_HDR) as Boolean?
                val preferHdr = hdr ?: false
                val hwAccel = k.c(PreferenceKeys.HARDWARE_ACCELERATION) as Boolean?
                val hardwareAcceleration = hwAccel ?: true
                val audioLang = settings.read(k.c(PreferenceKeys.AUDIO_LANGUAGE) as String?, AudioLanguage.AUTO, AudioLanguage.entries)
                    as AudioLanguage
                val subLang = settings.read(k.c(PreferenceKeys.SUBTITLE_LANGUAGE) as String?, SubtitleLanguage.OFF, SubtitleLanguage.entries)
                    as SubtitleLanguage
                val playerPick = settings.read(k.c(PreferenceKeys.PLAYER_CHOICE) as String?, PlayerChoice.ASK, PlayerChoice.entries)
                    as PlayerChoice
                // A missing external player id is turned into an empty string when PlaybackPrefs
                // is built.
                val externalId = k.c(PreferenceKeys.EXTERNAL_PLAYER_ID) as String?
                val playbackNow = PlaybackPrefs(
                    autoplayNext,
                    keepPlayingInBackground,
                    pipEnabled,
                    quality,
                    preferHdr,
                    hardwareAcceleration,
                    audioLang,
                    subLang,
                    playerPick,
                    externalId ?: "",
                )
                downstream.f(playbackNow)
            }
            14 -> {
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                // arg is cast to ProfileListStore only when the profiles key is present. A parse
                // failure gives an empty list.
                val someJson = (value as u3.b_2).c(PreferenceKeys.PROFILES) as String?
                val list = if (someJson != null) {
                    val stateObj = arg as ProfileListStore
                    runCatching {
                        stateObj.json.a(someJson, wd.c_2(ProfileRecord.serializer(), 0)) as List<ProfileRecord>
                    }.getOrNull() ?: emptyList()
                } else {
                    emptyList()
                }
                downstream.f(list)
            }
            15 -> {
                val downstream = owner as kotlinx.coroutines.flow.FlowCollector<Any?>
                val someJson = (value as u3.b_2).c(PreferenceKeys.PLAYLIST_SOURCES) as String?
                val list = if (someJson != null) {
                    // As in branch 14, arg is only cast once the key is present, so a snapshot
                    // without playlist sources never touches arg.
                    val stateObj = arg as SourceSettingsStore
                    runCatching {
                        stateObj.json.a(someJson, wd.c_2(PlaylistSourceRecord.serializer(), 0)) as List<PlaylistSourceRecord>
                    }.getOrNull() ?: emptyList()
                } else {
                    emptyList()
                }
                downstream.f(list)
            }
            else -> {
                val interaction = value as w.h_2
                val list = owner as ArrayList<Any?>
                // d_2 appends the interaction itself, while e_2 removes the item held in its a
                // field. Removal uses equality and deletes only the first match; if nothing
                // matches, the list is left unchanged.
                if (interaction is w.d_2) {
                    list.add(interaction)
                } else if (interaction is w.e_2) {
                    list.remove(interaction.a)
                }
                (arg as androidx.compose.runtime.MutableState).value = !list.isEmpty()
            }
        }
    }
}
