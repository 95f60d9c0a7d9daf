// Stand-in: libVLC's video layout (native engine not served); see ../LibVLC.java. An empty frame.
package org.videolan.libvlc.util;

import android.content.Context;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context) { super(context); }
}
