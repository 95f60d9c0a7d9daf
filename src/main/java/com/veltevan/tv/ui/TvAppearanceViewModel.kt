package com.veltevan.tv.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist.AppConfig
import app.playlist.SettingsSync
import app.flow.CoroutineRunner
import app.flow.PlaybackStateFlow
import flow.SharingModes
import app.preferences.AppearancePrefs
import app.preferences.AppearanceRepository

class TvAppearanceViewModel(store: AppearanceRepository, appConfigRepository: SettingsSync) : ViewModel() {
    /**
     * The default-constructed AppConfig here and AppearancePrefs below are the starting values,
     * and viewModelScope ties both flows to this ViewModel.
     */
    val appConfig: PlaybackStateFlow<AppConfig> = CoroutineRunner.stateIn(appConfigRepository.settings, viewModelScope, SharingModes.DEFAULT, AppConfig())
    val prefs: PlaybackStateFlow<AppearancePrefs> = CoroutineRunner.stateIn(store.prefs, viewModelScope, SharingModes.DEFAULT, AppearancePrefs())
}
