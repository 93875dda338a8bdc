package app.analyzer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import meters.MeterView;

/**
 * Timer tick for AnalyzerOverlay. It runs on the Timer's own thread, so the work is posted to the
 * main looper, where views may be touched.
 */
public final class SampleTask extends TimerTask {

    public final AnalyzerOverlay overlay;
    public final Context context;

    public SampleTask(AnalyzerOverlay overlay, Context context) {
        this.overlay = overlay;
        this.context = context;
    }

    @Override
    public final void run() {
        // hands each timer tick over to the main thread
        new Handler(Looper.getMainLooper()).post(this::sampleMeters);
    }

    /**
     * On the main thread: each meter of the overlay takes a sample and redraws. After a stop the
     * list is empty, so a late tick does nothing.
     */
    public final void sampleMeters() {
        for (MeterView meter : overlay.meters) meter.sample();
    }
}
