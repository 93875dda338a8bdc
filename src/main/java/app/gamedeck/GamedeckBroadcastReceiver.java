/*
 * Stops the analyzer overlay when it receives the STOP_ANALYZER action and removes the
 * notification with id 7355; other actions are ignored.
 */
package app.gamedeck;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analyzer.AnalyzerOverlay;

public class GamedeckBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing.
        if ("app.gamedeck.action.STOP_ANALYZER".equals(intent.getAction())) {
            AnalyzerOverlay.getInstance().stop(context);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7355);
        }
    }
}
