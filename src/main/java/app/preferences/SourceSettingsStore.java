/*
 * Stores the playlist sources as one JSON list under sources_json in the sources DataStore,
 * together with the active source key. sourceFlow decodes the list from the store's data, and
 * sourceWriter is a StateFlowCollector over the same data built with the argument 13. Writes go
 * through DataStore edits: replaceSources encodes a whole list, and setActiveSourceKey stores a
 * string through SettingWriteAction kind 2.
 */
package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferencesKt;

import app.di.StateFlowCollector;

import com.veltevan.core.datastore.PlaylistSourceRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.json.Json;

public final class SourceSettingsStore {

    public final Context context;
    public final Json sourceListLazy = StoreFlows.storeJson();

    public final Flow<List<PlaylistSourceRecord>> sourceFlow;

    /**
     * A read flow, returned by getActiveSourceKeyFlow.
     */
    public final Flow<String> sourceWriter;

    public SourceSettingsStore(Context context) {
        this.context = context;
        Flow<List<PlaylistSourceRecord>> step = StoreFlows.jsonListFlow(SourcesDataStore.dataStore(context).getData(), PreferenceKeys.sourcesJsonKey, sourceListLazy, PlaylistSourceRecord.Companion.serializer());
        this.sourceFlow = step;
        this.sourceWriter = new StateFlowCollector(SourcesDataStore.dataStore(context).getData(), 13);
    }

    /**
     * Returns COROUTINE_SUSPENDED when the edit suspends, otherwise Unit, discarding the value
     * edit returned.
     */
    public final Object replaceSources(ArrayList<PlaylistSourceRecord> arrayList, Continuation continuation) {
        Object execute = PreferencesKt.edit(SourcesDataStore.dataStore(this.context), StoreFlows.jsonListEdit(PreferenceKeys.sourcesJsonKey, sourceListLazy, PlaylistSourceRecord.Companion.serializer(), arrayList), continuation);
        if (execute == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return execute;
        }
        return Unit.INSTANCE;
    }

    public final Object setActiveSourceKey(String str, Continuation continuation) {
        // The lambda is built with no continuation. Each invoke makes a fresh instance through
        // create with the caller's continuation.
        Object execute = PreferencesKt.edit(SourcesDataStore.dataStore(this.context), new SettingWriteAction(str, 2, null), continuation);
        if (execute == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return execute;
        }
        return Unit.INSTANCE;
    }

    /**
     * The stored playlist sources, as the source manager reads them.
     */
    public final Flow<List<PlaylistSourceRecord>> getSourcesFlow() {
        return sourceFlow;
    }

    /**
     * The active source's key, null when none is active.
     */
    public final Flow<String> getActiveSourceKeyFlow() {
        return sourceWriter;
    }

    /**
     * Replaces the stored playlist sources with a copy of list.
     */
    public final Object replaceSources(List<PlaylistSourceRecord> list, Continuation continuation) {
        // new ArrayList selects the ArrayList overload above, so this does not call itself. The
        // copy also keeps later changes to list out of the write.
        return replaceSources(new ArrayList<>(list), continuation);
    }
}
