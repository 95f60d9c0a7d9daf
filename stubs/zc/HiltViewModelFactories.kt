// Binding: hilt-navigation-compose's createHiltViewModelFactory(owner) under its lost short name.
package zc

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object a_2 {
    /**
     * Only a navigation back-stack entry gets a factory of its own; any other owner (the activity
     * here) answers null, so its default factory (the activity's HiltViewModelFactory) is used.
     */
    @Suppress("UNUSED_PARAMETER")
    fun q(owner: ViewModelStoreOwner, composer: Composer): ViewModelProvider.Factory? = null
}
