// Stand-in: libVLC (native, not served) under the names the player uses; see LibVLC.java.
package org.videolan.libvlc.interfaces;

/** The engine a Media is created for. */
public interface ILibVLC {
    void release();
}
