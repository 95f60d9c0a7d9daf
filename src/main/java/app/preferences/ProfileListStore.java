package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferencesKt;

import app.di.StateFlowCollector;

import com.veltevan.core.datastore.ProfileRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.json.Json;

public final class ProfileListStore {

    public final Context context;
    public final Json json = StoreFlows.storeJson();

    public final Flow<List<ProfileRecord>> profilesFlow;

    public final Flow<String> activeProfileIdFlow;

    public ProfileListStore(Context context) {
        this.context = context;
        // profilesFlow and activeProfileIdFlow both read the profiles store's data flow. Each call to
        // dataStore fetches that store again from the context.
        Flow<List<ProfileRecord>> step = StoreFlows.jsonListFlow(ProfilesDataStore.dataStore(context).getData(), PreferenceKeys.profilesJsonKey, json, ProfileRecord.Companion.serializer());
        this.profilesFlow = step;
        this.activeProfileIdFlow = new StateFlowCollector(ProfilesDataStore.dataStore(context).getData(), 11);
    }

    public final Object writeProfiles(List<ProfileRecord> list, Continuation continuation) {
        // edit applies the change as one atomic transaction. A suspended result is passed up
        // unchanged; otherwise the write has finished and Unit is returned.
        Object execute = PreferencesKt.edit(ProfilesDataStore.dataStore(this.context), StoreFlows.jsonListEdit(PreferenceKeys.profilesJsonKey, json, ProfileRecord.Companion.serializer(), list), continuation);
        if (execute == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return execute;
        }
        return Unit.INSTANCE;
    }

    /**
     * The stored profiles, as the profile repository reads them.
     */
    public final Flow<List<ProfileRecord>> getProfiles() {
        return profilesFlow;
    }

    /**
     * The active profile's id, null when none was chosen.
     */
    public final Flow<String> getActiveProfileId() {
        return activeProfileIdFlow;
    }

    /**
     * Replaces the stored profiles, as the profile repository calls it.
     */
    public final Object replaceProfiles(List<ProfileRecord> list, Continuation continuation) {
        return writeProfiles(list, continuation);
    }
}
