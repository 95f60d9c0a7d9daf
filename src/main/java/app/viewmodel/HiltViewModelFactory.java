/*
 * ViewModel factory that routes each requested class. Classes in assistedMap go to a kind 0
 * HiltViewModelCreator bound to the ViewModelCBuilder, and all others go to the delegate factory.
 * createFactory gets the activity's ViewModelMapProvider through a Hilt entry point, builds the
 * key map from it and wraps the given delegate. ASSISTED_MAP_KEY reuses Hilt's creation-callback
 * extras key, so callbacks set through that key reach HiltViewModelCreator.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.ViewModelCBuilder;
import app.di.ViewModelMapProvider;

import androidx.activity.ComponentActivity;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    public static final CreationExtras.Key<Function1<Object, ViewModel>> ASSISTED_MAP_KEY = dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY;

    @Override
    public final ViewModel create(Class modelClass) {
        // The one-argument create has no CreationExtras to pass on, so mapped classes are refused
        // with UnsupportedOperationException. Unmapped classes still go to the delegate.
        if (assistedMap.containsKey(modelClass)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return delegate.create(modelClass);
    }

    public HiltViewModelFactory(Map<Class<?>, Object> assistedMap, ViewModelProvider.Factory delegate, ViewModelCBuilder assistedCreator) {
        this.assistedMap = assistedMap;
        this.delegate = delegate;
        this.assistedCreator = new HiltViewModelCreator(0, assistedCreator);
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras cVar) {
        if (assistedMap.containsKey(cls)) {
            return assistedCreator.create(cls, cVar);
        }
        return delegate.create(cls, cVar);
    }

    public static HiltViewModelFactory createFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        ActivityEntryPoint entryPoint = dagger.hilt.EntryPoints.get(activity, ActivityEntryPoint.class);
        // The cast holds only when the activity's entry point is a ViewModelMapProvider; otherwise
        // it throws ClassCastException.
        ViewModelMapProvider provider = (ViewModelMapProvider) entryPoint;
        return new HiltViewModelFactory(provider.buildViewModelMap(), delegate, new ViewModelCBuilder(provider.component, provider.builder));
    }

    public final Map<Class<?>, Object> assistedMap;
    public final ViewModelProvider.Factory delegate;
    public final HiltViewModelCreator assistedCreator;
}
