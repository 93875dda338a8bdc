/*
 * Turns a run of text into a link drawn bold and underlined in the host TextView's own text color;
 * a click opens a fixed help web page through an ACTION_VIEW intent. Both modes open the same page
 * and draw the same way. They differ only on failure: a non-zero mode prints the stack trace when
 * starting the activity throws, and mode 0 drops it silently.
 */
package app.gamedeck.purchase;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public final class LearnMoreSpan extends ClickableSpan {
    public final int mode;
    public final TextView textView;

    public LearnMoreSpan(TextView textView, int mode) {
        this.mode = mode;
        this.textView = textView;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Any exception, such as ActivityNotFoundException when no app can handle the
                // link, is caught, so a failed click leaves the UI running.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"));
                    view.getContext().startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"));
                    view.getContext().startActivity(intent2);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }

    @Override // android.text.style.ClickableSpan
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                // The color is read at draw time, so the link follows the TextView's current color
                // instead of the default link color that super applies.
                textPaint.setColor(this.textView.getCurrentTextColor());
                textPaint.setFakeBoldText(true);
                return;
            default:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                textPaint.setColor(this.textView.getCurrentTextColor());
                textPaint.setFakeBoldText(true);
                return;
        }
    }
}
