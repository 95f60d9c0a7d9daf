/*
 * Exposes the app config and the appearance preferences as view-model-scoped StateFlows, each
 * seeded with a default-constructed value so collectors get a value before the upstream emits.
 */
package com.veltevan.tv.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist.AppConfig
import app.playlist.SettingsSync
import app.preferences.AppearancePrefs
import app.preferences.AppearanceRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TvAppearanceViewModel(store: AppearanceRepository, appConfigRepository: SettingsSync) : ViewModel() {
    /**
     * WhileSubscribed(5_000) keeps the upstream collection running for five seconds after the last
     * collector leaves, so a quick resubscription does not restart it.
     */
    val appConfig: StateFlow<AppConfig> = appConfigRepository.settings.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppConfig())
    val prefs: StateFlow<AppearancePrefs> = store.prefs.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppearancePrefs())
}
