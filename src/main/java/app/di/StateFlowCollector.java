/*
 * Flow operator that collects an upstream flow, wrapping the downstream collector in a mapper
 * chosen by stateIndex. Each collect call picks one of eighteen branches. Indexes 0 to 13 build a
 * DataMapper with a fixed mode number, while 14 to 16 and every other index build a PrefsMapper.
 * No field changes after construction, and each collect call builds its own new wrapper, so calls
 * share no mutable state. The caller's continuation goes straight to upstream.collect, so
 * suspension and resumption are handled by the upstream and the wrapper.
 */
package app.di;

import app.preferences.PrefsMapper;

import kotlin.Unit;

public final class StateFlowCollector implements kotlinx.coroutines.flow.Flow {
    /**
     * Chooses the wrapper in collect. Indexes 0 to 13 give DataMapper modes 0, 2, 4, 5, 6, 17, 18,
     * 19, 21, 24, 26, 27, 28 and 29 in that order. Indexes 14, 15 and 16 give PrefsMapper modes 0,
     * 1 and 2, and any other value, including negatives, gives PrefsMapper mode 4.
     */
    public final int stateIndex;
    /**
     * Source flow; every collect call subscribes to it once, passing the chosen wrapper as its
     * collector.
     */
    public final kotlinx.coroutines.flow.Flow upstream;

    /**
     * Argument order is flow first, then index. The index is stored unchecked, so an out-of-range
     * value is not rejected and simply falls to the default branch of collect.
     */
    public StateFlowCollector(kotlinx.coroutines.flow.Flow upstream, int index) {
        this.stateIndex = index;
        this.upstream = upstream;
    }

    /**
     * Every branch has the same shape: build the wrapper, collect upstream with the caller's
     * continuation, then normalise the result. Only the wrapper type and its mode number differ
     * between branches.
     */
    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation observer) {
        switch (stateIndex) {
            case 0: {
                // Example: with stateIndex 0 the downstream collector becomes new
                // DataMapper(collector, 0), and upstream.collect receives it together with the
                // caller's observer continuation unchanged.
                DataMapper uiDispatcher = new DataMapper(collector, 0);
                Object result = upstream.collect(uiDispatcher, observer);
                // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other upstream
                // result is replaced by Unit.INSTANCE.
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 1: {
                // Index 1 maps to mode 2, so indexes and modes do not line up. DataMapper modes 1
                // and 3 are not produced by any branch of this switch.
                DataMapper uiDispatcher = new DataMapper(collector, 2);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 2: {
                DataMapper uiDispatcher = new DataMapper(collector, 4);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 3: {
                DataMapper uiDispatcher = new DataMapper(collector, 5);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 4: {
                DataMapper uiDispatcher = new DataMapper(collector, 6);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 5: {
                // Mode numbers jump here from 6 to 17. Indexes 5 through 13 give 17, 18, 19, 21,
                // 24, 26, 27, 28 and 29, with gaps at 20, 22, 23 and 25.
                DataMapper uiDispatcher = new DataMapper(collector, 17);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 6: {
                DataMapper uiDispatcher = new DataMapper(collector, 18);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 7: {
                DataMapper uiDispatcher = new DataMapper(collector, 19);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 8: {
                DataMapper uiDispatcher = new DataMapper(collector, 21);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 9: {
                DataMapper uiDispatcher = new DataMapper(collector, 24);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 10: {
                DataMapper uiDispatcher = new DataMapper(collector, 26);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 11: {
                DataMapper uiDispatcher = new DataMapper(collector, 27);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 12: {
                DataMapper uiDispatcher = new DataMapper(collector, 28);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 13: {
                DataMapper uiDispatcher = new DataMapper(collector, 29);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 14: {
                // From index 14 onward the wrapper type changes to PrefsMapper, whose mode numbers
                // start again at 0.
                PrefsMapper uiDispatcher = new PrefsMapper(collector, 0);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 15: {
                PrefsMapper uiDispatcher = new PrefsMapper(collector, 1);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 16: {
                PrefsMapper uiDispatcher = new PrefsMapper(collector, 2);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            default: {
                // Catch-all branch: index 17 or higher, or any negative index, builds PrefsMapper
                // mode 4. PrefsMapper mode 3 is not produced by this switch.
                PrefsMapper uiDispatcher = new PrefsMapper(collector, 4);
                Object result = upstream.collect(uiDispatcher, observer);
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
