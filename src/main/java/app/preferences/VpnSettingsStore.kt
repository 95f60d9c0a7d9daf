package app.preferences

import android.content.Context
import app.di.StateFlowCollector
import kotlinx.coroutines.flow.Flow

/** The VPN settings over the VPN store (StateFlowCollector's cases 14 to 16, through PrefsMapper). */
@Suppress("UNCHECKED_CAST")
class VpnSettingsStore(val context: Context) {

    /** The stored locations JSON; "" when absent. */
    val vpnLocationsJson: Flow<String> = StateFlowCollector(context.vpnDataStore.data, 14) as Flow<String>

    /** The selected location's id; -1 when none is selected. */
    val selectedLocation: Flow<Int> = StateFlowCollector(context.vpnDataStore.data, 15) as Flow<Int>

    /** The kill switch; on when absent. */
    val killSwitch: Flow<Boolean> = StateFlowCollector(context.vpnDataStore.data, 16) as Flow<Boolean>
}
