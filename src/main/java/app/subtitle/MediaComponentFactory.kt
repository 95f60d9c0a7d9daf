/*
 * Gathers many small platform implementations into one class, and only toString reads its kind
 * field. Its subtitle side works from a Format's sample MIME type: it says whether the type is
 * supported, which parser builds it and which cue replacement code applies, and all three cover
 * the same eight types. Its RTP side opens a paired UDP data channel. Its font side maps a weight
 * to a suffixed family name and falls back when that name does not resolve. Several interfaces are
 * met with empty or throwing members, and the companion holds static byte, hex and protocol
 * helpers.
 */
package app.subtitle

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock

import audio.PlayoutDurationMapper
import chunk.MediaChunkIterator
import clock.Clock
import dvb.DvbParser
import extractor.DiscardingTrackOutput
import extractor.ExtractorOutput
import extractor.Mp4WebvttParser
import extractor.Releasable
import extractor.SeekMap
import extractor.TrackOutput
import font.FontWeight
import font.GenericFontFamily
import font.PlatformTypefaces
import font.TypefaceProvider
import geometry.Rects
import graphics.Outline
import graphics.RectangleOutline
import graphics.Shape
import http.Protocol
import io.Buffer
import io.ByteString
import io.Path
import ioutil.HexDigits
import loader.ReleaseCallback
import media.Format
import parsers.PgsParser
import parsers.WebvttParser
import rtsp.RtpDataChannel
import rtsp.RtpDataChannelFactory
import rtsp.TransferRtpDataChannelFactory
import rtsp.UdpRtpDataChannel
import ssa.SsaParser
import subrip.SubripParser
import subtitles.SubtitleParser
import subtitles.SubtitleParserFactory
import ttml.TtmlParser
import tx3g.Tx3gParser
import typeface.TypefaceStyles
import unit.Density
import unit.LayoutDirection
import upstream.UdpDataSourceException
import util.Utils

import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets

class MediaComponentFactory(@JvmField val kind: Int) :
    RtpDataChannelFactory,
    Clock,
    MediaChunkIterator,
    Shape,
    ReleaseCallback,
    SubtitleParserFactory,
    PlayoutDurationMapper,
    PlatformTypefaces,
    TypefaceProvider,
    Releasable,
    ExtractorOutput {

    /**
     * Fixes kind at 23.
     */
    constructor(context: Context) : this(23) {
        context.applicationContext
    }

    /**
     * Reset has nothing to rewind, since next always reports no chunk.
     */
    override fun reset() {
    }

    /**
     * Because next never returns true there is never a current chunk, so both chunk time getters
     * throw NoSuchElementException.
     */
    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    /**
     * Opens two UDP channels on neighbouring ports and returns the even-port one, with the
     * odd-port one attached as its rtcpChannel. Example: if the first channel binds local port
     * 5004, the second opens on 5005 and the first is returned; if it binds 5007, the second opens
     * on 5006 and the second is returned.
     */
    @Throws(UdpDataSourceException::class)
    override fun createAndOpenDataChannel(trackId: Int): RtpDataChannel {
        val firstChannel = UdpRtpDataChannel()
        val secondChannel = UdpRtpDataChannel()
        var firstIsRtp = false
        try {
            // The first channel's port is known only after open, so parity is read from
            // getLocalPort rather than chosen up front.
            val firstSpec = Utils.buildDataSpec(0)
            firstChannel.dataSource.open(firstSpec)
            val localPort = firstChannel.getLocalPort()
            // RTP uses the even port, RTCP the odd one next to it.
            if (localPort % 2 == 0) {
                firstIsRtp = true
            }
            val secondSpec = Utils.buildDataSpec(if (firstIsRtp) localPort + 1 else localPort - 1)
            secondChannel.dataSource.open(secondSpec)
            if (firstIsRtp) {
                firstChannel.rtcpChannel = secondChannel
                return firstChannel
            }
            secondChannel.rtcpChannel = firstChannel
            return secondChannel
        } catch (e: IOException) {
            Utils.closeQuietly(firstChannel)
            Utils.closeQuietly(secondChannel)
            throw e
        }
    }

    /**
     * Ignores layout direction and density: the outline is always a rectangle from offset 0
     * spanning size.
     */
    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline =
        RectangleOutline(Rects.fromOffsetAndSize(0L, size))

    override fun onLoaderReleased() {
    }

    override fun release() {
    }

    /**
     * The fallback is always a new TransferRtpDataChannelFactory.
     */
    override fun createFallbackDataChannelFactory(): RtpDataChannelFactory = TransferRtpDataChannelFactory()

    /**
     * Passes no family name, so createTypeface yields Typeface.DEFAULT for style 0 at normal
     * weight and a default-from-style typeface otherwise.
     */
    override fun createDefault(style: Int, weight: FontWeight): Typeface = createTypeface(null, weight, style)

    /**
     * The ExtractorOutput callbacks endTracks and seekMap are ignored, and track hands out a new
     * DiscardingTrackOutput on each call.
     */
    override fun endTracks() {
    }

    /**
     * Tries a weight-suffixed family name first, bucketed by weight / 100. For example, 300 gives
     * 3 and the suffix -light, 500 gives -medium and 900 gives -black. Weights 400, 600 and 700
     * keep the bare family name, and weights of 1100 or more match no branch.
     */
    override fun createNamed(family: GenericFontFamily, weight: FontWeight, style: Int): Typeface {
        var name = family.name
        when (weight.weight / 100) {
            in 0 until 2 -> name = name + "-thin"
            in 2 until 4 -> name = name + "-light"
            // Regular weight uses the family name as is.
            4 -> {
            }
            5 -> name = name + "-medium"
            // Semi-bold and bold use the family name as is.
            in 6 until 8 -> {
            }
            in 8 until 11 -> name = name + "-black"
        }
        var typeface: Typeface? = null
        // The candidate is kept only if it equals neither the default typeface in this style nor
        // the nameless createTypeface result; otherwise the code falls through to the bare family
        // name.
        if (name.length != 0) {
            val candidate = createTypeface(name, weight, style)
            if (candidate != Typeface.create(Typeface.DEFAULT, TypefaceStyles.getAndroidTypefaceStyle(style, weight)) &&
                candidate != createTypeface(null, weight, style)
            ) {
                typeface = candidate
            }
        }
        // The fallback uses the unsuffixed family.name with the same weight and style.
        return typeface ?: createTypeface(family.name, weight, style)
    }

    /**
     * Playout and media durations are treated as equal, with no speed adjustment.
     */
    override fun getMediaDuration(playoutDuration: Long): Long = playoutDuration

    override fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    /**
     * Returns 2 for dvbsubs, pgs, x-mp4-vtt and tx3g, and 1 for vtt, ssa, subrip and ttml. A null
     * or any other MIME type throws, so the accepted set matches supportsFormat.
     */
    override fun getCueReplacementBehavior(format: Format): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> return 1
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    /**
     * Always false, so a caller's loop over this iterator ends at once.
     */
    override fun next(): Boolean = false

    /**
     * Uses time since boot, which keeps counting in deep sleep and does not jump when the wall
     * clock is changed.
     */
    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    /**
     * Check this before calling create or getCueReplacementBehavior, because both throw for any
     * type outside this list; a null MIME type returns false here.
     */
    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return mimeType == "text/x-ssa" || mimeType == "text/vtt" ||
            mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" ||
            mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" ||
            mimeType == "application/dvbsubs" || mimeType == "application/ttml+xml"
    }

    override fun track(id: Int, type: Int): TrackOutput = DiscardingTrackOutput()

    /**
     * Only the DVB, tx3g and SSA parsers receive the format's initializationData; the others are
     * built from fixed arguments or none.
     */
    override fun create(format: Format): SubtitleParser {
        val mimeType = format.sampleMimeType
        val initializationData = format.initializationData
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs" -> return DvbParser(initializationData)
                "application/pgs" -> return PgsParser(3)
                "application/x-mp4-vtt" -> return Mp4WebvttParser(1)
                "text/vtt" -> return WebvttParser(8)
                "application/x-quicktime-tx3g" -> return Tx3gParser(initializationData)
                "text/x-ssa" -> return SsaParser(initializationData)
                "application/x-subrip" -> return SubripParser()
                "application/ttml+xml" -> return TtmlParser()
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    /**
     * Only kind 8 gets a custom name; every other kind uses the default Object string.
     */
    override fun toString(): String = when (kind) {
        8 -> "RectangleShape"
        else -> super.toString()
    }

    override fun seekMap(seekMap: SeekMap) {
    }

    companion object {
        /**
         * Shared static slot; nothing in this class sets or reads it.
         */
        @JvmField
        var instance: MediaComponentFactory? = null

        /**
         * Binary search over the sorted, newline-separated entries of [bs] for the labels of [labels]
         * starting at [labelIndex], joined by dots. Returns the matching entry or null.
         */
        @JvmStatic
        fun findSuffix(bs: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // Preconditions: entries are sorted in unsigned byte order, each is nonempty, and each
            // one, the last included, ends with '\n'; otherwise the scans below index past the
            // buffer. low and high bound the byte range still to search.
            var low = 0
            var high = bs.size
            while (low < high) {
                // Jumps to the middle byte and walks back to the previous newline (or to -1), so
                // the probe always lands on the start of a whole entry. Example: for bs =
                // "ab\ncd\n" with low 0 and high 6, mid is 3, the walk stops at index 2, start is
                // 3 and the forward scan stops at 5, giving entry "cd" with length 2.
                var newlineBefore = (low + high) / 2
                while (newlineBefore > -1 && bs[newlineBefore] != '\n'.code.toByte()) {
                    newlineBefore--
                }
                val start = newlineBefore + 1
                // end starts at 1 because an entry has at least one byte before its newline.
                var end = 1
                while (bs[start + end] != '\n'.code.toByte()) {
                    end++
                }
                val lineEnd = start + end
                val entryLength = lineEnd - start

                // Compares the labels as if they were joined with dots, without building that
                // string; expectDot injects one '.' between labels.
                var currentLabel = labelIndex
                var labelByte = 0
                var entryByte = 0
                var expectDot = false
                var compareResult: Int
                while (true) {
                    val byte0: Int
                    if (expectDot) {
                        byte0 = '.'.code
                        expectDot = false
                    } else {
                        // Bytes are masked to 0..255 so the comparison is unsigned, which orders
                        // UTF-8 bytes above 127 after ASCII.
                        byte0 = labels[currentLabel][labelByte].toInt() and 0xff
                    }
                    val byte1 = bs[start + entryByte].toInt() and 0xff
                    compareResult = byte0 - byte1
                    if (compareResult != 0) break
                    entryByte++
                    labelByte++
                    if (entryByte == entryLength) break
                    // Stays in the same label until its bytes run out.
                    if (labels[currentLabel].size != labelByte) continue
                    if (currentLabel == labels.size - 1) break
                    currentLabel++
                    labelByte = -1
                    expectDot = true
                }

                // A smaller label byte means the target sorts before this entry, so the search
                // keeps only the bytes before its line; a larger one skips past its newline.
                if (compareResult < 0) {
                    high = newlineBefore
                } else if (compareResult > 0) {
                    low = lineEnd + 1
                } else {
                    // All compared bytes matched, so the shorter side sorts first. The remaining
                    // label bytes are summed over the current and later labels and compared with
                    // the entry's remaining bytes, and only an equal count returns the entry.
                    val entryBytesLeft = entryLength - entryByte
                    var labelBytesLeft = labels[currentLabel].size - labelByte
                    for (next in currentLabel + 1 until labels.size) {
                        labelBytesLeft += labels[next].size
                    }
                    if (labelBytesLeft < entryBytesLeft) {
                        high = newlineBefore
                    } else if (labelBytesLeft > entryBytesLeft) {
                        low = lineEnd + 1
                    } else {
                        return String(bs, start, entryLength, StandardCharsets.UTF_8)
                    }
                }
            }
            // Reached when the range empties without an exact match.
            return null
        }

        @JvmStatic
        fun isNotClassFile(path: Path): Boolean {
            // The check ignores case, so "A.CLASS" counts as a class file and the result is false.
            return !path.name().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            // HTTP_1_0 is dropped, and the rest keep their order.
            return protocols.filter { it != Protocol.HTTP_1_0 }.mapTo(ArrayList()) { it.protocol }
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            // Writes each name as a one-byte length followed by its UTF-8 text, so a two-character
            // name becomes the byte 2 and then its two bytes; the whole buffer is then read out.
            val buffer = Buffer()
            val iterator = toProtocolNames(protocols).iterator()
            while (iterator.hasNext()) {
                val protocol = iterator.next()
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun createTypeface(s: String?, y: FontWeight, i: Int): Typeface {
            // Style 0 at normal weight with no family short-circuits to the shared
            // Typeface.DEFAULT, and both checks treat an empty name like null.
            if (i == 0 && y == FontWeight.NORMAL && (s == null || s.length == 0)) {
                return Typeface.DEFAULT
            }
            val style = TypefaceStyles.getAndroidTypefaceStyle(i, y)
            if (s != null && s.length != 0) {
                return Typeface.create(s, style)
            }
            return Typeface.defaultFromStyle(style)
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteString {
            // An odd length throws IllegalArgumentException before any digit is read.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val result = ByteArray(hex.length / 2)
            for (index in result.indices) {
                // Each output byte packs two hex digits, with the high nibble shifted by 4. For
                // "a5", 10 shl 4 = 160, plus 5 gives 165, which is stored as the signed byte -91.
                val high = HexDigits.decodeHexDigit(hex[index * 2]) shl 4
                result[index] = (HexDigits.decodeHexDigit(hex[index * 2 + 1]) + high).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun encodeUtf8(text: String): ByteString {
            val bytes = text.toByteArray(Charsets.UTF_8)
            val byteString = ByteString(bytes)
            // The source text is stored on the ByteString alongside its bytes.
            byteString.utf8 = text
            return byteString
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // A missing java.vm.name property yields null and so returns false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }
}
