// Stand-in: libVLC's Media (native engine not served); see LibVLC.java.
package org.videolan.libvlc;

import android.net.Uri;
import org.videolan.libvlc.interfaces.ILibVLC;

public class Media {
    private final Uri uri;

    public Media(ILibVLC libVlc, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() { return uri; }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {}

    public void release() {}
}
