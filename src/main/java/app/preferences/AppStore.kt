package app.preferences

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The VPN settings over the VPN store. */
class AppStore(val context: Context) {

    /** The stored locations JSON; "" when absent. */
    val vpnLocationsJson: Flow<String> = context.vpnDataStore.data.map { it[PreferenceKeys.locationsJsonKey] ?: "" }

    /** The selected location's id; -1 when none is selected. */
    val selectedLocation: Flow<Int> = context.vpnDataStore.data.map { it[PreferenceKeys.selectedIdKey] ?: -1 }

    /** The kill switch; on when absent. */
    val activeConfig: Flow<Boolean> = context.vpnDataStore.data.map { it[PreferenceKeys.killSwitchKey] ?: true }
}
