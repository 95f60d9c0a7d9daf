package app.viewmodel;

import a5.r_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.ViewModelMapProvider;

import app.compat.p_2;

import gc.b_2;

/**
 * Sends classes found in assistedMap to assistedCreator and all other classes to delegate.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    public static final j9.f_2 ASSISTED_MAP_KEY = new j9.f_2(4);

    @Override
    public final ViewModel create(Class modelClass) {
        if (assistedMap.containsKey(modelClass)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return delegate.create(modelClass);
    }

    public HiltViewModelFactory(b_2 assistedMap, ViewModelProvider.Factory delegate, r_2 assistedCreator) {
        this.assistedMap = assistedMap;
        this.delegate = delegate;
        // kind 0 selects the ViewModel-building branch of HiltViewModelCreator.
        this.assistedCreator = new HiltViewModelCreator(0, assistedCreator);
    }

    @Override
    public final ViewModel create(Class cls, d4.c_2 cVar) {
        if (assistedMap.containsKey(cls)) {
            return assistedCreator.create(cls, cVar);
        }
        return delegate.create(cls, cVar);
    }

    public static HiltViewModelFactory createFactory(p_2 activity, ViewModelProvider.Factory delegate) {
        // The entry point must be a ViewModelMapProvider, or the cast below throws.
        ViewModelFactoryEntryPoint entryPoint = (ViewModelFactoryEntryPoint) u7.a_2.h(ViewModelFactoryEntryPoint.class, activity);
        ViewModelMapProvider provider = (ViewModelMapProvider) entryPoint;
        return new HiltViewModelFactory(provider.buildViewModelMap(), delegate, new r_2(provider.component, provider.builder));
    }

    public final b_2 assistedMap;
    public final ViewModelProvider.Factory delegate;
    public final HiltViewModelCreator assistedCreator;
}
