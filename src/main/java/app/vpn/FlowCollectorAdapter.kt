/*
 * Applies each value emitted by a flow to a target object, with the behavior chosen by kind. It
 * can copy tunnel state into VpnRouter, rebuild the login methods and self-serve link from
 * AppConfig, or replace the player UI state. It can also run a catalog check, or pass a float to a
 * nested object. Kind 4 stores the value in an ObjectRef and then throws, so collection ends after
 * the first emitted value.
 */
package app.vpn

import android.os.Build
import android.view.View
import app.config.AppConfig
import app.login.MainViewModel
import app.login.TvConnectMethod
import app.playback.PlaybackUiState
import app.player2.PlayerViewModel
import app.sync.SyncViewModel
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter(
    private val kind: Int,
    private val target: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (target as VpnRouter).stateFlow.value = value as VpnConnectionState
                return
            }
            1 -> {
                val config = value as AppConfig
                // MAC is always offered, and each other method is added only when its flag is
                // enabled, in this fixed order. For example, only auth_m3u_enabled gives [MAC,
                // M3U].
                val methods = buildList {
                    add(TvConnectMethod.MAC)
                    if (config.isEnabled("auth_xtream_enabled")) add(TvConnectMethod.XTREAM)
                    if (config.isEnabled("auth_m3u_enabled")) add(TvConnectMethod.M3U)
                    if (config.isEnabled("auth_code_enabled")) add(TvConnectMethod.CODE)
                    if (config.isEnabled("auth_tv_enabled")) add(TvConnectMethod.PAIR)
                }
                val flow = (target as MainViewModel).uiState
                // This is a compare-and-set loop. If another writer changes uiState between the
                // read and the write, the copy is rebuilt from the fresh value and retried, so
                // that writer's fields are not overwritten.
                while (true) {
                    val current = flow.value
                    // A missing self_serve_url becomes an empty string, and the value is trimmed
                    // before it is stored.
                    val s = config.values["self_serve_url"] ?: ""
                    if (flow.compareAndSet(
                            current,
                            current.copy(
                                enabledMethods = methods,
                                selfServeUrl = s.trim()
                            )
                        )
                    ) break
                }
                return
            }
            2 -> {
                val session = target as f0.o_2
                // Below API 34 this kind returns without doing anything.
                if (Build.VERSION.SDK_INT >= 34) {
                    val manager = session.u()
                    val view = session.n as View
                    f0.e_2.a.a(manager, view)
                }
                return
            }
            3 -> {
                (target as PlayerViewModel).uiState.value = value as PlaybackUiState
                return
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (target as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = value
                throw md.a_2(this)
            }
            5 -> {
                val source = target as q3.z_2
                if (source.s.u() !is q3.a0_2) {
                    q3.z_2.b(source, true)
                }
                return
            }
            6 -> {
                // A null value skips the catalog check. Any non-null string triggers it, and emit
                // suspends until the check returns.
                if ((value as String?) != null) {
                    (target as SyncViewModel).checkCatalogSuspend()
                }
                return
            }
            else -> {
                // Any Number is accepted here, so an Int 3 becomes 3.0f.
                val floatValue = (value as Number).toFloat()
                (target as y1.v1_2).c.l(floatValue)
                return
            }
        }
    }
}
