// Stand-in: libVLC is a native engine that can't be had here. This plain stand-in keeps its names
// (LibVLC, Media, MediaPlayer, VLCVideoLayout) so the player's fallback path runs; it decodes
// nothing and reports the events a real player would for a reachable or unreachable stream.
package org.videolan.libvlc;

import android.content.Context;
import java.util.List;
import org.videolan.libvlc.interfaces.ILibVLC;

public class LibVLC implements ILibVLC {
    public LibVLC(Context context, List<String> options) {}

    @Override public void release() {}
}
