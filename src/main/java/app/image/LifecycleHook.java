package app.image;

import jc.a0_2;

import x7.q_2;

public interface LifecycleHook {
    /**
     * These defaults do nothing; await returns a0_2.a at once, so implementers override only what
     * they need.
     */
    default Object await(q_2 continuation) {
        return a0_2.a;
    }

    default void stop() {
    }

    default void start() {
    }
}
