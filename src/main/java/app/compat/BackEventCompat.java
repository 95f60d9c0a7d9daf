/*
 * Copies the four values of a platform BackEvent (touch position, progress and swipe edge) into
 * final public fields by reading each one through BackEventHelper.INSTANCE, so later code can use
 * them without touching the platform type. toString prints all four inside one brace-delimited
 * text.
 */
package app.compat;

import android.window.BackEvent;

import app.core.Helpers;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * All four values are read through the helper into locals before any field is set, and the
     * fields are final, so an instance never changes after construction.
     */
    public BackEventCompat(BackEvent backEvent) {
        BackEventHelper backEventHelper = BackEventHelper.INSTANCE;
        float touchX = backEventHelper.touchX(backEvent);
        float touchY = backEventHelper.touchY(backEvent);
        float progress = backEventHelper.progress(backEvent);
        int swipeEdge = backEventHelper.swipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        return Helpers.appendIntChar(sb, this.swipeEdge, '}');
    }
}
