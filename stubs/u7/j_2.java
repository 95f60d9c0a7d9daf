// Binding: WorkManager's PackageManagerHelper.setComponentEnabled under its lost short name.
package u7;

import android.content.Context;

import androidx.work.impl.utils.PackageManagerHelper;

public final class j_2 {
    private j_2() {
    }

    public static void a(Context context, Class<?> component, boolean enabled) {
        PackageManagerHelper.setComponentEnabled(context, component, enabled);
    }
}
