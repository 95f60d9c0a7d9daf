/*
 * Wraps two untyped slots, value and owner, and casts them to whatever each method needs, so the
 * constructor chosen decides which methods can run without a ClassCastException. The mode
 * constructor prepares either a byte buffer with a DataOutputStream writing into it, used by
 * serialize, or an alphabet with its reverse table, used by the base64 encoder and decoder. The
 * search method c reads up to 20000 bytes into the buffer held in owner and walks it for pack
 * headers, choosing a result from the SCR times it meets. Method e creates a span builder in value
 * the first time it runs and adds spans to it, and a returns that builder. applyEdits replays
 * commands on the buffer in owner, builds a new n2.y_2 and stores it in value, so each call reads
 * the state the previous call left.
 */
package app.category

import android.app.AlertDialog
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import app.playback.DialogHost
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import n0.i1_2

/** Two untyped slots whose contents depend on the constructor used; each helper below reads its own pair. */
class DualSlotHelper : m5.j_2, v3.o_2, i5.t_2 {

    /**
     * Holds the output buffer, the alphabet, a dialog, a processor, a parser, the span builder or
     * the last n2.y_2, depending on the constructor and on later calls to e and applyEdits.
     */
    var value: Any? = null
    /**
     * Holds the partner object of value: a stream, a reverse table, a list, an executor, a host, a
     * view, a state holder or a k4.r_2 scan buffer.
     */
    var owner: Any? = null

    /**
     * Mode 12 sets up a serialization stream; any other mode builds the base64 alphabet and its
     * reverse lookup table.
     */
    constructor(mode: Int) {
        if (mode == 12) {
            // 512 is only the starting capacity; the buffer grows as serialize writes more.
            value = ByteArrayOutputStream(512)
            // The stream writes into the same buffer that value holds, so serialize can reset
            // value and then read back exactly what the stream wrote.
            owner = DataOutputStream(value as ByteArrayOutputStream)
        } else {
            // A table position is the 6-bit number that encodeBase64 looks up to pick the output
            // character.
            value = byteArrayOf(
                65,
                66,
                67,
                68,
                69,
                70,
                71,
                72,
                73,
                74,
                75,
                76,
                77,
                78,
                79,
                80,
                81,
                82,
                83,
                84,
                85,
                86,
                87,
                88,
                89,
                90,
                97,
                98,
                99,
                100,
                101,
                102,
                103,
                104,
                105,
                106,
                107,
                108,
                109,
                110,
                111,
                112,
                113,
                114,
                115,
                116,
                117,
                118,
                119,
                120,
                121,
                122,
                48,
                49,
                50,
                51,
                52,
                53,
                54,
                55,
                56,
                57,
                43,
                47
            )
            // 128 entries cover character codes 0 to 127, so every alphabet byte is a valid index.
            // Codes not in the alphabet keep the value 0, and decodeBase64 reads them as 0. A
            // character with code 128 or more falls outside the array and throws.
            owner = ByteArray(128)

            // Inverts the alphabet: the entry at each character's code holds that character's
            // position, so owner[value[i]] == i for every i.
            for (i in (value as ByteArray).indices) {
                (owner as ByteArray)[(value as ByteArray)[i].toInt()] = i.toByte()
            }
        }
    }

    /**
     * Generic pairing; for example, b expects an i5.t_2 parser in value and a list (or null) in
     * owner.
     */
    constructor(first: Any?, second: Any?) {
        value = first
        owner = second
    }

    /**
     * Pairing used only by enqueue: the processor is passed into each task, and the executor runs
     * it.
     */
    constructor(processor: l7.e_2, workTaskExecutor: StreamSelector) {
        value = processor
        owner = workTaskExecutor
    }

    /**
     * Note the order: the host goes into owner and the dialog into value.
     */
    constructor(host: DialogHost, dialog: AlertDialog) {
        owner = host
        value = dialog
    }

    /**
     * Both slots start null; only e fills value on demand, and the other methods need slots set by
     * another constructor.
     */
    constructor()

    /**
     * Null until e has attached its first span, because e creates the builder lazily.
     */
    override fun a(): v3.y_2? {
        return value as v3.y_2?
    }

    @Throws(IOException::class)
    override fun b(uri: Uri, input: m4.j_2): z4.a_2 {
        // Parsing is delegated to the parser in value; the list in owner is applied afterwards
        // only when it is non-null and non-empty, otherwise the parsed result is returned as is.
        val parsed = (value as i5.t_2).b(uri, input) as z4.a_2
        val list = owner as List<*>?
        return if (list != null && list.isNotEmpty()) parsed.a(list) as z4.a_2
        else
            parsed
    }

    /**
     * Searches at most 20000 bytes of data starting at the current position for the pack header
     * whose SCR is closest to [targetTime].
     */
    override fun c(input: m5.s_2, targetTime: Long): m5.i {
        // All offsets in the returned m5.i are this stream position plus an offset inside the scan
        // buffer.
        val position = input.position
        // Reads at most 20000 bytes, fewer near the end; e.g. position 100 with length 5000 gives
        // 4900. The value never exceeds 20000, so toInt cannot overflow.
        val i = minOf(20000L, input.length - position).toInt()
        (owner as k4.r_2).D(i)
        input.B((owner as k4.r_2).a, 0, i)

        // Buffer offset reached after the most recently parsed pack; it is used only once a
        // candidate SCR has been seen.
        var positionOfFirstScrToProcess = -1
        var scrAtFirstPacketPosition = -1
        // The sentinel value means no SCR at or before the target has been kept yet; the same
        // sentinel marks an SCR that s6.x_2.c could not read.
        var nextScrValueAfterTarget = -9223372036854775807L

        // A start code needs four bytes, so fewer than four remaining ends the scan.
        while ((owner as k4.r_2).a() >= 4) {
            // Not a pack header (code 442 per the comment below): step one byte and test the next
            // four-byte window.
            if (r5.b_2.J((owner as k4.r_2).a, (owner as k4.r_2).b) != 442) {
                (owner as k4.r_2).H(1)
                continue
            }

            // We're pointing at an MPEG program stream pack header.
            (owner as k4.r_2).H(4)

            // Packs whose SCR reads as the sentinel are skipped for timing but still parsed below,
            // so the scan advances past them.
            val scrValue = s6.x_2.c((owner as k4.r_2))
            if (scrValue != -9223372036854775807L) {
                val scrTimeUs = (value as k4.w_2).b(scrValue)
                // First SCR past the target: with no earlier candidate it returns -1 and that
                // time; otherwise it returns 0 with the offset kept for the last candidate.
                if (scrTimeUs > targetTime) {
                    return if (nextScrValueAfterTarget == -9223372036854775807L) {
                        m5.i(-1, scrTimeUs, position)
                    } else {
                        m5.i(0, -9223372036854775807L, position + scrAtFirstPacketPosition)
                    }
                } else if (scrTimeUs + 100000L > targetTime) {
                    return m5.i(
                        0, -9223372036854775807L, position + (owner as k4.r_2).b
                    )
                } else {
                    // Far below the target: remember this pack's offset and time as the best
                    // candidate and keep scanning.
                    scrAtFirstPacketPosition = (owner as k4.r_2).b
                    nextScrValueAfterTarget = scrTimeUs
                }
            }

            // Saved before the packet walk; every early exit below moves to this offset before
            // leaving the block.
            val markedOffset = (owner as k4.r_2).c
            // A do-while(false) gives a block that the labelled breaks can leave early, so
            // execution still reaches the offset update after the block.
            parseReadSegment@ do {
                // We need to parse the next system header or PES packet to find the packet's
                // position.
                if ((owner as k4.r_2).a() < 10) {
                    // The data in the limit is not long enough to contain another full packet.
                    (owner as k4.r_2).G(markedOffset)
                    break@parseReadSegment
                }

                // Skip to packet_stuffing_length.
                (owner as k4.r_2).H(9)
                // Only the low three bits of this byte count, so stuffing is 0 to 7 bytes.
                val packetStuffingLength = (owner as k4.r_2).u() and 0x07
                if ((owner as k4.r_2).a() < packetStuffingLength) {
                    // The data in the limit is not long enough to contain another full packet.
                    (owner as k4.r_2).G(markedOffset)
                    break@parseReadSegment
                }

                // Skip the packet stuffing.
                (owner as k4.r_2).H(packetStuffingLength)

                // With fewer than four bytes left, no further start code can be read, so the else
                // branch ends the segment.
                if ((owner as k4.r_2).a() >= 4) {
                    // There's more data in the limit.
                    if (r5.b_2.J((owner as k4.r_2).a, (owner as k4.r_2).b) == 443) {
                        // We're pointing at an MPEG program stream system header.
                        (owner as k4.r_2).H(4)
                        // The two-byte size read by A() after the 4-byte code decides how far to
                        // skip; if the remaining data is shorter, the walk gives up rather than
                        // skip into missing bytes.
                        val currentHeaderSize = (owner as k4.r_2).A()
                        if ((owner as k4.r_2).a() < currentHeaderSize) {
                            // It's not possible to determine the current header size without reading
                            // more data.
                            (owner as k4.r_2).G(markedOffset)
                            break@parseReadSegment
                        }
                        (owner as k4.r_2).H(currentHeaderSize)
                    }
                    // Skips packets one by one until another pack header, code 441, or four bytes
                    // that are not a start-code prefix appear.
                    while ((owner as k4.r_2).a() >= 4) {
                        val packetStartCodePrefix =
                            r5.b_2.J((owner as k4.r_2).a, (owner as k4.r_2).b)
                        // ushr 8 keeps the first three bytes, so a value of 1 means those bytes
                        // are 0, 0, 1; any other value stops the walk, as do 442 and 441.
                        if (packetStartCodePrefix == 442
                            || packetStartCodePrefix == 441
                            || packetStartCodePrefix ushr 8 != 1
                        ) {
                            // We can interpret the start of the next header/packet.
                            break
                        }
                        (owner as k4.r_2).H(4)
                        if ((owner as k4.r_2).a() < 2) {
                            // It's not possible to determine the current packet length without
                            // reading more data.
                            (owner as k4.r_2).G(markedOffset)
                            break@parseReadSegment
                        }
                        // The jump target is clamped to c, so a length that runs past the loaded
                        // data cannot move the position beyond it.
                        val packetLength = (owner as k4.r_2).A()
                        (owner as k4.r_2).G(
                            minOf(
                                (owner as k4.r_2).c, (owner as k4.r_2).b + packetLength
                            )
                        )
                    }
                } else {
                    // We reached the end of the limit.
                    (owner as k4.r_2).G(markedOffset)
                    break@parseReadSegment
                }
            } while (false)
            // Records where parsing stopped, so a later candidate result can point past this pack.
            positionOfFirstScrToProcess = (owner as k4.r_2).b
        }
        // The scan ended without passing the target; the last candidate below it is returned with
        // code -2, its time and its offset.
        if (nextScrValueAfterTarget != -9223372036854775807L) {
            return m5.i(
                -2, nextScrValueAfterTarget, position + positionOfFirstScrToProcess
            )
        } else {
            // No pack header with an SCR was found.
            return m5.i.d
        }
    }

    override fun d() {
        (owner as k4.r_2).E(k4.z_2.f, k4.z_2.f.size)
    }

    override fun e(
        text: CharSequence,
        start: Int,
        end: Int,
        metadata: v3.v,
    ): Boolean {
        // With bit 4 set in metadata.c, no span is added and value is left untouched, but the
        // method still returns true.
        if ((metadata.c and SKIP_SPAN_FLAG) > 0) {
            return true
        }
        // The builder is created once, from the first text seen: a Spannable is wrapped directly,
        // and other text is copied into a SpannableString. Later calls add to that same builder.
        if (this.value == null) {
            this.value =
                v3.y_2(if (text is Spannable) text else SpannableString(text))
        }
        val span = v3.w_2(metadata)
        (this.value as v3.y_2).setSpan(span, start, end, 33)
        return true
    }

    companion object {
        /**
         * Bit mask tested against metadata.c in e.
         */
        val SKIP_SPAN_FLAG = 4

        /**
         * Returns the first index in [from, limit) that is not a space, tab, CR or LF, or limit if
         * there is none; e.g. "  ab" from 0 to 4 gives 2.
         */
        fun skipWhitespace(from: Int, limit: Int, str: String): Int {
            var index = from
            while (index < limit) {
                val charAt = str[index]
                if ((charAt != '\n' && charAt != '\r' && charAt != '\t') && charAt != ' ') {
                    return index
                }
                index++
            }
            return index
        }
    }

    fun applyEdits(list: List<*>): n2.y_2 {
        // Tracks the command being applied, so the error message can point at the one that failed.
        var lastCommand: n2.i? = null
        try {
            // Apply edits
            list.forEach { editOperation ->
                lastCommand = editOperation as n2.i
                editOperation.a(owner as g6.e_2)
            }
        } catch (throwable: Exception) {
            // The message records the buffer length, composition and selection at the moment of
            // failure, then hands the list and the failing command to kc.l_2.q0 to finish the
            // text; the original exception is kept as the cause.
            throw RuntimeException(
                buildString {
                    val textLength = (((owner as g6.e_2).r as g6.d_2).e())
                    val compositionRange = "${(owner as g6.e_2).f()}"
                    val selectionRange =
                        "${g2.h0_2.g(t7.e_2.b((owner as g6.e_2).n, (owner as g6.e_2).o))}"
                    append(
                        "Error while applying EditCommand batch to buffer " +
                                "(length=$textLength, composition=$compositionRange, selection=$selectionRange):\n"
                    )
                    kc.l_2.q0(
                        list,
                        this,
                        a0.z_2(
                            lastCommand,
                            this@DualSlotHelper
                        ),
                        60
                    )
                }, throwable
            )
        }

        // create text annotated string
        val text = g2.f_2((owner as g6.e_2).r.toString(), null, 6)

        // create selection
        val selection =
            t7.e_2.b((owner as g6.e_2).n, (owner as g6.e_2).o)
        // Wraps the buffer's selection, so its fields can be reused when the previous value's
        // selection fails the check below.
        val previousSelection = g2.h0_2(selection)

        // when the current value's selection passes g2.h0_2.f, the selection is rebuilt from its bounds
        val sel = if (!g2.h0_2.f((value as n2.y_2).b))
            // When sel is null, the selection is rebuilt from g2.h0_2.d and e of the buffer
            // selection.
            previousSelection else null


        // carry over other properties
        val value = n2.y_2(
            text,
            sel?.a ?: t7.e_2.b(
                g2.h0_2.d(selection),
                g2.h0_2.e(selection)
            ),
            (owner as g6.e_2).f()
        )
        // Stored, so the next applyEdits compares against this result.
        this.value = value

        return value
    }

    /** Decodes the base64 string [source], skipping whitespace, and writes the bytes to [out]. */
    @Throws(IOException::class)
    fun decodeBase64(source: String, out: ByteArrayOutputStream) {
        // Strips trailing whitespace first, so the final four-character group is really the last
        // four characters.
        var len = source.length
        while (len > 0) {
            val ch = source[len - 1]
            if ((ch != '\n' && ch != '\r' && ch != '\t') && ch != ' ') {
                break
            }
            len--
        }
        // The final group starts here and is decoded separately because of padding. After
        // trimming, the text needs at least four characters, or the indexing below goes out of
        // range.
        val end = len - 4
        var i = skipWhitespace(0, end, source)
        // Each pass reads four characters, skipping whitespace before each, and writes three
        // bytes. When the input is exactly four characters, end is 0 and only the final group is
        // decoded.
        while (i < end) {
            val byte0 = (owner as ByteArray)[source[i].code]
            i = skipWhitespace(i + 1, end, source)
            val byte1 = (owner as ByteArray)[source[i].code]
            i = skipWhitespace(i + 1, end, source)
            val byte2 = (owner as ByteArray)[source[i].code]
            i = skipWhitespace(i + 1, end, source)
            val byte3 = (owner as ByteArray)[source[i].code]
            i = skipWhitespace(i + 1, end, source)

            // ByteArrayOutputStream.write keeps only the low 8 bits, so bits shifted above bit 7
            // drop out; e.g. the values 19 and 22 give 76 | 1 = 77.
            out.write((byte0.toInt() shl 2) or (byte1.toInt() shr 4))
            out.write((byte1.toInt() shl 4) or (byte2.toInt() shr 2))
            out.write(byte3.toInt() or (byte2.toInt() shl 6))
        }

        // Padding decides the output of the final group: '=' third gives one byte, '=' only fourth
        // gives two, and no '=' gives three. The final group skips no whitespace.
        val end0 = source[end]
        val end1 = source[end + 1]
        val end2 = source[end + 2]
        val end3 = source[end + 3]
        if (end2 == '=') {
            out.write(
                ((owner as ByteArray)[end0.code].toInt() shl 2) or ((owner as ByteArray)[end1.code].toInt() shr 4)
            )
        } else if (end3 == '=') {
            val byte0 = (owner as ByteArray)[end0.code]
            val byte1 = (owner as ByteArray)[end1.code]
            val byte2 = (owner as ByteArray)[end2.code]
            out.write((byte0.toInt() shl 2) or (byte1.toInt() shr 4))
            out.write((byte1.toInt() shl 4) or (byte2.toInt() shr 2))
        } else {
            val byte0 = (owner as ByteArray)[end0.code]
            val byte1 = (owner as ByteArray)[end1.code]
            val byte2 = (owner as ByteArray)[end2.code]
            val byte3 = (owner as ByteArray)[end3.code]
            out.write((byte0.toInt() shl 2) or (byte1.toInt() shr 4))
            out.write((byte1.toInt() shl 4) or (byte2.toInt() shr 2))
            out.write(byte3.toInt() or (byte2.toInt() shl 6))
        }
        return
    }

    /** Encodes the first [len] bytes of [source] as base64 and writes the characters to [out]. */
    @Throws(IOException::class)
    fun encodeBase64(source: ByteArray, len: Int, out: ByteArrayOutputStream) {
        // The remainder of len divided by 3, so it is 0, 1 or 2 leftover bytes.
        val lenDivBy3 = len % 3 // == 0, 1, 2
        // Number of bytes in complete triples; each triple becomes four characters.
        val len0 = len - lenDivBy3
        var i = 0
        while (i < len0) {
            // Masking with 0xff treats bytes as unsigned, e.g. -1 becomes 255, so the shifts do
            // not drag in sign bits.
            val byte0 = source[i++].toInt() and 0xff
            val byte1 = source[i++].toInt() and 0xff
            val byte2 = source[i++]

            // Splits 24 bits into four 6-bit indices; e.g. bytes 77, 97 and 110 give 19, 22, 5 and
            // 46.
            out.write((value as ByteArray)[(byte0 ushr 2) and 0x3f].toInt())
            out.write((value as ByteArray)[((byte0 shl 4) or (byte1 ushr 4)) and 0x3f].toInt())
            out.write((value as ByteArray)[((byte1 shl 2) or ((byte2.toInt() and 0xff) ushr 6)) and 0x3f].toInt())
            out.write((value as ByteArray)[byte2.toInt() and 0x3f].toInt())
        }

        when (lenDivBy3) {

            0 -> {}

            // One leftover byte becomes two characters and two '='; e.g. 77 gives 19, then (77 shl
            // 4) and 63 = 16.
            1 -> {
                val byte0 = source[i].toInt() and 0xff
                out.write((value as ByteArray)[(byte0 ushr 2) and 0x3f].toInt())
                out.write((value as ByteArray)[(byte0 shl 4) and 0x3f].toInt())
                out.write('='.code)
                out.write('='.code)
            }

            // Two leftover bytes become three characters and one '='.
            2 -> {
                val byte0 = source[i++].toInt() and 0xff
                val byte1 = source[i].toInt() and 0xff
                out.write((value as ByteArray)[(byte0 ushr 2) and 0x3f].toInt())
                out.write((value as ByteArray)[((byte0 shl 4) or (byte1 ushr 4)) and 0x3f].toInt())
                out.write((value as ByteArray)[(byte1 shl 2) and 0x3f].toInt())
                out.write('='.code)
            }
        }
        return
    }

    /**
     * Resetting the shared buffer first means each result holds only this entry. The layout is c,
     * 0, n or "", 0, o, p, q. Each array returned comes from toByteArray, a copy, so it stays
     * valid after the next call.
     */
    fun serialize(entry: x5.a_2): ByteArray {
        (value as ByteArrayOutputStream).reset()
        try {
            (owner as DataOutputStream).writeBytes(entry.c)
            (owner as DataOutputStream).writeByte(0)

            val text = entry.n ?: ""
            (owner as DataOutputStream).writeBytes(text)
            (owner as DataOutputStream).writeByte(0)
            (owner as DataOutputStream).writeLong(entry.o)
            (owner as DataOutputStream).writeLong(entry.p)
            (owner as DataOutputStream).write(entry.q)
            (owner as DataOutputStream).flush()

            return (value as ByteArrayOutputStream).toByteArray()
        } catch (e: IOException) {
            // Rethrown unchecked, so callers need not handle IOException.
            throw RuntimeException(e)
        }
    }

    fun getStateValue(): v1.h0_2 {

        // Reads the current state from the i1_2 held in owner and casts it to v1.h0_2.
        return ((owner as i1_2<*>).value as v1.h0_2)
    }

    fun getAutofillId(virtualId: Long): AutofillId? {
        val api29: Int = Build.VERSION_CODES.Q
        // Below API 29 it returns null without touching either slot.
        if (Build.VERSION.SDK_INT >= api29) {
            // Expects the capture session in value and the View in owner; the !! throws if
            // k7.d0_2.u returns null.
            return b2.c_2.a(
                value as ContentCaptureSession, k7.d0_2.u(owner as View)!!.a as AutofillId, virtualId
            )
        }
        return null
    }

    fun enqueue(workSpecId: l7.k_2, code: Int) {
        (owner as StreamSelector).execute2(u7.m_2(value as l7.e_2, workSpecId, false, code))
    }
}
