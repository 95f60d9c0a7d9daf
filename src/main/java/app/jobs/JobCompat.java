/*
 * Static pass-throughs to two platform APIs: one creates a LoudnessCodecController for an audio
 * session with the given listener, and one sets a trace tag on a JobInfo.Builder.
 */
package app.jobs;

import android.app.job.JobInfo;
import android.media.LoudnessCodecController;

import x4.g_2;

public abstract class JobCompat {
    public static LoudnessCodecController createLoudnessController(int sessionId, g_2 listener) {
        return LoudnessCodecController.create(sessionId, ba.a_2.INSTANCE, listener);
    }

    public static void applyTraceTag(JobInfo.Builder builder, String tag) {
        builder.setTraceTag(tag);
    }
}
