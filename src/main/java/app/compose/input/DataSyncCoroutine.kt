/*
 * Bundles eight coroutine bodies chosen by caseIndex, fed by the captured fields first, second and
 * scope. The constructors fill those fields, and invoke calls create to make a fresh copy for the
 * run and then runs its invokeSuspend. Case 0 launches two jobs and case 1 picks a first channel.
 * Cases 2 to 6 write ad records, a settings map, session values, profiles or playlist sources into
 * the store held in scope, and case 7 fetches a URL and parses its body as JSON.
 */
package app.compose.input

import channels.ChannelsTask
import channels.ChannelsViewModel
import com.veltevan.core.datastore.AdRecord
import com.veltevan.core.datastore.PlaylistSourceRecord
import com.veltevan.core.datastore.ProfileRecord
import model.Channel
import model.Session
import network.ApiClient
import storage.AdStore
import storage.PlaylistSourceStore
import app.preferences.PreferenceKeys
import storage.ProfileStore
import storage.SessionValues
import storage.SettingsStore
import urls.UrlBuilder

import java.util.ArrayList

import androidx.compose.runtime.State

/**
 * What first, second and scope hold differs by case: in case 7 scope holds the query map, in case
 * 1 the view model, and in the other cases create fills it with the launch value.
 */
class DataSyncCoroutine : pc.i, (Any?, Any?) -> Any? {
    val caseIndex: Int
    
    // Captured variables (field mapping depends on constructor)
    val first: Any?
    val second: Any?
    var scope: Any? = null

    // Case 7: (Session, Map, ApiClient)
    constructor(session: Session, map: Map<String, String>, api: ApiClient, completion: kotlin.coroutines.Continuation?) : super(2, completion) {
        caseIndex = 7
        first = session
        scope = map
        second = api
    }

    // Cases 0 and 2 to 6
    constructor(first: Any?, second: Any?, completion: kotlin.coroutines.Continuation?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
    }

    // Case 1: (ChannelsViewModel, androidx.compose.runtime.MutableState, androidx.compose.runtime.MutableState)
    constructor(viewModel: ChannelsViewModel, selection: androidx.compose.runtime.MutableState, items: androidx.compose.runtime.MutableState, completion: kotlin.coroutines.Continuation?) : super(2, completion) {
        caseIndex = 1
        scope = viewModel
        first = selection
        second = items
    }

    /**
     * Each call builds a new instance from the captured fields, so repeated runs never share
     * scope; case 0 casts first and second here, so wrong types fail before the body starts.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation?): kotlin.coroutines.Continuation? {
        return when (caseIndex) {
            0 -> DataSyncCoroutine((first as r1.a0_2), (second as b1_2), completion, 0).also {
                it.scope = value
            }
            1 -> DataSyncCoroutine(scope as ChannelsViewModel, first as androidx.compose.runtime.MutableState, second as androidx.compose.runtime.MutableState, completion)
            2 -> DataSyncCoroutine(first, second, completion, 2).also {
                it.scope = value
            }
            3 -> DataSyncCoroutine(first, second, completion, 3).also {
                it.scope = value
            }
            4 -> DataSyncCoroutine(first, second, completion, 4).also {
                it.scope = value
            }
            5 -> DataSyncCoroutine(first, second, completion, 5).also {
                it.scope = value
            }
            6 -> DataSyncCoroutine(first, second, completion, 6).also {
                it.scope = value
            }
            else -> DataSyncCoroutine(first as Session, scope as Map<String, String>, second as ApiClient, completion)
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // Every path builds a fresh copy with create and calls its invokeSuspend(Unit) directly,
        // so the body runs inside this call.
        if (caseIndex == 1) {
            val vm = create(value, completion as kotlin.coroutines.Continuation) as DataSyncCoroutine
            vm.invokeSuspend(Unit)
            return Unit
        }
        // Cases 2 to 6 run the body and return Unit
        if (caseIndex != 0 && caseIndex != 7) {
            val vm = create(value, completion as kotlin.coroutines.Continuation) as DataSyncCoroutine
            vm.invokeSuspend(Unit)
            return Unit
        }
        // Cases 0 and 7 return what the body returns
        return (create(value, completion as kotlin.coroutines.Continuation) as DataSyncCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(resumeValue: Any?): Any? {
        a.a_2.L(resumeValue)
        return when (caseIndex) {
            0 -> {
                // Launches two coroutines undispatched and returns the second job
                val scope = scope as kotlinx.coroutines.CoroutineScope
                val start = id.a0_2.UNDISPATCHED
                val r1 = first as r1.a0_2
                // Both launches share r1, second and start and differ only in the f0_2 argument, 1
                // or 2; the first call's result is discarded.
                id.c0_2.t(scope, null, start, f0_2(r1, (second as b1_2), null, 1), 1)
                return id.c0_2.t(scope, null, start, f0_2(r1, (second as b1_2), null, 2), 1)
            }
            1 -> {
                // Selects the first channel when none is selected yet
                val flow = second as State
                val data = first as androidx.compose.runtime.MutableState
                // Nothing happens once a selection exists or while the list is empty; otherwise
                // kc.l_2.m0 of the list becomes the selection and must be a Channel, and a
                // ChannelsTask is launched with it through id.c0_2.t.
                if (data.value == null && (flow.value as List<*>).isNotEmpty()) {
                    val filtered = kc.l_2.m0(flow.value as List<*>)
                    data.value = filtered
                    val viewModel = scope as ChannelsViewModel
                    val service = filtered as Channel
                    id.c0_2.t(androidx.lifecycle.r0_2.h(viewModel), null, null, ChannelsTask(viewModel, service, null, 0), 3)
                }
                return Unit
            }
            2 -> {
                // Stores the ad records as JSON
                val adStore = first as AdStore
                // Records are encoded with the store's own json and wd.c_2 around the AdRecord
                // serializer, then written under adStore.key; second must be an ArrayList or the
                // cast throws.
                val encoded = adStore.json.b(wd.c_2(AdRecord.Companion.serializer(), 0), second as ArrayList<*>)
                (scope as u3.b_2).d(adStore.key, encoded)
                return Unit
            }
            3 -> {
                // Stores the string map as JSON
                val settingsStore = first as SettingsStore
                // Both type arguments of wd.g0_2 are wd.h1_2.a, and the result is written under
                // settingsStore.key.
                val encoded = settingsStore.json.b(wd.g0_2(wd.h1_2.a, wd.h1_2.a), second as Map<String, String>)
                (scope as u3.b_2).d(settingsStore.key, encoded)
                return Unit
            }
            4 -> {
                // Stores the text and the session values
                val store = scope as u3.b_2
                // Six entries are written one by one, text first, each under its own
                // PreferenceKeys key with no JSON encoding.
                store.d(PreferenceKeys.textKey, first as String)
                val m = second as SessionValues
                store.d(PreferenceKeys.firstNumberKey, m.firstNumber)
                store.d(PreferenceKeys.secondNumberKey, m.secondNumber)
                store.d(PreferenceKeys.thirdNumberKey, m.thirdNumber)
                store.d(PreferenceKeys.fourthNumberKey, m.fourthNumber)
                store.d(PreferenceKeys.longNumberKey, m.longNumber)
                return Unit
            }
            5 -> {
                // Stores the profiles as JSON
                val profileStore = first as ProfileStore
                // Unlike cases 2 and 3, the key comes from PreferenceKeys instead of the store,
                // and any List is accepted rather than only an ArrayList.
                val encoded = profileStore.json.b(wd.c_2(ProfileRecord.Companion.serializer(), 0), second as List<*>)
                (scope as u3.b_2).d(PreferenceKeys.profilesKey, encoded)
                return Unit
            }
            6 -> {
                // Stores the playlist sources as JSON
                val playlistStore = first as PlaylistSourceStore
                val encoded = playlistStore.json.b(wd.c_2(PlaylistSourceRecord.Companion.serializer(), 0), second as ArrayList<*>)
                (scope as u3.b_2).d(PreferenceKeys.playlistSourcesKey, encoded)
                return Unit
            }
            else -> {
                // Requests the built URL and parses the body as JSON
                val url = UrlBuilder.build(first as Session, scope as Map<String, String>)
                val api = second as ApiClient
                val client = api.httpClient
                // The request is built from the URL with ae.z_2's x and h, then sent with
                // client.a(req).f().
                val builder = ae.z_2()
                builder.x(url)
                val req = builder.h()
                val response = client.a(req).f()
                var result: xd.m_2? = null
                // The finally block closes the response on every path, including the thrown error
                // for a failed status.
                try {
                    // When response.d() is false the body is never read, and
                    // ApiClient.errorMessage builds the exception message from response.p.
                    if (!response.d()) {
                        throw IllegalStateException(ApiClient.errorMessage(api, response.p))
                    } else {
                        // A missing body or null text counts as empty, and a blank body such as "
                        // " yields xd.f_2(kc.s_2.c) instead of reaching api.json.a.
                        var bodyString = ""
                        response.s?.let { body ->
                            bodyString = body.f() ?: ""
                        }
                        result = if (bodyString.isBlank()) {
                            xd.f_2(kc.s_2.c)
                        } else {
                            api.json.a(bodyString, xd.o_2.a) as xd.m_2
                        }
                    }
                } finally {
                    response.close()
                }
                return result
            }
        }
    }
}
