/*
 * Describes one run of the text stored in segments.p_3: its mode, a start offset, a char count and
 * an index into an array whose entries supply a charset(). byteLength sizes the run, in encoded
 * bytes for BYTE and in chars for any other mode, and toString renders it for reading.
 */
package app.barcode;

public final class EncodedSegment {
    public final oa.c0_2 segments;
    public final ka.b_2 mode;
    public final int start;
    public final int eciIndex;
    public final int count;

    public EncodedSegment(oa.c0_2 segments, ka.b_2 mode, int start, int eciIndex, int count) {
        this.segments = segments;
        this.mode = mode;
        this.start = start;
        this.eciIndex = eciIndex;
        this.count = count;
    }

    public int byteLength() {
        if (mode == ka.b_2.BYTE) {
            b8.b_2 result = (b8.b_2) segments.p_3;
            // For BYTE the run is encoded with the charset at eciIndex, so the result can exceed
            // count: one char "é" under UTF-8 gives 2.
            return ((String) result.b)
                    .substring(start, count + start)
                    .getBytes(((ha.d_2) result.c).a[eciIndex].charset())
                    .length;
        }
        return count;
    }

    @Override
    public String toString() {
        b8.b_2 result = (b8.b_2) segments.p_3;
        StringBuilder builder = new StringBuilder();
        builder.append(mode).append('(');
        if (mode == ka.b_2.ECI) {
            builder.append(((ha.d_2) result.c).a[eciIndex].charset().displayName());
        } else {
            String value = ((String) result.b).substring(start, count + start);
            StringBuilder safe = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                // Chars from ' ' to '~' are kept and all others become '.', so "a\tb" prints as
                // a.b.
                if (value.charAt(i) >= ' ' && value.charAt(i) <= '~') {
                    safe.append(value.charAt(i));
                } else {
                    safe.append('.');
                }
            }
            builder.append(safe);
        }
        builder.append(')');
        return builder.toString();
    }
}
