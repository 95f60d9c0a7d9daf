/*
 * Orders MovieDetailsState items by a value that a KeyExtractor pulls from each item's key, with
 * the order chosen by a mode. Mode 0 compares the first argument against the second, and any other
 * mode swaps them, reversing the order.
 */
package app.core;

import app.database.ModifierUtils;

import java.util.Comparator;

public final class ReverseKeyComparator implements Comparator {
    /**
     * 0 keeps the argument order. Any other value reverses it.
     */
    public final int mode;
    public final KeyExtractor keyExtractor;

    public ReverseKeyComparator(KeyExtractor keyExtractor, int mode) {
        this.mode = mode;
        this.keyExtractor = keyExtractor;
    }

    /**
     * The casts throw ClassCastException for anything that is not a MovieDetailsState. extract
     * runs once per item on each call.
     */
    @Override
    public final int compare(Object o, Object o2) {
        switch (this.mode) {
            case 0: {
                MovieDetailsState movieDetailsState = (MovieDetailsState) o;
                Object key = movieDetailsState.getKey();
                KeyExtractor keyExtractor = this.keyExtractor;
                return ModifierUtils.compareValues(keyExtractor.extract(key), keyExtractor.extract(((MovieDetailsState) o2).getKey()));
            }
            default: {
                // o2 is read first, so its extracted value becomes the left operand.
                MovieDetailsState movieDetailsState = (MovieDetailsState) o2;
                Object key = movieDetailsState.getKey();
                KeyExtractor keyExtractor = this.keyExtractor;
                return ModifierUtils.compareValues(keyExtractor.extract(key), keyExtractor.extract(((MovieDetailsState) o).getKey()));
            }
        }
    }
}
