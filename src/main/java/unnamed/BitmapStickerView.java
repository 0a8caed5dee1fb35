package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A layer that draws one bitmap, first centred and shrunk to at most half the view, and lets a
 * finger drag it. While in edit it draws a frame round the bitmap and a delete button on its
 * top-left corner. Touches that miss the bitmap (and its button) fall through to the views below.
 */
public class BitmapStickerView extends View {

    public interface StickerOperationListener {
        /** The sticker was touched and should come to the top. */
        void onTop(BitmapStickerView view);

        /** The delete button was tapped. */
        void onDeleteClick();

        /** A sticker not in edit was touched and asks to be edited. */
        void onEdit(BitmapStickerView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private Bitmap bitmap;
    private boolean inEdit, enabled = true, dragging;
    private float lastX, lastY;
    private StickerOperationListener listener;

    public BitmapStickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        place(getWidth(), getHeight());
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** False makes the sticker ignore touches. */
    public void setTouchEnabled(boolean enable) {
        enabled = enable;
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    private void place(int w, int h) {
        float s = Math.min(1f, Math.min(w / 2f / bitmap.getWidth(), h / 2f / bitmap.getHeight()));
        float bw = bitmap.getWidth() * s, bh = bitmap.getHeight() * s;
        rect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (rect.isEmpty()) {
            place(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(bitmap, null, rect, paint);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(rect.left, rect.top, radius, paint);
            paint.setColor(Color.WHITE);
            float d = radius / 2;
            canvas.drawLine(rect.left - d, rect.top - d, rect.left + d, rect.top + d, paint);
            canvas.drawLine(rect.left - d, rect.top + d, rect.left + d, rect.top - d, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!enabled) {
                    return false;
                }
                if (inEdit && Math.hypot(x - rect.left, y - rect.top) <= radius) {
                    listener.onDeleteClick();
                    return true;
                }
                if (!rect.contains(x, y)) {
                    return false;
                }
                listener.onTop(this);
                if (!inEdit) {
                    listener.onEdit(this);
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    rect.offset(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
