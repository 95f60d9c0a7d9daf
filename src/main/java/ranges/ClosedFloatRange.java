/*
 * Closed range of floats from a to b that counts as empty whenever a <= b fails, NaN bounds
 * included. equals and hashCode agree on this, with every empty range hashing to -1.
 */
package ranges;

public final class ClosedFloatRange {
    public final float a;
    public final float b;

    public ClosedFloatRange(float a, float b) {
        this.a = a;
        this.b = b;
    }

    /**
     * Static helper that returns true when the first Float is at most the second. Unboxing throws
     * on a null argument.
     */
    public static boolean a(Float first, Float second) {
        return first.floatValue() <= second.floatValue();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ClosedFloatRange)) {
            return false;
        }
        // all empty ranges (including those with NaN bounds) are equal
        return this.a <= this.b || ((ClosedFloatRange) obj).a <= ((ClosedFloatRange) obj).b ? this.a == ((ClosedFloatRange) obj).a && this.b == ((ClosedFloatRange) obj).b : true;
    }

    public int hashCode() {
        if (!(this.a <= this.b)) {
            return -1;
        }
        return (Float.hashCode(this.a) * 31) + Float.hashCode(this.b);
    }

    public String toString() {
        return this.a + ".." + this.b;
    }
}
