// Stand-in: libVLC's MediaPlayer (native engine not served); see LibVLC.java. play() opens the
// media's URL (http, https, file) to check it can be read, then reports Opening, Buffering and
// Playing, or EncounteredError; time moves only by setTime. Events are posted on the main looper.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    public static class Event {
        public static final int Opening = 258;
        public static final int Buffering = 259;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int TimeChanged = 267;
        public static final int LengthChanged = 273;

        public final int type;
        private final long arg;

        public Event(int type, long arg) { this.type = type; this.arg = arg; }

        public long getTimeChanged() { return arg; }
        public long getLengthChanged() { return arg; }
        public float getBuffering() { return arg; }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final ILibVLC libVlc;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Media media;
    private EventListener listener;
    private volatile boolean playing;
    private long time;
    private float rate = 1f;
    private VLCVideoLayout layout;

    public MediaPlayer(ILibVLC libVlc) { this.libVlc = libVlc; }

    public void setEventListener(EventListener listener) { this.listener = listener; }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setTime(long time) {
        this.time = Math.max(0, time);
        post(new Event(Event.TimeChanged, this.time));
    }

    public long getTime() { return time; }

    /** The playback speed; the stand-in keeps it (no decoding to speed up). */
    public void setRate(float rate) { this.rate = rate; }

    public boolean isPlaying() { return playing; }

    public void play() {
        final Media current = media;
        if (current == null) return;
        post(new Event(Event.Opening, 0));
        new Thread(() -> {
            try {
                URLConnection connection = new URL(current.getUri().toString()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    // One byte read is the whole check, so a URL that answers but holds no
                    // playable media still reaches Playing here, where libVLC would report
                    // EncounteredError.
                    in.read(new byte[1]);
                }
            } catch (Exception e) {
                post(new Event(Event.EncounteredError, 0));
                return;
            }
            post(new Event(Event.Buffering, 100));
            playing = true;
            post(new Event(Event.Playing, 0));
        }, "vlc-standin").start();
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        post(new Event(Event.Paused, 0));
    }

    /**
     * The layout is only kept, and nothing is drawn into it, whereas libVLC renders the video into
     * the attached layout.
     */
    public void attachViews(VLCVideoLayout layout, Object dm, boolean subtitles, boolean textureView) { this.layout = layout; }

    public void detachViews() { layout = null; }

    public void release() {
        playing = false;
        listener = null;
        if (media != null) media.release();
        media = null;
    }

    private void post(Event event) {
        main.post(() -> {
            EventListener l = listener;
            if (l != null) l.onEvent(event);
        });
    }
}
