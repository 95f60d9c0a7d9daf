package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlinx.coroutines.flow.Flow;

import util.ArrayInterpolator;
import app.viewmodel2.ContentMapper;

public final class AdsJsonStore {

    public final Context context;
    public final Preferences.Key adsJsonKey = new Preferences.Key("ads_json");
    public final xd.q_2 adsStoreLazy = ud.b_2.a(new ContentMapper(2));

    public final ld.v adsFlow;

    public AdsJsonStore(Context context) {
        this.context = context;
        // The DataStore is looked up from the context once, so adsFlow stays tied to that one
        // store for this object's lifetime.
        Flow data = ((DataStore) ((ArrayInterpolator) AdsDataStore.delegate.getValue(context, AdsDataStore.properties[0])).holder).getData();
        this.adsFlow = new ld.v(data, 5, this);
    }
}
