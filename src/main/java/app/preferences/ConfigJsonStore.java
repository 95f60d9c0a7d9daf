package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlinx.coroutines.flow.Flow;

import util.ArrayInterpolator;
import app.viewmodel2.ContentMapper;

public final class ConfigJsonStore {

    public final Context context;
    public final Preferences.Key configJsonKey = new Preferences.Key("config_json");
    public final xd.q_2 configStoreLazy = ud.b_2.a(new ContentMapper(3));

    public final ld.v configFlow;

    public ConfigJsonStore(Context context) {
        this.context = context;
        // The config DataStore is looked up once at construction, so configFlow stays tied to that
        // single store for this object's lifetime.
        Flow data = ((DataStore) ((ArrayInterpolator) AppConfigDataStore.delegate.getValue(context, AppConfigDataStore.properties[0])).holder).getData();
        this.configFlow = new ld.v(data, 6, this);
    }
}
