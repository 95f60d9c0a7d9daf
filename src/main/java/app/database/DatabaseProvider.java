/*
 * Lazily creates one ApplicationContextModule and caches it in the INSTANCE singleton. getDatabase
 * locks on INSTANCE, so concurrent first calls build it only once, and later calls ignore their
 * context argument.
 */
package app.database;

import android.content.Context;

public final class DatabaseProvider {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    public dagger.hilt.android.internal.modules.ApplicationContextModule database;

    public DatabaseProvider() {
        this.database = null;
    }

    public static dagger.hilt.android.internal.modules.ApplicationContextModule getDatabase(Context context) {
        synchronized (INSTANCE) {
            if (INSTANCE.database == null) {
                // The application context is preferred so the cached object does not hold on to a
                // shorter-lived context, such as an Activity.
                Context appContext = context.getApplicationContext() != null 
                    ? context.getApplicationContext() 
                    : context;
                INSTANCE.database = new dagger.hilt.android.internal.modules.ApplicationContextModule(appContext, (byte) 0);
            }
            return INSTANCE.database;
        }
    }
}
