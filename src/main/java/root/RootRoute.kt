package root

/** Where TvRoot stands: SPLASH while the session is still being read at start, then signed out or signed in. */
enum class RootRoute { SPLASH, SIGNED_OUT, SIGNED_IN }
