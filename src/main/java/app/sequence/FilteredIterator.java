/*
 * Yields, in source order, the elements whose predicate result is false, pulling from the source
 * only when hasNext or next needs the next match. The predicate comes from the owning
 * FilterSequence and must return a Boolean.
 */
package app.sequence;

import app.playback.ResultMapper;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterator over the elements of the owner's source for which the predicate returns false.
 * State: -1 not computed yet, 0 no more elements, 1 next element ready.
 */
public final class FilteredIterator implements Iterator, KMappedMarker {
    public final FilterSequence owner;
    public final Iterator source;
    public Object current;
    public int state = -1;

    public FilteredIterator(FilterSequence owner) {
        this.owner = owner;
        // The owner's source is cast to FilterSequence, so it must itself be one.
        this.source = new SequenceIterator((FilterSequence) owner.source);
    }

    public final void computeNext() {
        while (true) {
            Iterator iterator = this.source;
            if (!iterator.hasNext()) {
                this.state = 0;
                return;
            }
            Object next = iterator.next();
            // Elements for which the predicate returns true are dropped; for source 1, 2, 3 and a
            // predicate true on 2, this yields 1 then 3.
            if (!((Boolean) ((ResultMapper) this.owner.predicate).invoke(next)).booleanValue()) {
                this.current = next;
                this.state = 1;
                return;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object obj = this.current;
        this.current = null;
        // Clearing current and resetting state makes the next call fetch a new match, while
        // repeated hasNext calls return the cached one.
        this.state = -1;
        return obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
