/*
 * Result of a fetch that already holds an image, tagged with its sampling flag and dataSource.
 */
package image.fetch

import a8.i
import image.fetch.e_2
import x7.j_2

public data class ImageFetchResult(
    @JvmField val image: j_2,
    @JvmField val isSampled: Boolean,
    @JvmField val dataSource: i,
) : e_2
