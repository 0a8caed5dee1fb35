package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * A handle drawn at one corner of the selected sticker: position 0 top left, 1 top right, 2 bottom
 * left, 3 bottom right, matching the pairs of Sticker.getCorners. It is touched within a circle of
 * radius equal to its drawable's intrinsic width, and its event takes the gesture that starts there.
 */
public class StickerIcon {

    private final Drawable drawable;
    private final int position;
    private StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    /** Draws a circle filled with paint at this icon's corner, with the drawable at half its size on top. */
    public void draw(Canvas canvas, float[] corners, Paint paint) {
        int x = (int) corners[2 * position], y = (int) corners[2 * position + 1], r = drawable.getIntrinsicWidth();
        canvas.drawCircle(x, y, r, paint);
        drawable.setBounds(x - r / 2, y - r / 2, x + r / 2, y + r / 2);
        drawable.draw(canvas);
    }

    public boolean contains(float[] corners, float x, float y) {
        return Math.hypot(x - corners[2 * position], y - corners[2 * position + 1]) <= drawable.getIntrinsicWidth();
    }
}
