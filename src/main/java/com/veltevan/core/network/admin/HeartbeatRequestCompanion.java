/*
 * Exposes the kotlinx.serialization serializer of HeartbeatRequest by delegating to its companion.
 */
package com.veltevan.core.network.admin;

import kotlinx.serialization.KSerializer;

public final class HeartbeatRequestCompanion {
    public final KSerializer serializer() {
        return HeartbeatRequest.Companion.serializer();
    }
}
