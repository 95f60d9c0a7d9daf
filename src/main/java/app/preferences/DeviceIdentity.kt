package app.preferences

import java.security.SecureRandom
import java.util.UUID

/* The device's generated identity, stored once by SessionRepository. */

private val random = SecureRandom()

/** A random UUID. */
fun generateDeviceId(): String = UUID.randomUUID().toString()

/** Six random bytes as "3F:0A:..": the MAC the device is activated by. */
fun generateDeviceMac(): String {
    val hexByte = HexByteFunction(random, 0)
    return (1..6).joinToString(":") { hexByte.invoke(it) as String }
}

/** Sixteen random bytes in hex: the device's secret key. */
fun generateDeviceKey(): String {
    val hexByte = HexByteFunction(random, 1)
    return (1..16).joinToString("") { hexByte.invoke(it) as String }
}
