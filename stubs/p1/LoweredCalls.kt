// Binding: the lowered calls p1.c_2.s (the app's ProvideAppLanguage) and p1.c_2.h0 (lifecycle-viewmodel-compose's viewModel) hand on to.
package p1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.language.Language
import app.language.ProvideAppLanguage

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun provideAppLanguage(language: Language, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
    val provide: @Composable () -> Unit = { ProvideAppLanguage(language) { content.invoke(currentComposer, 0) } }
    (provide as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/** viewModel(modelClass, owner, key = null, factory, extras): the owner's store, the given or default factory. */
fun <T : ViewModel> viewModelOf(modelClass: Class<T>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?, extras: CreationExtras): T {
    val provider = when {
        factory != null -> ViewModelProvider.create(owner.viewModelStore, factory, extras)
        owner is HasDefaultViewModelProviderFactory -> ViewModelProvider.create(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
        else -> ViewModelProvider.create(owner)
    }
    return provider[modelClass]
}
