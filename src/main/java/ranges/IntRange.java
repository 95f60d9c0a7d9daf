/*
 * Progression whose emptiness, equality, hash and text use only first and last and ignore step.
 * EMPTY is 1..0, which is empty because 1 > 0 and is equal to every other empty IntRange.
 */
package ranges;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof IntRange)) {
            return false;
        }
        return !isEmpty() || !((IntRange) obj).isEmpty() ? this.first == ((IntRange) obj).first && this.last == ((IntRange) obj).last : true;
    }

    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    public String toString() {
        return this.first + ".." + this.last;
    }
}
