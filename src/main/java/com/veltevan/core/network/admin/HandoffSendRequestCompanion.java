/*
 * Exposes the kotlinx.serialization serializer of HandoffSendRequest by delegating to its
 * companion.
 */
package com.veltevan.core.network.admin;

import kotlinx.serialization.KSerializer;

public final class HandoffSendRequestCompanion {
    public final KSerializer serializer() {
        return HandoffSendRequest.Companion.serializer();
    }
}
