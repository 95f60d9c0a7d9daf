/*
 * Creates two static b2.a_2 values when the class loads: bitmapCache wraps an m8.h_2 built from
 * two m8.a_2(4096) values, and enabledFlag wraps FALSE.
 */
package app.image;

public abstract class ImageDefaults {
    public static final b2.a_2 bitmapCache;
    public static final b2.a_2 enabledFlag;

    static {
        android.support.v4.media.session.b_2.d(4096);
        m8.a_2 width = new m8.a_2(4096);
        android.support.v4.media.session.b_2.d(4096);
        m8.a_2 height = new m8.a_2(4096);
        m8.h_2 size = new m8.h_2(width, height);
        bitmapCache = new b2.a_2(size);
        Boolean disabled = Boolean.FALSE;
        enabledFlag = new b2.a_2(disabled);
    }
}
