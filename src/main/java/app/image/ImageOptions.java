/*
 * Nine static b2.a_2 values are created once when the class loads, each wrapping one value: three
 * take constants from other classes, two take null, three take TRUE and one takes FALSE.
 */
package app.image;

import android.graphics.Bitmap;

import kc.s_2;

public abstract class ImageOptions {
    public static final b2.a_2 allowAnimated = new b2.a_2(s_2.c);
    public static final b2.a_2 allowRgb565 = new b2.a_2(o8.a_2.a);
    public static final b2.a_2 bitmapConfig = new b2.a_2(p8.l_2.b);
    public static final b2.a_2 defaultDispatcher = new b2.a_2(null);
    public static final b2.a_2 primaryFlag;
    public static final b2.a_2 optionalValue;
    public static final b2.a_2 secondaryFlag;
    public static final b2.a_2 tertiaryFlag;
    public static final b2.a_2 disabledFlag;

    static {
        Boolean enabled = Boolean.TRUE;
        primaryFlag = new b2.a_2(enabled);
        optionalValue = new b2.a_2(null);
        secondaryFlag = new b2.a_2(enabled);
        tertiaryFlag = new b2.a_2(enabled);
        disabledFlag = new b2.a_2(Boolean.FALSE);
    }

    public static final Bitmap.Config resolveBitmapConfig(RequestOptions options) {
        // The lookup result is cast to Bitmap.Config; any other type throws ClassCastException,
        // while null is returned as is.
        Bitmap.Config config = (Bitmap.Config) x7.m_2.e(options, bitmapConfig);
        return config;
    }
}
