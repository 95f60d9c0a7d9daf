/*
 * Serializable request body carrying one free-form ad event type string.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
public data class AdEventRequest(val type: String)
