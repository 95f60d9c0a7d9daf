/*
 * Result of a fetch that yields an unread source and an optional MIME type.
 */
package image.fetch

import a8.i
import a8.r_2
import image.fetch.e_2

public data class SourceFetchResult(
    @JvmField val source: r_2,
    @JvmField val mimeType: String?,
    @JvmField val dataSource: i,
) : e_2
