/*
 * Keeps any object in n and passes the com.google.android.gms.dynamic.IObjectWrapper descriptor to
 * its superclass.
 */
package p9;

public final class a_2 extends q9.a_2 {

    public final Object n;

    public a_2(Object n) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.n = n;
    }
}
