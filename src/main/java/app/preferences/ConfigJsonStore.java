/*
 * Keeps a string-to-string map as one JSON string under config_json in the app config DataStore.
 * configFlow decodes that key from the store's data. saveConfig runs a DataStore edit that encodes
 * a whole map back into the same key with the same Json instance.
 */
package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import kotlinx.serialization.json.Json;

public final class ConfigJsonStore {

    public final Context context;
    public final Preferences.Key<String> configJsonKey = new Preferences.Key<>("config_json");
    public final Json configStoreLazy = StoreFlows.storeJson();

    public final Flow<Map<String, String>> configFlow;

    public ConfigJsonStore(Context context) {
        this.context = context;
        Flow<Preferences> data = AppConfigDataStore.dataStore(context).getData();
        this.configFlow = StoreFlows.configMapFlow(data, configJsonKey, configStoreLazy);
    }

    /**
     * Replaces the stored remote settings.
     */
    public final Object saveConfig(Map<String, String> map, Continuation continuation) {
        // Returns what edit returns, including COROUTINE_SUSPENDED while the write is pending.
        return PreferencesKt.edit(AppConfigDataStore.dataStore(this.context), StoreFlows.configEdit(configJsonKey, configStoreLazy, map), continuation);
    }
}
