package app.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

/** Empty sequence: its iterator has no elements and take returns the same instance. */
public final class EmptyTraversable implements Traversable, IndexedTraversable {
    public static final EmptyTraversable EMPTY = new EmptyTraversable();

    /**
     * Any count, including zero or negative, returns the shared empty instance.
     */
    @Override
    public final Traversable take(int i) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
