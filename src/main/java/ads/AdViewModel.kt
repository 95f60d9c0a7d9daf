package ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlist.AdTracker
import app.xtream.model.AdBanner
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Ad banners from the repository with impression/click tracking. */
@HiltViewModel
class AdViewModel @Inject constructor(
    val repository: AdTracker
) : ViewModel() {
    /**
     * Starts with an empty list, so AdRotator draws nothing until the cache emits, and keeps
     * collecting for the view model's lifetime.
     */
    val ads = repository.adBannerCache.map(::adBannersOf).stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun trackClick(ad: AdBanner) {
        // Runs in viewModelScope and is cancelled if the view model is cleared.
        viewModelScope.launch { repository.trackClick(ad.id) }
    }

    fun trackImpression(ad: AdBanner) {
        viewModelScope.launch { repository.trackImpression(ad.id) }
    }

    /** This app session's flags, which outlive the screen and its view model. */
    val session: AdSession get() = AdSession
}

/** What the running app has shown this session: the launch ad once, however often the main screen is built. */
object AdSession {
    @Volatile
    var launchAdShown: Boolean = false
}
