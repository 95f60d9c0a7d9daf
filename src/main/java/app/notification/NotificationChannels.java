/*
 * Creates and tunes NotificationChannel objects through small static helpers. The create methods
 * fix each channel's id and importance, and the setters change light, vibration and lockscreen
 * settings on a channel passed in. Two helpers also set a bitmap decode color space and a view's
 * autofill importance.
 */
package app.notification;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import app.platform.ComposeHostView;

public abstract class NotificationChannels {

    public static void setBlueLight(NotificationChannel channel) {
        // Colors are ARGB ints, so 0xFF0000FF is fully opaque blue.
        channel.setLightColor(0xFF0000FF);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void setPrivateLockscreen(NotificationChannel channel) {
        // 0 is Notification.VISIBILITY_PRIVATE, which hides the notification's content on a secure
        // lockscreen.
        channel.setLockscreenVisibility(0);
    }

    public static NotificationChannel createBackgroundChannel(String name) {
        // Importance 1 is IMPORTANCE_MIN, the lowest level that still shows the notification.
        return new NotificationChannel("openvpn_bg", name, 1);
    }

    public static void setCyanLight(NotificationChannel channel) {
        channel.setLightColor(0xFF00FFFF);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Takes effect only when a later decode uses these same options.
        options.inPreferredColorSpace = colorSpace;
    }

    public static void markImportantForAutofill(ComposeHostView hostView) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        hostView.setImportantForAutofill(1);
    }

    public static NotificationChannel createStatusChannel(String name) {
        // Importance 2 is IMPORTANCE_LOW, which shows the notification without sound.
        return new NotificationChannel("openvpn_newstat", name, 2);
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static NotificationChannel createUserRequestChannel(String name) {
        // Importance 4 is IMPORTANCE_HIGH, which makes sound and may appear as a heads-up
        // notification.
        return new NotificationChannel("openvpn_userreq", name, 4);
    }

    public static void setGrayLight(NotificationChannel channel) {
        channel.setLightColor(0xFF444444);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }
}
