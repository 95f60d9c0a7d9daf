/*
 * Context-available listener bound to one TvMainActivity that runs its work only once. On the
 * first callback it sets the activity's injected flag and casts the generated component to
 * MainActivityInjector. Later callbacks see the flag and do nothing.
 */
package app.di;

import com.veltevan.tv.TvMainActivity;

public final class MainActivityCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public MainActivityCallback(TvMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context oldLookup) {
        TvMainActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((MainActivityInjector) activity.generatedComponent()).getClass();
        }
    }

    public final TvMainActivity activity;
}
