package app.di;

import app.core.i1_2;

import com.veltevan.tv.ui.TvAppearanceViewModel_HiltModules;
import com.veltevan.tv.ui.TvAppearanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import x9.e1_2;

public final class ViewModelMapProvider extends ViewModelComponentBase {
    public final AppConfig component;
    public final ViewModelComponent builder;

    public ViewModelMapProvider(AppConfig component, ViewModelComponent builder) {
        this.component = component;
        this.builder = builder;
    }

    /**
     * The keys must be the same 16 class keys that HiltViewModelCreator maps to providers.
     * HiltViewModelFactory sends only classes found here to that creator.
     */
    public final gc.b_2 buildViewModelMap() {
        // 16 is the number of entries added below, so keep it in step with the list.
        x9.r_2.d(16, "expectedSize");
        i1_2 mapBuilder = new i1_2(16);
        Boolean included = Boolean.TRUE;
        mapBuilder.o("db.m", included);
        // Only this key carries a provided value. The other keys map to Boolean.TRUE.
        mapBuilder.o(TvAppearanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                TvAppearanceViewModel_HiltModules.KeyModule.provide());
        mapBuilder.o("fb.z", included);
        mapBuilder.o("qb.e", included);
        mapBuilder.o("eb.m", included);
        mapBuilder.o("gb.y", included);
        mapBuilder.o("hb.y", included);
        mapBuilder.o("ib.k", included);
        mapBuilder.o("jb.l", included);
        mapBuilder.o("kb.h", included);
        mapBuilder.o("lb.z", included);
        mapBuilder.o("mb.f", included);
        mapBuilder.o("nb.e", included);
        mapBuilder.o("eb.p", included);
        mapBuilder.o("ob.r", included);
        mapBuilder.o("pb.d", included);
        e1_2 viewModels = mapBuilder.f();
        return new gc.b_2(viewModels, 0);
    }
}
