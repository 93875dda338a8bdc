/*
 * Shows a full-screen, translucent system overlay with one live meter per enabled metric, plus an
 * ongoing notification whose action can stop it. start builds the view from FeaturePrefs, adds it
 * through WindowManager, schedules a SampleTask on the Timer every samplingTime ms and posts the
 * notification; SampleTask reads the shared meters list on the main thread. stop reverses this: it
 * removes the view, cancels the Timer, releases and clears the meters, cancels the notification
 * and drops the singleton. A cancelled Timer cannot be scheduled again, so each start after a stop
 * runs on a fresh instance from getInstance.
 */
package app.analyzer;
/* out of the build: first-commit code that no job reaches

import display.DisplayUtils;

import graphics.ColorHelper;
*/

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.ColorUtils;

import app.data.FeaturePrefs;
import app.gamedeck.GamedeckBroadcastReceiver;
import app.gamedeck.R;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.purchase.KeysetData;
*/
import app.gamedeck.purchase.ViewUtils;

import java.util.ArrayList;
import java.util.Timer;

import meters.MeterStyle;
import meters.MeterView;

/* out of the build: first-commit code that no job reaches
import notifications.NotificationAction;
import notifications.NotificationBuilder;
import notifications.NotificationChecker;
import notifications.NotifyRequest;
import notifications.SideChannelSender;

*/
import org.json.JSONException;
import org.json.JSONObject;

import sources.LevelMeterSource;
import sources.RateMeterSource;
/* out of the build: first-commit code that no job reaches

import windows.LayoutParamsHelper;
*/

public final class AnalyzerOverlay {

    /**
     * One Timer per instance; once stopSampling cancels it, it refuses new tasks, which is why
     * stop discards the instance.
     */
    public final Timer timer = new Timer();
    /**
     * The inflated overlay root; it, layoutParams and windowManager are all set by buildOverlay.
     */
    public View view;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /**
     * Singleton, created lazily by getInstance and set back to null by stop.
     */
    public static AnalyzerOverlay instance;
    /**
     * Meters in display order; SampleTask iterates this list on the main thread, and stopSampling
     * empties it.
     */
    public final ArrayList<MeterView> meters = new ArrayList<>();
    /**
     * Timer period in milliseconds; buildOverlay replaces this default with the sampling-time
     * preference.
     */
    public long samplingTime = 1000L;
    /**
     * Set only after every step of start succeeds, and cleared first thing in stop.
     */
    public boolean running = false;

    /**
     * Builds an ongoing status notification whose single action broadcasts the stop action to
     * GamedeckBroadcastReceiver, then posts it under id 7355, the same id stop cancels.
     */
    public static void showStopNotification(Context context) {

        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; FLAG_UPDATE_CURRENT
        // reuses a matching PendingIntent and updates its extras.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        Intent stopIntent = new Intent(context, GamedeckBroadcastReceiver.class);
        stopIntent.setAction("app.gamedeck.action.STOP_ANALYZER");

        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent, flags);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8; creating one whose id already exists adds no second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PlatformHelper.createChannel(notificationManager, PlatformHelper.createAnalyzerChannel());

        // Must equal the id in PlatformHelper.createAnalyzerChannel; on Android 8 and later a
        // notification posted to a channel that does not exist is not shown.
        String CHANNEL_ID = "gamedeck.system.analyzer.channel.id";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setContentTitle(ViewUtils.getStringOrNull(context, 2131820618));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_STATUS);
        notificationBuilder.setSmallIcon(2131165441);
        notificationBuilder.setColor(Color.parseColor("#76FF03"));
        notificationBuilder.addAction(new NotificationCompat.Action(2131165383, ViewUtils.getStringOrNull(context, 2131820625), stopPendingIntent));

        Notification stopNotification = notificationBuilder.build();

        // Without notification permission nothing is posted, yet the overlay still starts, since
        // start does not check this.
        if (ViewUtils.isNotificationPermissionMissing(context)) return;

        // NotificationManagerCompat posts it directly, or through its side channel when the
        // notification asks for one.
        NotificationManagerCompat.from(context).notify(7355, stopNotification);
    }

    /**
     * Lazily creates the singleton; the method is already synchronized, and the inner block
     * repeats the null check under the class lock.
     */
    public static synchronized AnalyzerOverlay getInstance() {

        if (instance == null) {

            synchronized (AnalyzerOverlay.class) {

                if (instance == null) instance = new AnalyzerOverlay();
            }
        }
        return instance;
    }

    /**
     * Whether an overlay is showing; unlike getInstance, it never creates one.
     */
    public static synchronized boolean isRunning() {
        return instance != null && instance.running;
    }

    /**
     * Cancels the Timer so no further ticks are scheduled, releases each meter, then empties the
     * list; a tick already posted to the main thread then finds nothing to sample.
     */
    public final void stopSampling() {
        timer.cancel();
        for (MeterView meter : meters) meter.release();
        // A later start builds new meters; the old ones stay in the old view.
        meters.clear();
    }

    /**
     * Inflates the overlay and configures it from the analyzer preferences, filling meters; it
     * does not attach the view, which start does next. A JSON error from the metrics map is
     * rethrown unchecked and caught by start.
     */
    public final void buildOverlay(Context context) {

        // TYPE_APPLICATION_OVERLAY is the overlay type required from Android 8; earlier versions
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

        int flags = 134218552;

        // The window covers the whole screen; TRANSLUCENT lets the card's partly transparent
        // background show what lies beneath.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type, flags, PixelFormat.TRANSLUCENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets the overlay extend into display cutout areas on every edge.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = layoutInflater.inflate(R.layout.analyzer_overlay, null);
        FeaturePrefs prefs = FeaturePrefs.getInstance(context);

        int transparency = prefs.getInt2(context, "gamedeck_item_freeware", "sys_analyzer_bg_transparency", 67);

        // Maps the percentage setting to an alpha byte: the default 67 gives round(0.67 × 255) =
        // round(170.85) = 171.
        int alpha = Math.round((transparency / 100f) * 255);

        int foregroundColor = Color.parseColor("#ab0b0c23");

        // Replaces the base colour's own alpha with the computed one.
        int overlayColor = ColorUtils.setAlphaComponent(foregroundColor, alpha);

        CardView layout = view.findViewById(R.id.overlayLayout);

        layout.setCardBackgroundColor(overlayColor);

        boolean enableChart = prefs.getBoolean2(context, "gamedeck_item_freeware", "sys_analyzer_enable_chart", true);

        try {
            // Stored in milliseconds by the settings slider: 1.5 s is saved as 1500f and becomes a
            // 1500 ms period.
            samplingTime = (long) prefs.getFloat2(context, "gamedeck_item_freeware", "sys_analyzer_sampling_time", 1000);
            // The default enables all seven metrics; getBoolean throws when a stored map lacks any
            // of these keys.
            JSONObject json = prefs.getJson(context, "gamedeck_item_freeware", "sys_analyzer_metrics", new JSONObject("{\"fps\":true,\"ram\":true,\"power\":true,\"current\":true,\"discharge\":true,\"download\":true,\"upload\":true}"));

            // Meters are added in this fixed order, which is also their order on screen; each
            // metric has its own colour and all share the chart flag.
            if (json.getBoolean("fps")) meters.add(new RateMeterSource(context, new MeterStyle(Color.parseColor("#ff5218"), enableChart), 2));

            if (json.getBoolean("ram")) meters.add(new LevelMeterSource(context, new MeterStyle(Color.parseColor("#304FFE"), enableChart), 3));

            if (json.getBoolean("power")) meters.add(new LevelMeterSource(context, new MeterStyle(Color.parseColor("#00E676"), enableChart), 2));

            if (json.getBoolean("current")) meters.add(new LevelMeterSource(context, new MeterStyle(Color.parseColor("#FFEB3B"), enableChart), 0));

            if (json.getBoolean("discharge")) meters.add(new LevelMeterSource(context, new MeterStyle(Color.parseColor("#FF1744"), enableChart), 1));

            if (json.getBoolean("download")) meters.add(new RateMeterSource(context, new MeterStyle(Color.parseColor("#AA00FF"), enableChart), 0));

            if (json.getBoolean("upload")) meters.add(new RateMeterSource(context, new MeterStyle(Color.parseColor("#18FFFF"), enableChart), 1));


            LinearLayout parent = view.findViewById(R.id.itemsParent);

            for (MeterView meter : meters) parent.addView(meter);

            float topPadding = prefs.getFloat2(context, "gamedeck_item_freeware", "sys_analyzer_top_padding", 3);
            // Converts millimetres (the slider's unit) to pixels and rounds.
            int paddingSize = Math.round(app.gamedeck.async.PlatformHelper.mmToPixels(context, topPadding));

            parent.setPadding(parent.getPaddingLeft(), paddingSize, parent.getPaddingRight(), parent.getPaddingBottom());

            // Each meter is prepared only after it has been added to the parent.
            for (MeterView meter : meters) meter.prepare();

            float size = prefs.getFloat2(context, "gamedeck_item_freeware", "sys_analyzer_size", 0.8f);

            // Pivot at the top-left corner, so scaling shrinks the overlay towards the corner its
            // gravity anchors it to; the default 0.8 draws it at 80 %.
            view.setPivotX(0f);
            view.setPivotY(0f);
            view.setScaleX(size);
            view.setScaleY(size);
            view.invalidate();
            view.requestLayout();

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Kept for start, which adds the view through this manager.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public final void start(Context context) {

        try {
            // Every call inflates a new view and adds newly created meters to the list.
            buildOverlay(context);
            // The view is added only when it is attached neither to a window nor to a parent.
            if (view.getWindowToken() == null && view.getParent() == null) windowManager.addView(view, layoutParams);
            // The first tick runs at once, then every samplingTime ms; a period of zero or less
            // makes schedule throw, and the catch below absorbs it.
            timer.schedule(new SampleTask(this, context), 0L, samplingTime);
            showStopNotification(context);
            // Reached only when all steps above succeed; any exception leaves running false, so
            // isRunning reports the overlay as stopped.
            running = true;
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public final void stop(Context context) {

        // Cleared first, so isRunning returns false even if a later step throws.
        running = false;

        try {
            if (view != null) {

                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Only an added view has a parent (its window); removing any other throws.
                if (view.getParent() != null) windowManager.removeView(view);
                view.invalidate();
                // Until the window is gone the parent is its ViewRootImpl, which is no ViewGroup.
                ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;

                if (parent != null) parent.removeAllViews();
            }

            // Cancels this object's Timer and releases its meters.
            stopSampling();
            // The stop notification goes with the overlay.
            NotificationManagerCompat.from(context).cancel(7355);
            // Clears the singleton so the next getInstance builds a fresh overlay with a new
            // Timer; when stop runs on the singleton itself, this second stopSampling finds the
            // Timer cancelled and the list empty, and changes nothing.
            synchronized (AnalyzerOverlay.class) {
                if (instance != null) {
                    instance.stopSampling();
                    instance = null;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
