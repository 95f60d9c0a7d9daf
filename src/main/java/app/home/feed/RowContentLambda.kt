/*
 * Runs one of five actions behind a single (Any?) -> Any? function, chosen by caseIndex: building
 * the category panel list from plain values (0) or from State holders (1), checking a profile PIN
 * (2), switching profile or holding it back for a PIN (3), and otherwise syncing live streams as a
 * suspend call. The four fields change type per case and each branch casts them, so a caller must
 * pass the shapes its case expects; the secondary constructor fixes case 2.
 */
package app.home.feed

import app.core.ItemKeyLambda
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.category.StreamDao
import app.category.StreamSync
import app.playback.ResultMapper
import app.profile.PinResultCallback
import app.profile.ProfilePinCheck
import app.profile.ProfileSwitchCoroutine
import app.profile.ProfileViewModel
import app.tv.screens.ChannelsViewModel
import app.home.feed.RailItemContent
import app.category.CategoryEntity
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.xtream.model.Category
import app.xtream.model.Profile
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

// Shared body for several row contents and profile callbacks, picked by caseIndex.
internal class RowContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * @param first [ProfileViewModel]
     * @param second [String]
     * @param third [MutableState]
     * @param fourth callback run after the PIN check
     */
    constructor(
        first: ProfileViewModel,
        fourth: () -> Unit,
        second: String,
        third: MutableState<String?>,
    ) : this(first, second, third, fourth, 2)

    override operator fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val items = first as List<Category>
            val title = second as String?
            val categorySelection = third as MutableState<Boolean>
            val onProviderSwitch = fourth as (String?) -> Unit
            val p1 = p1 as LazyListScope
            // Both list cases emit the same three parts in this order: the category button, the
            // "All" chip, then one RailItemContent per category.
            p1.item { CategoryButtonItem(items, title, categorySelection, 0)(this) }
            p1.item { ChipItem(title, 0, onProviderSwitch)(this) }
            p1.items(count = items.size, key = ItemKeyLambda(ResultMapper(6), 5, items), contentType = ListItemAccessor(0, items)) { index ->
                RailItemContent(items, title, onProviderSwitch, 0)(this, index)
            }
        }

        1 -> {
            val state = first as State<List<Category>>
            val selectedState = second as State<String?>
            val selection = third as MutableState<Boolean>
            val onChipClick = fourth as ChannelsViewModel
            val p1 = p1 as LazyListScope
            p1.item { CategoryButtonItem(state, selectedState, selection, 1)(this) }
            p1.item { ChipItem(onChipClick, 2, selectedState)(this) }
            // The category count, keys and content types all come from the list the state holds
            // when this builder runs.
            val items = state.value
            p1.items(count = items.size, key = ItemKeyLambda(ResultMapper(20), 21, items), contentType = ListItemAccessor(15, items)) { index ->
                RailItemContent(items, onChipClick, selectedState, 2)(this, index)
            }
        }

        2 -> {
            val viewModel = first as ProfileViewModel
            val onPinResult = fourth as () -> Unit
            val title = second as String
            val pinState = third as MutableState<Profile?>
            val pin = p1 as String
            // The PIN check runs in viewModelScope, so it is cancelled together with the view
            // model; PinResultCallback carries onPinResult, the title and the PIN state into the
            // result handling.
            val callback = PinResultCallback(onPinResult, title, pinState, 0)
            viewModel.viewModelScope.launch(block = ProfilePinCheck(viewModel, callback, pin))
            Unit
        }

        3 -> {
            val viewModel = first as ProfileViewModel
            val onProfileChanged = second as () -> Unit
            val profileState = third as MutableState<Profile?>
            val pinState = fourth as MutableState<Profile?>
            val p1 = p1 as Profile
            // hasPin is compared with true, so a null hasPin counts as no PIN and switches at
            // once; a profile with a PIN clears profileState and is stored in pinState instead of
            // being switched.
            if (p1.hasPin == true) {
                profileState.value = null
                pinState.value = p1
            } else {
                viewModel.viewModelScope.launch(block = ProfileSwitchCoroutine(viewModel, p1.id, onProfileChanged))
            }
            Unit
        }

        else -> {
            // The sync starts directly on the caller's continuation, so this returns either the
            // sync's result or the coroutine suspension marker for the caller to pass on.
            suspend { StreamSync.syncLiveStreams(first as StreamDao, second as String, third as String, fourth as ArrayList<CategoryEntity>) }.startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        }
    }
}
