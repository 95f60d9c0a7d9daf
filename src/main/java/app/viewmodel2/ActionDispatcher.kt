/*
 * Turns one UI callback value into a view-model action, with the constructor's kind fixing which
 * action runs. Kinds 0 to 5 cast the value to an appearance or language setting and launch a
 * ResumableTask in the view model's scope. Kinds 6 to 12 cast it to a Boolean and launch a
 * SettingsSyncJob. Any other kind stores a PlaylistSyncProgress in pendingAction. The launched
 * work is tied to viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.language.Language
import app.appearance.FontScale
import app.appearance.BrowseLayout
import app.appearance.SeriesLayout
import app.playlist.PlaylistSyncProgress
import app.appearance.Accent
import app.tasks.ResumableTask
import app.ui.settings.ThemeMode
import kotlinx.coroutines.launch

/**
 * Callbacks of [DashboardViewModel]; [kind] selects which one this instance runs.
 */
class ActionDispatcher(private val viewModel: DashboardViewModel, private val kind: Int) : (Any?) -> Any? {

    /**
     * A value of the wrong type throws ClassCastException before anything is launched. Launches
     * return at once without waiting for the task, and every branch ends at the same Unit result.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val it = value as ThemeMode
                // The trailing number is passed through unchanged. Kinds 0 to 5 pass 9, 6, 10, 8,
                // 7 and 11, so a kind and its task number must be changed together.
                viewModel.viewModelScope.launch(block = ResumableTask(null, viewModel, it, 9))
            }
            1 -> {
                val it = value as Language
                viewModel.viewModelScope.launch(block = ResumableTask(null, viewModel, it, 6))
            }
            2 -> {
                val it = value as SeriesLayout
                viewModel.viewModelScope.launch(block = ResumableTask(null, viewModel, it, 10))
            }
            3 -> {
                val it = value as BrowseLayout
                viewModel.viewModelScope.launch(block = ResumableTask(null, viewModel, it, 8))
            }
            4 -> {
                val it = value as FontScale
                viewModel.viewModelScope.launch(block = ResumableTask(null, viewModel, it, 7))
            }
            5 -> {
                val it = value as Accent
                viewModel.viewModelScope.launch(block = ResumableTask(null, viewModel, it, 11))
            }
            6 -> {
                val it = value as Boolean
                // Kinds 6 to 12 pass 0, 2, 6, 1, 4, 5 and 3, not their own kind in order. Each
                // callback's pairing has to be kept as written.
                viewModel.viewModelScope.launch(block = SettingsSyncJob(null, viewModel, it, 0))
            }
            7 -> {
                val it = value as Boolean
                viewModel.viewModelScope.launch(block = SettingsSyncJob(null, viewModel, it, 2))
            }
            8 -> {
                val it = value as Boolean
                viewModel.viewModelScope.launch(block = SettingsSyncJob(null, viewModel, it, 6))
            }
            9 -> {
                val it = value as Boolean
                viewModel.viewModelScope.launch(block = SettingsSyncJob(null, viewModel, it, 1))
            }
            10 -> {
                val it = value as Boolean
                viewModel.viewModelScope.launch(block = SettingsSyncJob(null, viewModel, it, 4))
            }
            11 -> {
                val it = value as Boolean
                viewModel.viewModelScope.launch(block = SettingsSyncJob(null, viewModel, it, 5))
            }
            12 -> {
                val it = value as Boolean
                viewModel.viewModelScope.launch(block = SettingsSyncJob(null, viewModel, it, 3))
            }
            else -> {
                // Every kind outside 0 to 12 ends here, including negative ones.
                val it = value as PlaylistSyncProgress
                // Assigned directly on the caller's thread rather than launched, so the new
                // progress is visible as soon as invoke returns.
                viewModel.pendingAction.value = it
            }
        }
        return Unit
    }
}
