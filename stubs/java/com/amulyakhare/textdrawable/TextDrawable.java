package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for TextDrawable: a rectangle filled with a colour, with text centred on it in
 * black or white, whichever reads better on that colour.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final int color;
    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    private TextDrawable(String text, int color) {
        this.text = text == null ? "" : text;
        this.color = color;
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Perceived brightness decides the text colour.
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        // The text colour follows the fill's brightness here, while the library's builder makes
        // text white unless told otherwise.
        textPaint.setColor(brightness > 0.6 ? Color.BLACK : Color.WHITE);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        fillPaint.setColor(color);
        fillPaint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawRect(bounds, fillPaint);

        textPaint.setAlpha(alpha);
        textPaint.setTextSize(bounds.height() / 2f);
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return alpha == 255 && Color.alpha(color) == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    /** Makes TextDrawables. */
    public static class Builder {

        Builder() {
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
