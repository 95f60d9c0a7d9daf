/*
 * Extends Traversable with take(int); EmptyTraversable implements it by returning its shared
 * instance.
 */
package app.sequence;

public interface IndexedTraversable extends Traversable {
    Traversable take(int i);
}
