/*
 * Each node adds its own bit cost to its predecessor's bitLength, so the last node of a chain
 * holds the total for the whole chain. A run header of 4 + encoding.a(version) bits is charged
 * when a new run starts.
 */
package app.barcode;

public final class SegmentBits {
    public final ka.b_2 encoding;
    public final int offset;
    public final int eciIndex;
    public final int length;
    public final SegmentBits previous;
    public final int bitLength;

    public SegmentBits(b8.b_2 result, ka.b_2 encoding, int offset, int eciIndex, int length, SegmentBits previous, ka.c_2 version) {
        this.encoding = encoding;
        this.offset = offset;
        // With a predecessor, a non-BYTE segment copies its eciIndex, so only BYTE segments can
        // change it.
        this.eciIndex = encoding != ka.b_2.BYTE && previous != null ?
                previous.eciIndex :
                eciIndex;
        this.length = length;
        this.previous = previous;
        int prevBitLength = previous != null ? previous.bitLength : 0;
        boolean eciChanged = encoding == ka.b_2.BYTE && previous == null && this.eciIndex != 0
                || (previous != null && this.eciIndex != previous.eciIndex);
        if (previous == null || encoding != previous.encoding || eciChanged) {
            prevBitLength += 4 + encoding.a(version);
        }
        // Example: a first ordinal-1 node of length 3 costs 4 + a(version) + 10; a next ordinal-1
        // node of length 2, with no index change, adds only 7.
        prevBitLength += switch (encoding.ordinal()) {
            case 1 ->
                    switch (length) {
                        case 1 -> 4;
                        case 2 -> 7;
                        default -> 10;
                    };
            case 2 -> length == 1 ? 6 : 11;
            case 4 -> {
                int bitLength = ((String) result.b)
                        .substring(offset, length + offset)
                        .getBytes(((ha.d_2) result.c).a[eciIndex].charset())
                        .length * 8;
                // ECI switch costs 12 bits
                if (eciChanged) bitLength += 12;
                yield bitLength;
            }
            case 6 -> 13;
            default -> 0;
        };
        this.bitLength = prevBitLength;
    }
}
