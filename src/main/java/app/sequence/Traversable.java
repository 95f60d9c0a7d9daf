/*
 * Single-method contract for types that hand out an Iterator; the sequence classes here implement
 * it.
 */
package app.sequence;

import java.util.Iterator;

public interface Traversable {
    Iterator iterator();
}
