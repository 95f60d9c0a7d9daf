// Binding: the lowered calls p1.c_2.s (the app's ProvideAppLanguage) and p1.c_2.h0 (lifecycle-viewmodel-compose's viewModel) hand on to.
package p1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.language.Language
import app.language.ProvideAppLanguage

private val provideLanguage: @Composable (Language, @Composable () -> Unit) -> Unit =
    { language, content -> ProvideAppLanguage(language, content) }

@Suppress("UNCHECKED_CAST")
fun provideAppLanguage(language: Language, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
    (provideLanguage as Function4<Language, Function2<Composer, Int, Any?>, Composer, Int, Unit>)
        .invoke(language, content, composer, changed)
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
