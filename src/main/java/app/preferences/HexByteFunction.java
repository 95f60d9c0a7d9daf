/*
 * Returns one random byte as two upper-case hex digits; for example, a random value of 10 becomes
 * "0A". nextInt(256) keeps the value in 0 to 255, so the result is always two characters. The
 * Integer argument is only unboxed, so null throws NullPointerException. Both variants behave the
 * same.
 */
package app.preferences;

import java.security.SecureRandom;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class HexByteFunction implements Function1 {

    public final int variant;
    public final SecureRandom random;

    public HexByteFunction(SecureRandom secureRandom, int i) {
        this.variant = i;
        this.random = secureRandom;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        ((Integer) obj).intValue();
        switch (i) {
            case 0:
                return String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(this.random.nextInt(256))}, 1));
            default:
                return String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(this.random.nextInt(256))}, 1));
        }
    }
}
