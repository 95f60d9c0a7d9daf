package ads

import app.xtream.model.AdBanner
import app.xtream.model.AdPlacement
import com.veltevan.core.datastore.AdRecord

/** The stored ad rows as banners: DataMapper's case 5, which AdViewModel's list runs through too. */
fun adBannersOf(rows: List<AdRecord>): List<AdBanner> =
                // Rows with an unknown placement, or with both images blank, are dropped.
                // Placement matching ignores case.
                rows.mapNotNull { r ->
                    val p = AdPlacement.all.firstOrNull { it.key.equals(r.placement, ignoreCase = true) }
                        ?: return@mapNotNull null
                    val land = r.imageLandscape
                    val port = r.imagePortrait
                    if (land.isNullOrBlank() && port.isNullOrBlank()) return@mapNotNull null
                    AdBanner(
                        id = r.id,
                        title = r.title,
                        placement = p,
                        opensUrl = r.clickType.equals("url", ignoreCase = true),
                        clickUrl = r.clickUrl,
                        imageLandscape = land,
                        imagePortrait = port,
                        sortOrder = r.sortOrder,
                    )
                }
