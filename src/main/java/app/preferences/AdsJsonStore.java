/*
 * Exposes the ads list, kept as one JSON string under ads_json in the ads DataStore, as a Flow of
 * AdRecord lists. writeAds encodes a list back into the same key. Both directions share one key,
 * one Json instance and the AdRecord serializer, so what is written is what the flow decodes.
 */
package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import com.veltevan.core.datastore.AdRecord;
import kotlinx.serialization.json.Json;

public final class AdsJsonStore {

    public final Context context;
    public final Preferences.Key<String> adsJsonKey = new Preferences.Key<>("ads_json");
    public final Json adsStoreLazy = StoreFlows.storeJson();

    public final Flow<List<AdRecord>> adsFlow;

    public AdsJsonStore(Context context) {
        this.context = context;
        Flow<Preferences> data = AdsDataStore.dataStore(context).getData();
        this.adsFlow = StoreFlows.jsonListFlow(data, adsJsonKey, adsStoreLazy, AdRecord.Companion.serializer());
    }

    /**
     * Replaces the stored ads inside an edit of the ads store.
     */
    public final void writeAds(MutablePreferences prefs, List<AdRecord> ads) {
        // Only changes prefs. The new list is stored when the DataStore edit that supplied prefs
        // commits.
        StoreFlows.writeJsonList(prefs, adsJsonKey, adsStoreLazy, AdRecord.Companion.serializer(), ads);
    }
}
