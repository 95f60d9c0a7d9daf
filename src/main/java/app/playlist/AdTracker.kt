/*
 * Fetches ad banners for this device's placement, saves them to the ads store, and exposes the
 * stored list sorted for display. Impressions and clicks are each reported at most once per ad id
 * for each tracker instance. A failed fetch or event post is swallowed. adBannerCache only
 * reflects data after syncAdBanners has written it.
 */
package app.playlist

import android.app.UiModeManager
import android.content.Context
import androidx.datastore.preferences.core.edit
import app.network.AdminApi
import app.preferences.AdsJsonStore
import app.preferences.adsDataStore
import com.veltevan.core.datastore.AdRecord
import com.veltevan.core.network.admin.AdEventRequest
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AdTracker(
    private val context: Context,
    private val adminApi: AdminApi,
    private val store: AdsJsonStore,
) {
    @Volatile
    var synced: Boolean = false

    /**
     * Sorted by ascending sortOrder. The sort is stable, so ads with equal sortOrder keep the
     * order the store emitted.
     */
    val adBannerCache: Flow<List<AdRecord>> = store.adsFlow.map { ads -> ads.sortedBy { it.sortOrder } }

    /**
     * Records every id ever passed in, so add returns false on a repeat and no second event is
     * sent. The id is recorded before the post, so a failed post is not sent again. The
     * synchronized wrapper lets concurrent coroutines share these sets.
     */
    private val impressionIds = Collections.synchronizedSet(mutableSetOf<Int>())
    private val clickIds = Collections.synchronizedSet(mutableSetOf<Int>())

    suspend fun syncAdBanners() {
        // Only a successful fetch reaches onSuccess, so on any failure the stored ads stay as they
        // were.
        runCatching {
            val uiManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            // TV UI mode or a leanback feature means the app runs on a TV
            val isTv = uiManager?.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION ||
                    context.packageManager.hasSystemFeature("android.software.leanback")
            // For example, a device in TV mode or one with leanback requests "tv" ads, and a phone
            // requests "android" ads.
            val placement = if (isTv) "tv" else "android"
            adminApi.getAds(placement)
        }.onSuccess { banners ->
            val ads = banners.map { ad ->
                AdRecord(
                    id = ad.id,
                    title = ad.title,
                    placement = ad.placement,
                    clickType = ad.clickType,
                    clickUrl = ad.clickUrl,
                    imageLandscape = ad.imageLandscape,
                    imagePortrait = ad.imagePortrait,
                    sortOrder = ad.sortOrder,
                )
            }
            // The whole mapped list is written in a single edit transaction.
            store.context.adsDataStore.edit { prefs -> store.writeAds(prefs, ads) }
        }
    }

    suspend fun trackImpression(adId: Int) {
        if (impressionIds.add(adId)) {
            runCatching { adminApi.postAdEvent(adId, AdEventRequest(type = "impression")) }
        }
    }

    suspend fun trackClick(adId: Int) {
        if (clickIds.add(adId)) {
            runCatching { adminApi.postAdEvent(adId, AdEventRequest(type = "click")) }
        }
    }
}
