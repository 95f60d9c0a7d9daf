/*
 * Abstract class with no members of its own; all behaviour comes from its superclass.
 */
package app.sequence;

import k7.d0_2;

public abstract class SequenceBase extends d0_2 {
}
