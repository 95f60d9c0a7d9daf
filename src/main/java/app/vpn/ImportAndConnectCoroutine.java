/*
 * Connects a VpnProfile through the WireGuard backend. The profile's config text is parsed first,
 * and a parse failure is reported as BAD_CONFIG and ends the run before any tunnel is touched.
 * Otherwise a tunnel name is built from the profile name, any current tunnel is taken down, and
 * the new tunnel becomes current and is brought UP with the parsed config. Success publishes a
 * CONNECTED state, and failure is reported as UNREACHABLE. Each backend and parse exception is
 * caught into a Result failure value.
 */
package app.vpn;


import app.xtream.model.VpnProfile;

import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import kotlinx.coroutines.CoroutineScope;

import java.io.BufferedReader;
import java.io.StringReader;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.Continuation;

public final class ImportAndConnectCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;

    public final VpnProfile profile;

    public final WireGuardConnection owner;

    public ImportAndConnectCoroutine(WireGuardConnection owner, VpnProfile profile, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ImportAndConnectCoroutine coroutine = new ImportAndConnectCoroutine(this.owner, this.profile, completion);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ImportAndConnectCoroutine coroutine = (ImportAndConnectCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Object result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object lazyBackend;
        Throwable config;
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        WireGuardConnection tunnelManager = this.owner;
        kotlin.Lazy backend = tunnelManager.backend;

        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        VpnProfile profile = this.profile;
        String profileName = profile.getName();

        try {
            String configText = profile.getConfig();
            StringReader reader = new StringReader(configText);
            // Parse exceptions are caught here, so a malformed config ends as an error report
            // rather than an exception out of the coroutine.
            lazyBackend = Config.parse(new BufferedReader(reader));
        } catch (Throwable error) {
            lazyBackend = kotlin.ResultKt.createFailure(error);
        }

        config = jc.m_2.a(lazyBackend);
        Object done = Unit.INSTANCE;

        // A non-null Throwable leads to a BAD_CONFIG report carrying its message, then an early
        // return.
        if (config != null) {
            tunnelManager.updateError(profileName, ErrorType.BAD_CONFIG, config.getMessage());
            return done;
        }

        Config parsedConfig = (Config) lazyBackend;

        StringBuilder nameBuilder = new StringBuilder();
        int nameLength = profileName.length();
        // Keeps only letters, digits and the characters _=+.-; for example "US East #2" becomes
        // "USEast2".
        for (int i = 0; i < nameLength; i++) {
            char ch = profileName.charAt(i);
            if (Character.isLetterOrDigit(ch) || kotlin.text.StringsKt.contains("_=+.-", ch, false)) {
                nameBuilder.append(ch);
            }
        }

        // Keeps at most 15 characters; "Netherlands Amsterdam 01" filters to
        // "NetherlandsAmsterdam01" and is cut to "NetherlandsAmst".
        String truncatedName = kotlin.text.StringsKt.take(nameBuilder.toString(), 15);
        String effectiveName;
        // A name with nothing left after filtering, such as "***" or an empty name, falls back to
        // "fs" plus the profile id, so an id of 42 gives "fs42".
        if (kotlin.text.StringsKt.isBlank(truncatedName)) {
            effectiveName = "fs" + profile.getId();
        } else {
            effectiveName = truncatedName;
        }

        WireGuardTunnel tunnel = new WireGuardTunnel(tunnelManager, effectiveName);
        WireGuardTunnel currentTunnel = tunnelManager.currentTunnel;

        // The previous tunnel is brought down first; its outcome is ignored, so a failed DOWN does
        // not stop the new connection.
        if (currentTunnel != null) {
            Object downResult;
            try {
                Backend backendInstance = (Backend) backend.getValue();
                Tunnel.State downState = Tunnel.State.DOWN;
                downResult = backendInstance.setState(currentTunnel, downState, null);
            } catch (Throwable error) {
                downResult = kotlin.ResultKt.createFailure(error);
            }
        }

        // The new tunnel becomes current before UP is attempted, so it stays current even if UP
        // fails and a later disconnect will still target it.
        tunnelManager.currentTunnel = tunnel;
        Object upResult;
        try {
            Backend backendInstance = (Backend) backend.getValue();
            Tunnel.State upState = Tunnel.State.UP;
            upResult = backendInstance.setState(tunnel, upState, parsedConfig);
        } catch (Throwable error) {
            upResult = kotlin.ResultKt.createFailure(error);
        }

        // The profile's dedicated IP goes in the public-IP slot of the state, with no message and
        // no error.
        if (!(upResult instanceof kotlin.Result.Failure)) {
            Tunnel.State backendState = (Tunnel.State) upResult;
            MutableStateFlow stateFlow = tunnelManager.stateFlow;
            ConnectionState connectedState = ConnectionState.CONNECTED;
            String locationName = profile.getName();
            String dedicatedIp = profile.getDedicatedIp();
            VpnConnectionState newState = new VpnConnectionState(connectedState, locationName, dedicatedIp, null, null);
            stateFlow.setValue(newState);
        }

        Throwable connectionError = jc.m_2.a(upResult);
        if (connectionError != null) {
            // The message of the exception thrown by setState is passed along under the original
            // profile name.
            tunnelManager.updateError(profileName, ErrorType.UNREACHABLE, connectionError.getMessage());
        }

        return done;
    }
}
