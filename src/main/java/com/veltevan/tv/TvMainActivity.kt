/*
 * Hosts the app's Compose UI in one activity and ties it to the dependency component. onCreate
 * first runs inject, which calls the platform onCreate and keeps a SavedStateHandleHolder from the
 * lazily built ActivityComponentManager. It then shows a composable from ComposableLambdas in a
 * ComposeView. View models come from a HiltViewModelFactory built over the component's view model
 * map, and onDestroy clears the kept holder.
 */
package com.veltevan.tv

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import app.di.ComposableLambdas
import androidx.compose.runtime.currentComposer
import app.di.ViewModelMapProvider
import app.di.MainActivityCallback
import dagger.hilt.EntryPoints
import app.viewmodel.ActivityEntryPoint
import app.viewmodel.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.di.ViewModelCBuilder
import java.util.Objects

class TvMainActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    @Volatile
    var componentManager: ActivityComponentManager? = null

    val componentManagerLock = Any()

    var viewModelHolder: SavedStateHandleHolder? = null

    /**
     * The listener is registered in the constructor, so it is in place before ComponentActivity
     * dispatches context availability, which happens ahead of onCreate.
     */
    init {
        addOnContextAvailableListener(MainActivityCallback(this))
    }

    /**
     * A new factory is built on every read. requireNonNull throws if the platform's own factory is
     * null.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val superFactory = super.defaultViewModelProviderFactory
        val builder =
            EntryPoints.get(this, ActivityEntryPoint::class.java) as ViewModelMapProvider
        return HiltViewModelFactory(
            builder.buildViewModelMap(),
            Objects.requireNonNull(superFactory),
            ViewModelCBuilder(builder.component, builder.builder)
        )
    }

    fun componentManager(): ActivityComponentManager {
        // Created lazily, at most once, under the lock
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }


    /**
     * The holder is fetched only when the Application implements GeneratedComponentManager;
     * otherwise viewModelHolder stays null. An invalid holder is given this activity's default
     * creation extras.
     */
    fun inject(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModelHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        inject(bundle)


        val content: @Composable () -> Unit = { ComposableLambdas.tertiaryLambda.invoke(currentComposer, 0) }
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // If the content frame's first child is already a ComposeView, its content is replaced
        // instead of a second view being added.
        val existing = (window.decorView
            .findViewById<ViewGroup>(android.R.id.content))?.getChildAt(0)
        val view = existing as? ComposeView

        if (view != null) {
            view.setParentCompositionContext(null)
            view.setContent(content)
        } else {
            val composeView = ComposeView(this).apply {
                setParentCompositionContext(null)
                setContent(content)
            }
            // Set owners on decor view
            val decorView = window.decorView
            // An attached ComposeView looks up these three owners on its view tree. Each tag is
            // set only when no owner is found, so an existing owner stays in place.
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner, this)
            }
            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, this)
            }
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, this)
            }

            setContentView(composeView, layoutParams)
        }
        
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onDestroy() {
        super.onDestroy()
        // The ?. covers the case where inject never stored a holder.
        viewModelHolder?.clear()
    }
}
