/*
 * Arithmetic progression of ints from first toward last by step, iterated through
 * IntProgressionIterator. The constructor checks step and computes last. isEmpty decides emptiness
 * by the sign of step, and equals, hashCode and toString branch on emptiness or on that sign.
 */
package ranges;

import java.util.Iterator;

import l7.u_2;

public class IntProgression implements Iterable, yc.a_2 {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            // Integer.MIN_VALUE is refused because toString negates a negative step, and negating
            // MIN_VALUE overflows back to MIN_VALUE.
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = start;
            this.last = u_2.A(start, end, step);
            this.step = step;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof IntProgression)) {
            return false;
        }
        // All empty progressions are equal whatever their bounds or step, and hashCode returns -1
        // for each, which keeps the two methods consistent.
        return !isEmpty() || !((IntProgression) obj).isEmpty() ? this.first == ((IntProgression) obj).first && this.last == ((IntProgression) obj).last && this.step == ((IntProgression) obj).step : true;
    }

    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (((this.first * 31) + this.last) * 31) + this.step;
    }

    public boolean isEmpty() {
        int step = this.step;
        int last = this.last;
        int first = this.first;
        // Example: first 5, last 1, step -2 is not empty because 5 < 1 is false. With step 2 it is
        // empty because 5 > 1.
        return step > 0 ? first > last : first < last;
    }

    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    public String toString() {
        StringBuilder sb;
        int shownStep;
        if (this.step > 0) {
            sb = new StringBuilder();
            sb.append(this.first);
            sb.append("..");
            sb.append(this.last);
            sb.append(" step ");
            shownStep = this.step;
        } else {
            sb = new StringBuilder();
            sb.append(this.first);
            sb.append(" downTo ");
            sb.append(this.last);
            sb.append(" step ");
            shownStep = -this.step;
        }
        sb.append(shownStep);
        return sb.toString();
    }
}
