package app.login

/** Signed in (a provider session or a playlist source is held) or signed out; PlaylistFilterSuspend kind 0 derives it. */
enum class SessionState { SignedOut, SignedIn }
