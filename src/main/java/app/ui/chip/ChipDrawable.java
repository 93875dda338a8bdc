/*
 * Draws a shape-backed chip with centred text, scaled about a pivot and shifted sideways by an
 * amount derived from textBounds. Its intrinsic size is text width plus padding and the text size,
 * each floored by minWidth and minHeight. While shapeDirty is set, each bounds change rebuilds the
 * edge from that same sideways shift, clamped to half the width left after the marker.
 */
package app.ui.chip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import listeners.DrawableListener;

import shape.ImageRequestState;
import shape.MarkerEdge;
import shape.OffsetEdge;
import shape.ShapeBuilder;

import textdrawing.TextDelegate;
import textdrawing.TextHelper;

public final class ChipDrawable extends ImageRequestState implements TextDelegate {
    public int horizontalPadding;
    public int iconPadding;
    public int minHeight;
    public int minWidth;
    public int offset;
    public int edgeOffset;

    public CharSequence text;

    public final TextHelper textHelper;
    public boolean shapeDirty;

    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final DrawableListener stateListener = new DrawableListener(1, this);

    public final Rect textBounds = new Rect();

    public final Context context;

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float alpha = 1.0f;
    /**
     * Fraction of the height used as the vertical scale pivot; 0.5 is the centre.
     */
    public float pivotY = 0.5f;

    public ChipDrawable(Context context, int defStyle) {
        super(context, null, 0, defStyle);
        textHelper = new TextHelper(this);
        this.context = context;
        float scale = context.getResources().getDisplayMetrics().density;
        textHelper.textPaint.density =  scale;
        textHelper.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void draw(Canvas canvas) {

        canvas.save();

        float keepInBoundsOffset = getKeepInBoundsOffset();
        // For offset 10, sqrt(2)*10 - 10 ≈ 4.14, so the content moves up by about 4.14 px.
        float translateY = (float) -((Math.sqrt(2) * offset) - offset);

        // Both the scale and the translate are undone by the restore at the end, so they affect
        // only this draw.
        canvas.scale(scaleX, scaleY, getBounds().left + getBounds().width() * 0.5f, getBounds().top + getBounds().height() * pivotY);
        canvas.translate(keepInBoundsOffset, translateY);

        super.draw(canvas);

        if (text != null) {

            Rect bounds = getBounds();
            float textOffsetY = bounds.centerY();
            TextPaint textPaint = textHelper.textPaint;
            textPaint.getFontMetrics(fontMetrics);
            // ascent is negative and descent positive, so subtracting their half-sum centres the
            // glyphs on centerY. For example, ascent -20 and descent 6 give a baseline 7 px below
            // the centre.
            int lineBaseline = (int) (textOffsetY - ((fontMetrics.ascent + fontMetrics.descent) / 2.f));

            if (textHelper.textAppearance != null) {
                textHelper.textPaint.drawableState = getState();
                textHelper.textAppearance.updatePaint(context, textHelper.textPaint, textHelper.fontCallback);
                // Alpha is applied after updatePaint; for example, 0.5 truncates to 127.
                int alphaInt = (int)(255 * alpha);
                textPaint.setAlpha(alphaInt);
            }

            canvas.drawText(text, 0,
                    text.length(),
                    bounds.centerX(),
                    lineBaseline,
                    textPaint);
        }


        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        float textSize = textHelper.textPaint.getTextSize();

        // Text size in pixels, floored by minHeight: size 14 with minHeight 20 gives 20.
        return (int) Math.max(textSize, minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {

        float iconWidth = horizontalPadding * 2.f;

        float textWidth = text == null ? 0 : textHelper.getTextWidth(text.toString());

        // Padding on both sides plus text width: padding 8, text 30 and minWidth 40 give max(46,
        // 40) = 46.
        return (int) Math.max(iconWidth + textWidth, minWidth);
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The edge depends on the bounds width, so it is rebuilt on every bounds change while
        // shapeDirty is set; the flag is not cleared here.
        if (shapeDirty) {
            ShapeBuilder shapeBuilder = drawableState.shapeModel.toBuilder();
            shapeBuilder.edge = createShapeAppearanceModel();
            setShapeAppearanceModel(shapeBuilder.build());
        }
    }

    public final float getKeepInBoundsOffset() {

        float offset = 0;

        // Right gap first: with textBounds.right 100, bounds.right 110, edgeOffset 2 and
        // iconPadding 3, the result is -15, a shift left. Failing that, a positive left gap shifts
        // right, and otherwise the shift is zero.
        if ((textBounds.right - getBounds().right - edgeOffset - iconPadding < 0)) {
            offset = textBounds.right - getBounds().right - edgeOffset - iconPadding;
        } else if (textBounds.left - getBounds().left - edgeOffset + iconPadding <= 0) {
        } else {
            offset = textBounds.left - getBounds().left - edgeOffset + iconPadding;
        }

        return offset;
    }

    public final OffsetEdge createShapeAppearanceModel() {
        // With width 100 and offset 10, (100 - 14.14) / 2 ≈ 42.9, so the edge offset is clamped to
        // ±42.9. It is the negated draw-time shift.
        float maxOffset = ((float) (getBounds().width() - (Math.sqrt(2) * offset)) / 2.f);
        float offset = -getKeepInBoundsOffset();
        offset = Math.max(offset, -maxOffset);
        offset = Math.min(offset, maxOffset);

        // this.offset is the field passed to the marker, not the clamped local that shadows it.
        return new OffsetEdge(new MarkerEdge(this.offset), offset);
    }
}
