/*
 * Runs on a Choreographer frame and schedules InstallTask, with argument 1, on the main looper a
 * few seconds later.
 */
package app.profile.install;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

import compat.LayoutParamsHelper;
import tasks.InstallTask;

public final class DelayedInstallCallback implements Choreographer.FrameCallback {
    public final Context context;

    public DelayedInstallCallback(ProfileInstallerInitializer initializer, Context context) {
        this.context = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        Handler handler;
        // From API 28 the handler comes from LayoutParamsHelper.createHandler; older versions use
        // a plain main-looper Handler.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = LayoutParamsHelper.createHandler(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }

        // Random extra delay of up to one second on top of five seconds
        int offset = new Random().nextInt(Math.max(1000, 1));

        // nextInt(1000) yields 0 to 999, so the task runs 5000 to 5999 ms after the frame.
        handler.postDelayed(new InstallTask(context, 1), offset + 5000);
    }
}
