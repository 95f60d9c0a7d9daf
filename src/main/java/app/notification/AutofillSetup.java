/*
 * Binds a compose host view and an entity adapter to the system AutofillManager. Construction
 * fails when the service is unavailable, and on success the view is flagged as important for
 * autofill.
 */
package app.notification;

import android.view.autofill.AutofillManager;

import app.platform.ComposeHostView;

public final class AutofillSetup implements AutofillCallback {
    public final EntityAdapter callback;
    public final AutofillManager autofillManager;
    public final ComposeHostView view;

    /**
     * Throws IllegalStateException when no AutofillManager is available. Otherwise it stores the
     * manager and marks the view before returning.
     */
    public AutofillSetup(ComposeHostView hostView, EntityAdapter entityAdapter) {
        AutofillManager fillManager;
        this.view = hostView;
        this.callback = entityAdapter;
        // getSystemService(Class) returns null when the service is not available on the device,
        // which is the case checked below.
        AutofillManager systemService = hostView.getContext().getSystemService(AutofillManager.class);
        if (systemService != null) {
            this.autofillManager = fillManager = systemService;
            NotificationChannels.markImportantForAutofill(hostView);
        } else {
            throw new IllegalStateException("Autofill service could not be located.");
        }
    }
}
