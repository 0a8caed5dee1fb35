package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A sticker showing centred, wrapped text in a fixed box of 200 by 100 dp, over an optional
 * background drawable stretched to the box. The text starts at 40 dp; resizeText fits it.
 */
public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private final float maxTextSize;
    private final float minTextSize;
    private String text = "";
    private Drawable background;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        width = (int) (200 * density);
        height = (int) (100 * density);
        maxTextSize = 40 * density;
        minTextSize = 6 * density;
        paint.setTextSize(maxTextSize);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public int getTextColor() {
        return paint.getColor();
    }

    /** Sets the background, drawn stretched to the box under the text. */
    public void setDrawable(Drawable drawable) {
        background = drawable;
    }

    /**
     * Picks the largest text size, in steps of one pixel down from the largest, whose wrapped text
     * is no taller than the box, stopping at the smallest size.
     */
    public void resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        while (layout().getHeight() > height && size > minTextSize) {
            paint.setTextSize(--size);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        StaticLayout layout = layout();
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }

    private StaticLayout layout() {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }
}
