package app.preferences;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferencesKt;

import app.di.StateFlowCollector;

import app.compose.input.DataSyncCoroutine;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import util.ArrayInterpolator;
import app.viewmodel2.ContentMapper;

public final class ChannelListStore {

    public final Context context;
    public final xd.q_2 channelListLazy = ud.b_2.a(new ContentMapper(4));

    public final ld.v channelFlow;

    public final StateFlowCollector channelWriter;

    public ChannelListStore(Context context) {
        this.context = context;
        // channelFlow and channelWriter both read the profiles store's data flow. Each call to
        // dataStore fetches that store again from the context.
        ld.v step = new ld.v(((DataStore) ((ArrayInterpolator) ProfilesDataStore.dataStore(context)).holder).getData(), 10, this);
        this.channelFlow = step;
        this.channelWriter = new StateFlowCollector(((DataStore) ((ArrayInterpolator) ProfilesDataStore.dataStore(context)).holder).getData(), 11);
    }

    public final Object replaceChannels(List list, ContinuationImpl continuation) {
        // edit applies the change as one atomic transaction. A suspended result is passed up
        // unchanged; otherwise the write has finished and Unit is returned.
        Object execute = PreferencesKt.edit(ProfilesDataStore.dataStore(this.context), new DataSyncCoroutine(this, list, null, 5), continuation);
        if (execute == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return execute;
        }
        return Unit.INSTANCE;
    }
}
