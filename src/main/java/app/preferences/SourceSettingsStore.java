package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferencesKt;

import app.di.StateFlowCollector;

import app.compose.input.DataSyncCoroutine;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import util.ArrayInterpolator;
import app.viewmodel2.ContentMapper;

public final class SourceSettingsStore {

    public final Context context;
    public final xd.q_2 sourceListLazy = ud.b_2.a(new ContentMapper(5));

    public final ld.v sourceFlow;

    public final StateFlowCollector sourceWriter;

    public SourceSettingsStore(Context context) {
        this.context = context;
        // sourceFlow and sourceWriter both read the sources store's data flow, which is fetched
        // from the context separately for each.
        ld.v step = new ld.v(((DataStore) ((ArrayInterpolator) SourcesDataStore.dataStore(context)).holder).getData(), 11, this);
        this.sourceFlow = step;
        this.sourceWriter = new StateFlowCollector(((DataStore) ((ArrayInterpolator) SourcesDataStore.dataStore(context)).holder).getData(), 13);
    }

    public final Object replaceSources(ArrayList arrayList, ContinuationImpl continuation) {
        // edit commits the new list atomically. A suspended result is returned as is, so the
        // caller resumes once the write completes.
        Object execute = PreferencesKt.edit(SourcesDataStore.dataStore(this.context), new DataSyncCoroutine(this, arrayList, null, 6), continuation);
        if (execute == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return execute;
        }
        return Unit.INSTANCE;
    }

    public final Object setActiveSourceKey(String str, ContinuationImpl continuation) {
        // Stores str exactly as given, without trimming, through SettingWriteAction kind 2.
        Object execute = PreferencesKt.edit(SourcesDataStore.dataStore(this.context), new SettingWriteAction(str, 2, null), continuation);
        if (execute == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return execute;
        }
        return Unit.INSTANCE;
    }
}
