/*
 * Connects one OpenVPN profile through the OpenVPN library and reports progress as
 * VpnConnectionState. connect validates in a fixed order: protocol, VPN permission, config
 * parsing, credentials, then the library's profile check. Each failing step publishes DISCONNECTED
 * with an ErrorType and returns before any tunnel is started. On success it publishes CONNECTING,
 * registers TunnelStateListener with VpnStatus once, and starts the service. Later state changes
 * are left to that listener, which receives this instance.
 */
package app.vpn

import android.content.Context
import android.content.Intent
import android.net.VpnService
import app.xtream.model.VpnProfile
import app.xtream.model.VpnProtocol
import de.blinkt.openvpn.R
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VPNLaunchHelper
import de.blinkt.openvpn.core.VpnStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.StringReader
import java.util.regex.Pattern

class OpenVpnConnection(
    private val context: Context
) : TunnelController {

    /**
     * Starts in the default DISCONNECTED state. connect, setName and disconnect all publish their
     * outcome here.
     */
    @JvmField internal val stateFlow = MutableStateFlow(VpnConnectionState())
    override val state: StateFlow<VpnConnectionState> = stateFlow.asStateFlow()
    @JvmField internal var currentLocation: String? = null
    @JvmField internal var publicIp: String? = null
    @JvmField internal var disconnectRequested = false
    @JvmField internal var connecting = false
    /**
     * This flag prevents the same listener from being added to VpnStatus again on repeated connect
     * calls. Nothing here ever resets it.
     */
    internal var listenerRegistered = false
    private val stateListener = TunnelStateListener(this)

    override fun connect(profile: VpnProfile) {
        val context = context
        val config = profile.config
        val name = profile.name
        // A profile of another protocol still records its name, so the error state carries a
        // location.
        if (profile.protocol != VpnProtocol.OPENVPN) {
            currentLocation = name
            updateDisconnected(ErrorType.BAD_CONFIG, null)
            return
        }
        currentLocation = name
        publicIp = profile.dedicatedIp
        disconnectRequested = false

        // A failed permission check counts as permission still required
        val permitNeeded = runCatching { VpnService.prepare(context) != null }
            .getOrDefault(true)
        if (permitNeeded) {
            updateDisconnected(ErrorType.PERMISSION_REQUIRED, null)
            return
        }

        val parsed = try {
            val parser = ConfigParser()
            // Each line is trimmed, and blank or # lines become empty. An auth-user-pass line is
            // rewritten to the inline form and keeps any argument. For example, "auth-user-pass
            // creds.txt" becomes "auth-user-pass[inline] creds.txt", because substring(15) drops
            // the 15-character prefix "auth-user-pass ".
            val stripped = config.lineSequence().map { it.trim() }.joinToString("\n") { trimmed ->
                when {
                    trimmed.isEmpty() || trimmed.startsWith("#") -> ""
                    trimmed == "auth-user-pass" -> "auth-user-pass[inline]"
                    trimmed.startsWith("auth-user-pass ") ->
                        "auth-user-pass[inline] ${trimmed.substring(15)}"
                    else -> trimmed
                }
            }
            parser.parseConfig(StringReader(stripped))
            parser.convertProfile()
        } catch (e: Exception) {
            // Any parse or conversion exception is reported as BAD_CONFIG with the exception's
            // message.
            updateDisconnected(ErrorType.BAD_CONFIG, e.message)
            return
        }

        // A bare auth-user-pass line without an inline block needs the user's credentials
        val needUserPass = authUserPassPattern.containsMatchIn(config) &&
                !config.contains("<auth-user-pass>")
        // This test uses the original config, not the rewritten text. The pattern matches only a
        // line holding auth-user-pass alone, with optional spaces or tabs.
        if (needUserPass) {
            val user = profile.username
            val pass = profile.password
            if (user.isNullOrBlank() || pass.isNullOrBlank()) {
                updateDisconnected(ErrorType.CREDENTIALS_REQUIRED, null)
                return
            }
        }

        parsed.apply {
            mName = name
            mProfileCreator = context.packageName
            val user = profile.username
            val pass = profile.password
            // Only non-blank values are copied, after trimming. A blank value leaves the parsed
            // profile's own field unchanged.
            if (user != null && user.trim().length > 0) {
                mUsername = user.trim()
            }
            if (pass != null && pass.trim().length > 0) {
                mPassword = pass.trim()
            }
        }

        // A throw from checkProfile yields null and counts as no error. Any other resource id is
        // turned into its message, which is itself null if the lookup fails.
        val checkError = runCatching { parsed.checkProfile(context) }.getOrNull()
        if (checkError != null && checkError != R.string.no_error_found) {
            val checkMsg = runCatching { context.getString(checkError) }.getOrNull()
            updateDisconnected(ErrorType.BAD_CONFIG, checkMsg)
            return
        }

        stateFlow.value = VpnConnectionState(ConnectionState.CONNECTING, name)
        connecting = true
        if (!listenerRegistered) {
            VpnStatus.addStateListener(stateListener)
            listenerRegistered = true
        }
        // If storing the temporary profile or starting the service throws, the state becomes
        // UNREACHABLE with the exception's message.
        runCatching {
            ProfileManager.setTemporaryProfile(context, parsed)
            VPNLaunchHelper.startOpenVpn(parsed, context)
        }.onFailure { updateDisconnected(ErrorType.UNREACHABLE, it.message) }
    }

    /**
     * Records the location and reports it as UNAVAILABLE without starting anything.
     */
    override fun setName(locationName: String) {
        currentLocation = locationName
        updateDisconnected(ErrorType.UNAVAILABLE, null)
    }

    override fun disconnect() {
        val context = context
        disconnectRequested = true
        // Any failure to deliver the DISCONNECT_VPN intent is ignored. The state is reset to the
        // default right away either way, without waiting for the service.
        runCatching {
            context.startService(
                Intent(context, OpenVPNService::class.java)
                    .setAction("de.blinkt.openvpn.DISCONNECT_VPN")
            )
        }
        stateFlow.value = VpnConnectionState()
    }

    fun updateDisconnected(
        error: ErrorType,
        message: String?
    ) {
        // The last recorded location is kept. publicIp is left null here even if connect had set
        // it.
        stateFlow.value = VpnConnectionState(
            status = ConnectionState.DISCONNECTED,
            locationName = currentLocation,
            message = message,
            error = error
        )
    }

    companion object {
        val cipherAliases = listOf(
            "data-ciphers-fallback" to "cipher",
            "data-ciphers" to "ncp-ciphers"
        )
        private val authUserPassPattern =
            Pattern.compile("^[ \\t]*auth-user-pass[ \\t]*$", Pattern.MULTILINE).toRegex()
    }
}
