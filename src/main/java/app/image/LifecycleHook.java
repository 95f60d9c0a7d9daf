package app.image;

import kotlin.Unit;

import x7.q_2;

public interface LifecycleHook {
    /**
     * These defaults do nothing; await returns Unit.INSTANCE at once, so implementers override only what
     * they need.
     */
    default Object await(q_2 continuation) {
        return Unit.INSTANCE;
    }

    default void stop() {
    }

    default void start() {
    }
}
