// Binding: androidx.datastore's Preferences edit under the lost name app.storage.RoomCoroutines.update.
package app.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

object RoomCoroutines {
    /** The action is a compiled suspend lambda over the preferences being edited. */
    @Suppress("UNCHECKED_CAST")
    suspend fun update(dataStore: DataStore<Preferences>, action: Any): Preferences =
        dataStore.edit(action as suspend (MutablePreferences) -> Unit)
}
