package app.viewmodel;

import app.core.i1_2;

import a5.r_2;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.r0_2;

import app.di.AppConfig;
import app.di.ComponentProvider;
import app.di.ViewModelComponent;
import app.di.ViewModelProviders;

import com.veltevan.tv.TvMainActivity;
import com.veltevan.tv.ui.TvAppearanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;

import java.io.Closeable;
import java.util.LinkedHashMap;

import x9.e1_2;

/**
 * kind 0 builds ViewModels for the assisted path, and its owner must be an r_2. Any other kind
 * builds a component, and its owner must be a TvMainActivity.
 */
public final class HiltViewModelCreator implements ViewModelProvider.Factory {
    public final int kind;
    public final Object owner;

    public HiltViewModelCreator(int v, Object attached) {
        kind = v;
        owner = attached;
    }

    @Override
    public final ViewModel create(Class cls, d4.c_2 cVar) {
        switch (kind) {
            case 0: {
                final CloseableRegistry closeableRegistry = new CloseableRegistry();

                final r_2 holder = (r_2) owner;

                r0_2.c(cVar);
                // holder.c must hold an AppConfig, or this cast throws.
                final AppConfig component = (AppConfig) holder.c;

                final ViewModelProviders providers = new ViewModelProviders();
                // All sixteen providers share one component. They differ only in index, 0 to 15.
                providers.provider1 = new ComponentProvider(component, 0, 1);
                providers.provider2 = new ComponentProvider(component, 1, 1);
                providers.provider3 = new ComponentProvider(component, 2, 1);
                providers.provider4 = new ComponentProvider(component, 3, 1);
                providers.provider5 = new ComponentProvider(component, 4, 1);
                providers.provider6 = new ComponentProvider(component, 5, 1);
                providers.provider7 = new ComponentProvider(component, 6, 1);
                providers.provider8 = new ComponentProvider(component, 7, 1);
                providers.provider9 = new ComponentProvider(component, 8, 1);
                providers.provider10 = new ComponentProvider(component, 9, 1);
                providers.provider11 = new ComponentProvider(component, 10, 1);
                providers.provider12 = new ComponentProvider(component, 11, 1);
                providers.provider13 = new ComponentProvider(component, 12, 1);
                providers.provider14 = new ComponentProvider(component, 13, 1);
                providers.provider15 = new ComponentProvider(component, 14, 1);
                providers.provider16 = new ComponentProvider(component, 15, 1);
                ViewModelProviders entryPoint =
                        (ViewModelProviders) (ViewModelEntryPoint) u7.a_2.h(ViewModelEntryPoint.class, providers);
                // getClass() makes a null entry point throw here, before the map is built.
                entryPoint.getClass();

                // The 16 keys match ViewModelMapProvider. A class missing from this list leaves
                // provider null.
                x9.r_2.d(16, "expectedSize");
                i1_2 map = new i1_2(16);
                map.o("db.m", entryPoint.provider1);
                map.o(TvAppearanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.provider2);
                map.o("fb.z", entryPoint.provider3);
                map.o("qb.e", entryPoint.provider4);
                map.o("eb.m", entryPoint.provider5);
                map.o("gb.y", entryPoint.provider6);
                map.o("hb.y", entryPoint.provider7);
                map.o("ib.k", entryPoint.provider8);
                map.o("jb.l", entryPoint.provider9);
                map.o("kb.h", entryPoint.provider10);
                map.o("lb.z", entryPoint.provider11);
                map.o("mb.f", entryPoint.provider12);
                map.o("nb.e", entryPoint.provider13);
                map.o("eb.p", entryPoint.provider14);
                map.o("ob.r", entryPoint.provider15);
                map.o("pb.d", entryPoint.provider16);
                final ic.a_2 provider =
                        (ic.a_2) map.f().get(cls.getName());
                // The callback comes from the extras map under ASSISTED_MAP_KEY and is null when
                // absent.
                xc.c_2 creationCallback = (xc.c_2) ((LinkedHashMap) cVar.a).get(HiltViewModelFactory.ASSISTED_MAP_KEY);

                ((ViewModelEntryPoint) u7.a_2.h(ViewModelEntryPoint.class, providers)).getClass();

                // A non-null result means the class is created through an assisted factory, not
                // through provider.
                final Object assistedFactory = e1_2.s.get(cls);

                ViewModel viewModel;
                // A plain class needs a provider and no callback. An assisted class needs a
                // callback and no provider. Any other mix throws.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw new IllegalStateException("Found creation callback but class " + cls.getName() + " does not have an assisted factory specified in @HiltViewModel.");
                    }
                    if (provider == null) {
                        throw new IllegalStateException("Expected the @HiltViewModel-annotated class " + cls.getName() + " to be available in the multi-binding of @HiltViewModelMap but none was found.");
                    }
                    viewModel = (ViewModel) provider.get();
                } else {
                    if (provider != null) {
                        throw new AssertionError("Found the @HiltViewModel-annotated class " + cls.getName() + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                    }
                    if (creationCallback == null) {
                        throw new IllegalStateException("Found @HiltViewModel-annotated class " + cls.getName() + " using @AssistedInject but no creation callback was provided in CreationExtras.");
                    }
                    // The callback receives the assisted factory and must return a ViewModel.
                    viewModel = (ViewModel) creationCallback.invoke(assistedFactory);
                }
                // The registry is closed together with this ViewModel.
                viewModel.addCloseable((Closeable) closeableRegistry::close);
                return viewModel;
            }
            default: {
                r_2 holder = new r_2();
                // The extras passed in are stored in the new holder, which goes into the returned
                // object.
                holder.c = cVar;
                Context applicationContext = ((TvMainActivity) owner).getApplicationContext();
                Application application;
                if (applicationContext instanceof Application) {
                    application = (Application) applicationContext;
                } else {
                    // Unwrap context wrappers until the application is reached.
                    Context context = applicationContext;
                    // The loop walks the base-context chain. If it reaches a non-wrapper or a null
                    // base context before an Application, it throws IllegalStateException.
                    do {
                        if (!(context instanceof ContextWrapper)) {
                            throw new IllegalStateException("Could not find an Application in the given context: " + applicationContext);
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    } while (!(context instanceof Application));
                    application = (Application) context;
                }
                // The singleton component comes from the application, so every ViewModelComponent
                // built here shares it.
                AppConfig singletonComponent = ((AppConfig) (dc.c_2) u7.a_2.h(dc.c_2.class, application)).self;
                ViewModelComponent viewModelComponent = new ViewModelComponent(singletonComponent);
                return new dc.d_2(viewModelComponent, holder);
            }
        }
    }
}
