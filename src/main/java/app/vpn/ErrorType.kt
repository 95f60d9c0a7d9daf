package app.vpn

/** Why a VPN connection failed. */
enum class ErrorType { BAD_CONFIG, PERMISSION_REQUIRED, CREDENTIALS_REQUIRED, UNREACHABLE, UNAVAILABLE, AUTH_FAILED }
