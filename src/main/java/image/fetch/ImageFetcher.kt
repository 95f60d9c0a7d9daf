/*
 * Turns in-memory data into a fetch result. A bitmap or a drawable yields an ImageFetchResult. A
 * byte array or a ByteBuffer yields a SourceFetchResult with no MIME type. Every result is tagged
 * i.MEMORY.
 */
package image.fetch

import a8.i
import a8.t_2
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import image.fetch.e_2
import image.fetch.g_2
import java.nio.ByteBuffer
import app.image.n_2
import x7.m_2

/**
 * Fetches in-memory data. [kind] selects how [data] is read:
 * 0 bitmap, 1 byte array, 2 byte buffer, otherwise drawable.
 */
class ImageFetcher(
    @JvmField val data: Any,
    @JvmField val options: n_2,
    @JvmField val kind: Int,
) : g_2 {

    override suspend fun a(): e_2 {
        when (kind) {
            0 -> {
                // If data does not match the type that kind implies, this cast throws
                // ClassCastException.
                data as Bitmap
                val image = m_2.c(BitmapDrawable(options.a.getResources(), data))
                return ImageFetchResult(image, false, i.MEMORY)
            }
            1 -> {
                data as ByteArray
                // The whole array, from offset 0 to its size, is written into a fresh buffer
                // before it is wrapped as a source.
                val buffer = oe.h_2()
                buffer.write(data, 0, data.size)
                // No MIME type is known for raw bytes, so it is left null.
                val source = t_2(buffer, options.f, null)
                return SourceFetchResult(source, null, i.MEMORY)
            }
            2 -> {
                data as ByteBuffer
                val source = t_2(ie.d_2.k(c8.d_2(data)), options.f, a8.g_2(data))
                return SourceFetchResult(source, null, i.MEMORY)
            }
            else -> {
                data as Drawable
                var isSampled = false
                // Vector drawables are rasterized to a bitmap, so the result counts as sampled.
                val drawable = if (data is VectorDrawable || data is i7.a_2) {
                            isSampled = true
                            // The bitmap size and fit come from options.b, options.c and whether
                            // options.d is INEXACT.
                            val bitmap = zc.a_2.n(data, l8.i.a(options), options.b, options.c, options.d == m8.d_2.INEXACT)
                            BitmapDrawable(options.a.getResources(), bitmap)
                        } else {
                            // Other drawables are passed on as they are, and isSampled stays
                            // false.
                            data
                        }
                val image = m_2.c(drawable)
                return ImageFetchResult(image, isSampled, i.MEMORY)
            }
        }
    }
}
