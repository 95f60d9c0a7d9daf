/*
 * Collects unrelated static helpers that keep no state of their own. Some sum integers onto a
 * value passed through an outside function, and some join ints, longs, chars and strings with a
 * StringBuilder. Others record values on a ValueRecorder in a fixed order around a text lookup or
 * modifier step. One releases resources of several kinds, rethrowing any failure unchecked, and
 * one maps small integer codes to constraint names.
 */
package app.core;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import app.callback.ItemClickCallback;
import app.di.AppComponent;
import app.di.ComponentProvider;
import app.layout.LayoutSpacer;
import app.modifier.Padding;
import app.modifier.UiModifier;
import app.runtime.StateCell;
import app.runtime.ValueRecorder;
import app.share.SharedStream;
import app.share.SharedStreams;
import app.text.StringRes;
import app.util.Asserts;
import app.util.LogSink;
import app.value.ValueHolder;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class Helpers {

    /**
     * The extra ints are added to whatever l_2.s returns for value. For example, first 3 and
     * second 4 give that result plus 7.
     */
    public static int addThreeInts(int value, int first, int second) {
        return androidx.datastore.preferences.protobuf.l_2.s(value) + first + second;
    }

    public static int addFourInts(int value, int first, int second, int third) {
        return androidx.datastore.preferences.protobuf.l_2.t(value) + first + second + third;
    }

    /**
     * Uses int arithmetic, so large products wrap silently. Example: text "a" hashes to 97, so
     * with offset 3 and multiplier 31 the result is 100 * 31 = 3100.
     */
    public static int hashMultiply(int offset, int multiplier, String text) {
        return (text.hashCode() + offset) * multiplier;
    }

    public static SharedStream createSharedFlow(AppComponent component, int index) {
        // The provider wraps the component, the index and a fixed third argument of 0 before it is
        // shared.
        ComponentProvider provider = new ComponentProvider(component, index, 0);
        return SharedStreams.share(provider);
    }

    public static Object readValue(ValueRecorder recorder, boolean flag, int key) {
        recorder.recordBoolean(flag);
        recorder.recordInt(key);
        return recorder.readRecordedValue();
    }

    /**
     * Numbers are written in decimal. Example: prefix "w", 3, separator "x", 4 gives "w3x4".
     */
    public static String buildString4(int first, int second, String prefix, String separator) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Mutates the caller's builder and returns its whole contents, not only the appended part.
     */
    public static String appendLongAndString(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String buildMixed(String prefix, int first, String middle, int second, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The int is appended as decimal text and the char as a single character. Example: a builder
     * holding "a" with 5 and ')' yields "a5)".
     */
    public static String appendIntChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * The key is recorded before the text is resolved and the flag after it. The text comes from
     * textRecorder, which need not be the same recorder.
     */
    public static String resolveText(ValueRecorder recorder, int key, int resId, ValueRecorder textRecorder, boolean flag) {
        recorder.recordInt(key);
        String text = StringRes.resolve(textRecorder, resId);
        recorder.recordBoolean(flag);
        return text;
    }

    public static String applyPaddingAndGetText(Padding padding, float amount, ValueRecorder recorder, int resId, ValueRecorder textRecorder) {
        // The padded modifier is emitted as a spacer on recorder before the string is resolved on
        // textRecorder.
        UiModifier modifier = androidx.compose.foundation.layout.c_2.d(padding, amount);
        LayoutSpacer.emit(recorder, modifier);
        return StringRes.resolve(textRecorder, resId);
    }

    /**
     * Returns the builder itself rather than a String, so the caller can keep appending.
     */
    public static StringBuilder buildFiveStrings(String first, String second, String third, String fourth, String fifth) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }

    public static UiModifier applyFocus(ValueRecorder recorder, boolean flag, UiModifier modifier, ItemClickCallback callback, int key) {
        recorder.recordBoolean(flag);
        // The modifier returned by a_2.c replaces the one passed in, and the key is recorded only
        // after it is built.
        modifier = androidx.compose.ui.focus.a_2.c(modifier, callback);
        recorder.recordInt(key);
        return modifier;
    }

    public static void validateAll(int first, int second, int third, int fourth, int fifth) {
        Asserts.checkValue(first);
        Asserts.checkValue(second);
        Asserts.checkValue(third);
        Asserts.checkValue(fourth);
        Asserts.checkValue(fifth);
    }

    public static void putTwoEntries(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        // The ints are boxed to Integer. If both keys are equal, the second put overwrites the
        // first and the map keeps only secondValue.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static void bindValue(ValueHolder holder, StateCell state) {
        // Copies the holder's current value into the state cell once. Later changes to the holder
        // are not followed.
        state.setValue(holder.value());
    }

    /** Releases the resource in the way that fits its type. */
    public static void closeResource(final AutoCloseable autoCloseable) {
        try {
            // A null argument fails every instanceof test and ends in IllegalArgumentException,
            // which the catch passes through sneakyThrow unchanged.
            if (autoCloseable instanceof AutoCloseable) {
                autoCloseable.close();
            } else if (autoCloseable instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService)autoCloseable;
                // The shared common pool is left running.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean terminated = executorService.isTerminated();
                    if (!terminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        while (!terminated) {
                            try {
                                // Waits in one-day slices until termination. The first interrupt
                                // triggers shutdownNow, and waiting then continues.
                                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        // The interrupt that was swallowed while waiting is restored on the
                        // current thread before returning.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (autoCloseable instanceof TypedArray) {
                ((TypedArray)autoCloseable).recycle();
            } else if (autoCloseable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever)autoCloseable).release();
            } else if (autoCloseable instanceof MediaDrm) {
                ((MediaDrm)autoCloseable).release();
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable thrown) {
            // Checked exceptions from close() reach the caller as they are, without a wrapper and
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns normally only for null. Any other value throws ClassCastException.
     */
    public static void requireNull(Object value) {
        if (value == null) {
        } else {
            throw new ClassCastException();
        }
    }

    public static void logConcatenated(String prefix, String suffix, String tag) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(suffix);
        // The concatenated text is sent to the log sink under the given tag.
        LogSink.log(tag, builder.toString());
    }

    public static int addThreeValues(int value, int first, int second) {
        // Same shape as addThreeInts, but the base comes from s_2.g0 applied to value.
        return com.google.android.gms.internal.play_billing.s_2.g0(value) + first + second;
    }

    public static int addFourValues(int value, int first, int second, int third) {
        return com.google.android.gms.internal.play_billing.s_2.g0(value) + first + second + third;
    }

    /**
     * Codes 1 through 6 map to names. Any other code, 0 included, returns the four-letter string
     * "null", not a null reference.
     */
    public static String constraintName(int value) {
        switch (value) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                return "null";
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
