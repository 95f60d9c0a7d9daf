/*
 * Hands out an iterator over the source held at construction, choosing how by kind; the source's
 * type must match the kind or the cast throws.
 */
package app.sequence;

import java.util.Iterator;
import java.util.List;

/** Sequence over an iterator, a char sequence or a list, chosen by kind. */
public final class SourceTraversable implements Traversable {
    public final int kind;
    public final Object source;

    public SourceTraversable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    private final Iterator asIterator() {
        return (Iterator) this.source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // Returns the held iterator itself, so every call shares one position; any kind
                // outside 1 to 3 does the same through asIterator.
                return (Iterator) this.source;
            case 1:
                return new fd.g_2((CharSequence) this.source);
            case 2:
                return ((List) this.source).iterator();
            case 3:
                return new uc.b_2(this);
            default:
                return asIterator();
        }
    }
}
