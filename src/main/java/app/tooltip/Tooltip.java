/*
 * Builds a popup bubble next to an anchor view with an optional bold title, a message and an
 * optional dismiss button. show() measures the free space above and below the anchor inside the
 * window's visible display frame, places the bubble on the larger side with its arrow pointing
 * back at the anchor, measures the content under the width cap, then clamps the position into the
 * frame before showing it. Every dismissal runs TooltipDismissListener, which reads key from this
 * object.
 */
package app.tooltip;
/* out of the build: first-commit code that no job reaches

import s.GravityUtils;
*/

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    public final Context context;
    public final View anchorView;
    public final String title;
    public final String message;
    public final int backgroundColor;
    public final int textColor;
    public final String buttonText;
    public final String key;
    public final int maxWidth;

    /**
     * Stays null until show() gets past the attach check; the button's click handler dereferences
     * it.
     */
    public PopupWindow popupWindow;

    public Tooltip(TooltipBuilder builder) {
        this.context = builder.context;
        this.anchorView = builder.anchorView;
        this.title = builder.title;
        this.message = builder.message;
        this.backgroundColor = builder.backgroundColor;
        this.textColor = builder.textColor;
        this.buttonText = builder.buttonText;
        this.maxWidth = builder.maxWidth;
        this.key = builder.key;
    }

    public void show() {
        // A detached anchor has no valid screen position, so nothing is shown.
        if (!anchorView.isAttachedToWindow()) {
            return;
        }

        Rect displayFrame = new Rect();
        anchorView.getWindowVisibleDisplayFrame(displayFrame);

        int[] location = new int[2];
        // Anchor bounds are taken in screen coordinates, the same space as the display frame and
        // the showAtLocation offsets.
        anchorView.getLocationOnScreen(location);
        Rect anchorBounds = new Rect(
                location[0],
                location[1],
                location[0] + anchorView.getWidth(),
                location[1] + anchorView.getHeight()
        );

        int spaceAbove = anchorBounds.top - displayFrame.top;
        int spaceBelow = displayFrame.bottom - anchorBounds.bottom;
        // 3 = below the anchor, 2 = above it
        int position = spaceBelow >= spaceAbove ? 3 : 2;

        int arrowDirection;
        // Position is only 2 or 3 here, so side is 1 or 2: a bubble below the anchor gets an arrow
        // on top (1) pointing up, one above gets an arrow on the bottom (2).
        var side = position - 1; // 0-based side
        switch (side) {
            case 1:
                arrowDirection = 2;
                break;
            case 2:
                arrowDirection = 1;
                break;
            case 3:
                arrowDirection = 4;
                break;
            case 4:
                arrowDirection = 3;
                break;
            default:
                arrowDirection = 5;
        }

        var root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));

        var corner = dpToPx(12);
        var arrow = dpToPx(8);
        root.setBackground(new ArrowBubbleDrawable(corner, arrow, backgroundColor, arrowDirection));

        if (title != null && !title.isEmpty()) {
            var titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(textColor);
            titleView.setTextSize(15);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
            titleView.setPadding(0, 0, 0, dpToPx(4));
            root.addView(titleView);
        }

        var messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(textColor);
        messageView.setTextSize(13);
        messageView.setAlpha(0.92f);
        root.addView(messageView);

        if (buttonText != null && !buttonText.isEmpty()) {
            var buttonView = new TextView(context);
            buttonView.setText(buttonText);
            buttonView.setTextColor(Color.WHITE);
            buttonView.setTextSize(13);
            buttonView.setTypeface(buttonView.getTypeface(), Typeface.BOLD);
            buttonView.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
            buttonView.setClickable(true);
            buttonView.setFocusable(true);
            // Clicking the button dismisses the popup, which also fires the dismiss listener that
            // records the key.
            buttonView.setOnClickListener(v -> popupWindow.dismiss());

            var buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            buttonRow.setGravity(Gravity.END);
            buttonRow.setPadding(0, dpToPx(8), 0, 0);
            buttonRow.addView(buttonView);

            root.addView(buttonRow);
        }

        // Focusable together with outside touchable lets a touch outside the bubble dismiss it,
        // again through the dismiss listener.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setElevation(dpToPx(8));
        popupWindow.setOnDismissListener(new TooltipDismissListener(this));


        int margin = dpToPx(8);

        // maxWidth is in dp and converted here; AT_MOST lets short text measure narrower, and at
        // density 2 a 260 dp cap is 520 px.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(dpToPx(maxWidth), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.UNSPECIFIED;
        root.measure(widthSpec, heightSpec);
        int contentWidth = root.getMeasuredWidth();
        int contentHeight = root.getMeasuredHeight();

        int px;
        int py;

        // Position 2 gives 1 (above, flush with the anchor top minus margin); position 3 gives 2
        // and falls to the default branch, below the anchor. Horizontally centered: anchor centerX
        // 200 and content width 300 give px 50.
        switch (position - 1) {
            case 1:
                px = anchorBounds.centerX() - contentWidth / 2;
                py = anchorBounds.top - contentHeight - margin;
                break;
            case 3:
                px = anchorBounds.left - contentWidth - margin;
                py = anchorBounds.centerY() - contentHeight / 2;
                break;
            case 4:
                px = anchorBounds.right + margin;
                py = anchorBounds.centerY() - contentHeight / 2;
                break;
            default:
                px = anchorBounds.centerX() - contentWidth / 2;
                py = anchorBounds.bottom + margin;
                break;
        }

        // When the content is wider or taller than the frame, the max falls back to the near edge
        // plus margin, pinning it there. Frame 0..1080, width 520, margin 16: maxLeft is 544, so
        // px 700 becomes 544 and px -100 becomes 16.
        int maxLeft = Math.max(displayFrame.right - contentWidth - margin, displayFrame.left + margin);
        int maxTop = Math.max(displayFrame.bottom - contentHeight - margin, displayFrame.top + margin);
        int clampedX = Math.max(displayFrame.left + margin, Math.min(px, maxLeft));
        int clampedY = Math.max(displayFrame.top + margin, Math.min(py, maxTop));

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, clampedX, clampedY);
    }

    /**
     * The cast truncates: 8 dp at density 2.625 is 21 px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
