package iptv.playlist

import app.outcome.AppDispatchers
import http.HttpClient
import app.strings.StringResolver
import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

class PlaylistLoader(
    val client: HttpClient,
    val dispatchers: AppDispatchers,
    val strings: StringResolver
) {

    /**
     * Buffers [raw] and wraps it in a GZIP decoder when the gzip magic bytes,
     * a gzip Content-Encoding or a `.gz` URL suffix indicate compressed data.
     */
    fun openStream(
        raw: InputStream,
        contentEncoding: String?,
        url: String
    ): FilterInputStream {
        val buffered = if (raw is BufferedInputStream) raw else BufferedInputStream(raw, BUFFER_SIZE)
        // Peeking two bytes then resetting leaves the stream at its start for the decoder or
        // caller. An empty or one-byte stream reads -1 and never matches the magic.
        buffered.mark(2)
        val byte0 = buffered.read()
        val byte1 = buffered.read()
        buffered.reset()
        val gzipByMagic = byte0 == 0x1f && byte1 == 0x8b
        val gzipByHeader = contentEncoding?.contains("gzip", ignoreCase = true) == true
        val gzipByExtension = url.lowercase().endsWith(".gz")
        // Any one signal selects gzip. The decoder reads the gzip header as soon as it is
        // constructed.
        return if (gzipByMagic || gzipByHeader || gzipByExtension) {
            GZIPInputStream(buffered, BUFFER_SIZE)
        } else {
            buffered
        }
    }

    companion object {
        private const val BUFFER_SIZE = 64 * 1024
    }
}
