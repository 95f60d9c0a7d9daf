/*
 * Exposes the kotlinx.serialization serializer of VpnLocationDto by delegating to its companion.
 */
package com.veltevan.core.network.admin;

import kotlinx.serialization.KSerializer;

public final class VpnLocationDtoCompanion {
    public final KSerializer serializer() {
        return VpnLocationDto.Companion.serializer();
    }
}
