package sources;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.view.Choreographer;

import app.gamedeck.R;

import java.util.Locale;

import meters.MeterStyle;
import meters.MeterView;

/**
 * A meter of a count per second since the last sample: kind 2 frames drawn (FPS), 0 bytes
 * received (download), 1 bytes sent (upload), from TrafficStats.
 */
public final class RateMeterSource extends MeterView implements Choreographer.FrameCallback {
    public long lastCount;
    public long lastTimeNanos;
    public long frames;
    /** Time of the first frame counted since the last sample, -1 before it. */
    public long firstFrameTimeNanos = -1;
    /** Whether a frame callback is waiting for the next frame. */
    public boolean counting;
    /** Twice the longest sampling time (5 s): longer without a sample pauses the counting. */
    public static final long MAX_COUNT_NANOS = 10_000_000_000L;

    public RateMeterSource(Context context, MeterStyle style, int kind) {
        super(context, style, kind);
    }

    @Override
    public void start() {
        lastTimeNanos = SystemClock.elapsedRealtimeNanos();
        lastCount = count();
        countFrames();
    }

    /** Called at each sample: starts counting frames again if the counting had paused. */
    public void countFrames() {
        firstFrameTimeNanos = -1;
        if (kind == 2 && !counting && !released) {
            counting = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * Counts every frame until the meter is released. When no sample came for MAX_COUNT_NANOS of
     * frames (the sampling timer stalled), counting pauses until the next sample, so the frame
     * callbacks never run on with nobody reading them.
     */
    @Override
    public void doFrame(long frameTimeNanos) {
        if (firstFrameTimeNanos < 0) {
            firstFrameTimeNanos = frameTimeNanos;
        }
        if (released || frameTimeNanos - firstFrameTimeNanos > MAX_COUNT_NANOS) {
            counting = false;
            return;
        }
        frames++;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void release() {
        super.release();
        Choreographer.getInstance().removeFrameCallback(this);
    }

    /** The running total: frames so far, or the device's received/sent bytes (0 when unsupported). */
    public long count() {
        long value;
        switch (kind) {
            case 2:
                return frames;
            case 0:
                value = TrafficStats.getTotalRxBytes();
                break;
            default:
                value = TrafficStats.getTotalTxBytes();
                break;
        }
        return value == TrafficStats.UNSUPPORTED ? 0 : value;
    }

    @Override
    public String getLabel() {
        return getContext().getString(kind == 2 ? R.string.analyzer_fps : kind == 0 ? R.string.analyzer_download : R.string.analyzer_upload);
    }

    @Override
    public float read() {
        long now = SystemClock.elapsedRealtimeNanos();
        long count = count();
        long elapsed = now - lastTimeNanos;
        float rate = elapsed <= 0 ? 0f : (count - lastCount) * 1e9f / elapsed;
        lastTimeNanos = now;
        lastCount = count;
        countFrames();
        return Math.max(0f, rate);
    }

    @Override
    public String format(float value) {
        if (kind == 2) {
            return String.format(Locale.US, "%.0f", value);
        }
        return formatBytes(value) + "/s";
    }
}
