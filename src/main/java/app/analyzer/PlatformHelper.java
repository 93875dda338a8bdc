/*
 * Static one-line wrappers around platform calls that all need Android 8 (API 26) or newer:
 * notification channels, launcher pin requests, clipOutRect and isInstantApp. None checks the
 * version itself, so callers must; AnalyzerOverlay guards its createChannel call with an SDK
 * check.
 */
package app.analyzer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class PlatformHelper {

    public static NotificationChannel createAnalyzerChannel() {
        // The id must equal CHANNEL_ID in AnalyzerOverlay.showStopNotification, which posts to
        // this channel.
        return new NotificationChannel("gamedeck.system.analyzer.channel.id", "Gamedeck System Analyzer Channel", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }
    public static LauncherApps.PinItemRequest getPinItemRequest(LauncherApps launcherApps, Intent receiverIntent) {
        return launcherApps.getPinItemRequest(receiverIntent);
    }

    public static ShortcutInfo getShortcutInfo(LauncherApps.PinItemRequest request) {
        return request.getShortcutInfo();
    }

    public static CharSequence getChannelName(NotificationChannel notificationChannel) {
        return notificationChannel.getName();
    }

    public static void setChannelName(NotificationChannel notificationChannel, String v) {
        notificationChannel.setName(v);
    }

    public static void createChannel(NotificationManager notificationManager, NotificationChannel channel) {
        // Creating a channel whose id already exists adds no duplicate; the system updates at most
        // its name and description.
        notificationManager.createNotificationChannel(channel);
    }

    public static void acceptPinRequest(LauncherApps.PinItemRequest request) {
        request.accept();
    }

    public static void clipOutCanvas(Canvas canvas, RectF r) {
        canvas.clipOutRect(r);
    }

    public static boolean isInstantApp(PackageManager packageManager) {
        return packageManager.isInstantApp();
    }
}
