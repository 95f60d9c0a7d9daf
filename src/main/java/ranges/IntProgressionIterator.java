/*
 * Walks a progression by adding step to next until next equals n, the last element, and then sets
 * hasNext to false. It stops only on exact equality, so n must be reachable from the first value
 * in whole steps.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, yc.a_2 {
    public final int step;
    public final int n;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.n = last;
        boolean notEmpty = step > 0 ? first <= last : first >= last;
        this.hasNext = notEmpty;
        // an empty progression starts on its last element with nothing left to return
        this.next = notEmpty ? first : last;
    }

    public boolean hasNext() {
        return this.hasNext;
    }

    public Integer next() {
        return nextInt();
    }

    public int nextInt() {
        int i = this.next;
        // Example: first 1, last 5, step 2 returns 1, then 3, then 5, and the 5 clears hasNext. An
        // empty iterator starts here with hasNext false, so its first call throws
        // NoSuchElementException.
        if (i == this.n) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = i + this.step;
        }
        return i;
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
