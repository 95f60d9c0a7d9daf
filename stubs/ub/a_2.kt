// Stand-in: the YouTube player's listener base (the player is a web host, not rebuilt); b = onError, c = onReady.
package ub

abstract class a_2 {
    /** The player reports an error; [error] is the error's number. */
    open fun b(youTubePlayer: tb.a_2, error: Int) {}

    /** The player is ready to load a video. */
    open fun c(youTubePlayer: tb.a_2) {}
}
