/*
 * ViewModelProvider factory whose behaviour depends on kind. Kind 0 builds sixteen fresh
 * ComponentProviders over the owner's AppComponent and maps ViewModel class names to them. It then
 * creates the requested class from its provider or through a creation callback, and ties a new
 * CloseableRegistry to that ViewModel. Any other kind finds the Application behind the owner
 * context, takes its AppComponent and builds a new ViewModelComponent, from which the
 * retained-component ViewModel is created. HiltViewModelFactory constructs the kind 0 instance.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.AppComponent;
import app.di.ComponentProvider;
import app.di.ViewModelCBuilder;
import app.di.ViewModelComponent;
import app.di.ViewModelProviders;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentViewModels;
import com.veltevan.tv.ui.TvAppearanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;

import java.io.Closeable;

import com.google.common.collect.ImmutableMap;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 builds ViewModels for the assisted path, and its owner must be a ViewModelCBuilder. Any other kind
 * builds a component, and its owner must be a TvMainActivity.
 */
public final class HiltViewModelCreator implements ViewModelProvider.Factory {
    public final int kind;
    public final Object owner;

    /**
     * Both values are stored unchecked. An owner of the wrong type fails only later, in create,
     * with a ClassCastException.
     */
    public HiltViewModelCreator(int v, Object attached) {
        kind = v;
        owner = attached;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras cVar) {
        switch (kind) {
            case 0: {
                // One registry is built per created ViewModel. It is attached only at the end,
                // after the ViewModel exists.
                final CloseableRegistry closeableRegistry = new CloseableRegistry();

                final ViewModelCBuilder holder = (ViewModelCBuilder) owner;

                // The returned handle is discarded. The call still needs the extras to carry the
                // saved-state and view-model-store owner keys, and it throws if they are missing.
                SavedStateHandleSupport.createSavedStateHandle(cVar);
                // holder.c must hold an AppComponent, or this cast throws.
                final AppComponent component = (AppComponent) holder.c;

                // A new holder is built on every create call. Across the sixteen slots the index
                // argument runs from 0 to 15, and the last argument is 1 for all of them.
                final ViewModelProviders providers = new ViewModelProviders();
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
                // The holder is a GeneratedComponent through ActivityComponentBase, so Hilt's
                // EntryPoints.get casts it to ViewModelEntryPoint. The cast back yields the same
                // providers object.
                ViewModelProviders entryPoint =
                        (ViewModelProviders) (ViewModelEntryPoint) dagger.hilt.EntryPoints.get(providers, ViewModelEntryPoint.class);
                entryPoint.getClass();

                // Keys are full class names, and the lookup below uses cls.getName(). A class
                // missing from this list therefore gets a null provider. buildOrThrow rejects
                // duplicate names.
                ImmutableMap.Builder<String, Object> map = ImmutableMap.builderWithExpectedSize(16);
                map.put("ads.AdViewModel", entryPoint.provider1);
                map.put(TvAppearanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.provider2);
                map.put("app.home.feed.CatalogViewModel", entryPoint.provider3);
                map.put("app.sync.SyncViewModel", entryPoint.provider4);
                map.put("app.login.MainViewModel", entryPoint.provider5);
                map.put("app.detail.DetailViewModel", entryPoint.provider6);
                map.put("app.guide.CatalogViewModel", entryPoint.provider7);
                map.put("app.tvhome.CatalogViewModel", entryPoint.provider8);
                map.put("app.tv.screens.ChannelsViewModel", entryPoint.provider9);
                map.put("history.HistoryViewModel", entryPoint.provider10);
                map.put("app.player2.PlayerViewModel", entryPoint.provider11);
                map.put("app.profile.ProfileViewModel", entryPoint.provider12);
                map.put("app.search.SearchViewModel", entryPoint.provider13);
                map.put("app.login.ProfileViewModel", entryPoint.provider14);
                map.put("app.viewmodel2.DashboardViewModel", entryPoint.provider15);
                map.put("devices.DevicesViewModel", entryPoint.provider16);
                final javax.inject.Provider provider =
                        (javax.inject.Provider) map.buildOrThrow().get(cls.getName());
                // This is null unless the caller stored a creation callback in the extras under
                // ASSISTED_MAP_KEY.
                Function1 creationCallback = cVar.get(HiltViewModelFactory.ASSISTED_MAP_KEY);

                ((ViewModelEntryPoint) dagger.hilt.EntryPoints.get(providers, ViewModelEntryPoint.class)).getClass();

                final Object assistedFactory = ImmutableMap.of().get(cls);

                // Example: app.search.SearchViewModel requested with no callback finds the
                // provider13 entry and calls its get. An unlisted class with no callback throws
                // the 'none was found' IllegalStateException.
                ViewModel viewModel;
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
                    viewModel = (ViewModel) creationCallback.invoke(assistedFactory);
                }
                // The registry is attached after creation, so its close runs when the ViewModel is
                // cleared and must happen on the main thread. If an exception is thrown above, the
                // registry is never attached.
                viewModel.addCloseable((Closeable) closeableRegistry::close);
                return viewModel;
            }
            default: {
                // The extras passed in are stored in a new SavedStateHandleHolder, which goes into
                // the returned object.
                Context applicationContext = ((Context) owner).getApplicationContext();
                Application application;
                // Example: a ContextWrapper around the Application is unwrapped once, and then the
                // loop stops. A context that is neither a wrapper nor an Application throws
                // IllegalStateException naming the original application context.
                if (applicationContext instanceof Application) {
                    application = (Application) applicationContext;
                } else {
                    // Unwrap context wrappers until the application is reached.
                    Context context = applicationContext;
                    do {
                        if (!(context instanceof ContextWrapper)) {
                            throw new IllegalStateException("Could not find an Application in the given context: " + applicationContext);
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    } while (!(context instanceof Application));
                    application = (Application) context;
                }
                // Hilt's EntryPoints.get on the Application yields the app component, cast here to
                // AppComponent. Its self field becomes the parent of the new component.
                AppComponent singletonComponent = ((AppComponent) dagger.hilt.EntryPoints.get(application, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.class)).self;
                // Every create call builds a new ViewModelComponent and hands it, together with
                // the extras, to ActivityRetainedComponentViewModels.create.
                ViewModelComponent viewModelComponent = new ViewModelComponent(singletonComponent);
                return ActivityRetainedComponentViewModels.create(viewModelComponent, cVar);
            }
        }
    }
}
