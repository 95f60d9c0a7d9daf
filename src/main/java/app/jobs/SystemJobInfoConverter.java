/*
 * Captures what its constructor is given: the config in b, the boolean flag in c, and in a a
 * ComponentName for SystemJobService that is built from the application context rather than from
 * the context passed in.
 */
package app.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import k7.t_2;
import k7.u_2;

public final class SystemJobInfoConverter {
    public static final String d = t_2.f("SystemJobInfoConverter");
    public final u_2 b;
    public final ComponentName a;
    public final boolean c;

    public SystemJobInfoConverter(
            Context context,
            u_2 config,
            boolean allowUnmetered) {
        this.b = config;
        Context applicationContext = context.getApplicationContext();
        a = new ComponentName(applicationContext, SystemJobService.class);
        c = allowUnmetered;
    }
}
