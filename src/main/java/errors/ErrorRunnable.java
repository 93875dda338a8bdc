package errors;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.gamedeck.R;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.ui.ViewCallbackHolder;

/**
 * Posted when a search reports an error. Kind 1 is the API-key check of the Game Art Downloader:
 * the progress is hidden and the result badge turns red, with the HTTP status in the message.
 */
public final class ErrorRunnable implements Runnable {
    public final int errorCode;
    public final int kind;
    public final Object target;

    public ErrorRunnable(int errorCode, int kind, Object target) {
        this.errorCode = errorCode;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (this.kind != 1) {
            return;
        }
        ViewCallbackHolder holder = (ViewCallbackHolder) this.target;
        ((ProgressBar) holder.third).setVisibility(View.GONE);
        View status = (View) holder.second;
        status.setVisibility(View.VISIBLE);
        status.setBackgroundColor(Color.parseColor("#FF1744"));
        ((TextView) holder.messageView).setText(ViewUtils.getStringOrNull(((Fragment) holder.owner).requireContext(), R.string.game_art_key_failed) + " (" + this.errorCode + ")");
    }
}
