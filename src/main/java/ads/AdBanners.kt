package ads

import app.di.DataMapper
import app.xtream.model.AdBanner
import com.veltevan.core.datastore.AdRecord
import kotlinx.coroutines.flow.FlowCollector

/** The stored ad rows as banners: DataMapper's case 5, which AdViewModel's list runs through too. */
@Suppress("UNCHECKED_CAST")
suspend fun adBannersOf(rows: List<AdRecord>): List<AdBanner> {
    var banners = emptyList<AdBanner>()
    DataMapper(FlowCollector { banners = it as List<AdBanner> }, 5).emit(rows)
    return banners
}
