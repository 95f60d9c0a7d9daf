package app.login

/** The ways to connect on the sign-in screen, in the order they are offered; remote settings name them by [name]. */
enum class TvConnectMethod { MAC, XTREAM, M3U, CODE, PAIR, DEMO }
