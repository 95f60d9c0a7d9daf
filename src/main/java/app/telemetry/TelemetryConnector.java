/*
 * Subclasses PlayerControls without adding or overriding any members.
 */
package app.telemetry;

import app.player.PlayerControls;

public final class TelemetryConnector extends PlayerControls {
}
