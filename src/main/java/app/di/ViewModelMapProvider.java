/*
 * Activity-level component that builds the key map HiltViewModelFactory uses to decide which
 * ViewModel classes go to the assisted creator. buildViewModelMap lists sixteen class names:
 * fifteen map to Boolean.TRUE, and the TvAppearanceViewModel key maps to the value its key module
 * provides. The result is wrapped in a LazyClassKeyMap keyed by class.
 * HiltViewModelFactory.createFactory passes the component and builder fields on to a new
 * ViewModelCBuilder.
 */
package app.di;

import com.veltevan.tv.ui.TvAppearanceViewModel_HiltModules;
import com.veltevan.tv.ui.TvAppearanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import com.google.common.collect.ImmutableMap;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ViewModelMapProvider extends ViewModelComponentBase {
    public final AppComponent component;
    public final ViewModelComponent builder;

    public ViewModelMapProvider(AppComponent component, ViewModelComponent builder) {
        this.component = component;
        this.builder = builder;
    }

    public final Map<Class<?>, Object> buildViewModelMap() {
        // The expected size of 16 matches the sixteen entries. buildOrThrow fails on a repeated
        // key. CatalogViewModel and ProfileViewModel each appear more than once, but their full
        // package names differ, so the keys do not clash.
        ImmutableMap.Builder<String, Object> mapBuilder = ImmutableMap.builderWithExpectedSize(16);
        Boolean included = Boolean.TRUE;
        mapBuilder.put("ads.AdViewModel", included);
        mapBuilder.put(TvAppearanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                TvAppearanceViewModel_HiltModules.KeyModule.provide());
        mapBuilder.put("app.home.feed.CatalogViewModel", included);
        mapBuilder.put("app.sync.SyncViewModel", included);
        mapBuilder.put("app.login.MainViewModel", included);
        mapBuilder.put("app.detail.DetailViewModel", included);
        mapBuilder.put("app.guide.CatalogViewModel", included);
        mapBuilder.put("app.tvhome.CatalogViewModel", included);
        mapBuilder.put("app.tv.screens.ChannelsViewModel", included);
        mapBuilder.put("history.HistoryViewModel", included);
        mapBuilder.put("app.player2.PlayerViewModel", included);
        mapBuilder.put("app.profile.ProfileViewModel", included);
        mapBuilder.put("app.search.SearchViewModel", included);
        mapBuilder.put("app.login.ProfileViewModel", included);
        mapBuilder.put("app.viewmodel2.DashboardViewModel", included);
        mapBuilder.put("devices.DevicesViewModel", included);
        Map<String, Object> viewModels = mapBuilder.buildOrThrow();
        // Keys are full class names, matched against a Class by its name on lookup. This is what
        // lets HiltViewModelFactory call containsKey with a Class.
        return LazyClassKeyMap.of(viewModels);
    }
}
