// Stand-in: libVLC's Media (native engine not served); see LibVLC.java.
package org.videolan.libvlc;

import android.net.Uri;
import org.videolan.libvlc.interfaces.ILibVLC;

public class Media {
    private final ILibVLC libVlc;
    private final Uri uri;
    private boolean hwDecoder;
    private int refs = 1;

    public Media(ILibVLC libVlc, Uri uri) {
        this.libVlc = libVlc;
        this.uri = uri;
    }

    public Uri getUri() { return uri; }

    public ILibVLC getLibVLC() { return libVlc; }

    public void setHWDecoderEnabled(boolean enabled, boolean force) { hwDecoder = enabled; }

    public boolean isHWDecoderEnabled() { return hwDecoder; }

    synchronized void retain() { refs++; }

    public synchronized void release() { if (refs > 0) refs--; }

    public synchronized boolean isReleased() { return refs == 0; }
}
