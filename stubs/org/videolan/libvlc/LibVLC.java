// Stand-in: libVLC is a native engine that can't be had here. This plain stand-in keeps its names
// (LibVLC, Media, MediaPlayer, VLCVideoLayout) so the player's fallback path runs; it decodes
// nothing and reports the events a real player would for a reachable or unreachable stream.
package org.videolan.libvlc;

import android.content.Context;
import java.util.List;
import org.videolan.libvlc.interfaces.ILibVLC;

public class LibVLC implements ILibVLC {
    private final Context context;
    private boolean released;

    public LibVLC(Context context) { this(context, null); }

    public LibVLC(Context context, List<String> options) { this.context = context.getApplicationContext(); }

    public Context getAppContext() { return context; }

    public boolean isReleased() { return released; }

    @Override public void release() { released = true; }
}
