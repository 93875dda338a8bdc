/*
 * Holds one shared Feature constant, built once when the class initializes, and a one-element
 * array containing it.
 */
package app.binder.compat;

import features.Feature;

public abstract class ClientTelemetryHolder {
    public static final Feature CLIENT_TELEMETRY;
    
    static {
        CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", -1, 1L, false);
    }
    
    public static final Feature[] clientTelemetryValues = new Feature[] { ClientTelemetryHolder.CLIENT_TELEMETRY };
}
