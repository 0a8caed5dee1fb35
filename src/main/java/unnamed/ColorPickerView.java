package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue/brightness palette with a swatch of the current colour below it. Across, the hue runs
 * from 0 to 360 degrees; down, the colour goes from white through the full hue to black. A touch
 * on the palette picks the colour under the finger.
 */
public class ColorPickerView extends View {

    private static final int W = 360, H = 101;
    private final Bitmap palette = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect area = new Rect();
    private int color = Color.BLACK;

    public ColorPickerView(Context context) {
        super(context);
        for (int x = 0; x < W; x++) {
            for (int y = 0; y < H; y++) {
                palette.setPixel(x, y, colorAt((float) x / (W - 1), (float) y / (H - 1)));
            }
        }
    }

    /** The colour at fractions fx across and fy down the palette. */
    private static int colorAt(float fx, float fy) {
        return Color.HSVToColor(new float[]{fx * 360f, Math.min(1f, fy * 2), Math.min(1f, (1 - fy) * 2)});
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize((int) (300 * getResources().getDisplayMetrics().density), widthSpec);
        setMeasuredDimension(w, resolveSize(w * 4 / 5, heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        area.set(0, 0, w, h * 5 / 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(color);
        canvas.drawBitmap(palette, null, area, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getY() < area.bottom) {
            float fx = Math.max(0f, Math.min(1f, e.getX() / area.width()));
            float fy = Math.max(0f, Math.min(1f, e.getY() / area.height()));
            setColor(colorAt(fx, fy));
        }
        return true;
    }
}
