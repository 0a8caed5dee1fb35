package research.visulizations.mantshirtsuitphotoeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Sticker;
import unnamed.StickerIcon;

/**
 * Holds stickers and draws them over its children, the last added on top. The selected sticker
 * gets a border and the corner icons unless the view is locked. Touch: a down on an icon of the
 * selected sticker hands the gesture to that icon's event, a down on a sticker selects it and a
 * drag moves it, a second finger scales and rotates it about the two fingers' first midpoint, and
 * a down elsewhere clears the selection. The listener must be set before the first sticker or touch.
 */
public class StickerView extends FrameLayout {

    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final int touchSlop;
    private Sticker handling;
    private StickerIcon currentIcon;
    private int mode = NONE;
    private boolean zoomed;
    private float downX, downY, midX, midY, oldDistance, oldRotation;
    private Sticker lastClicked;
    private long lastClickTime;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(Color.argb(160, 0, 0, 0));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Adds sticker in the middle, scaled to fill half the view in its tighter direction, selects it and reports it. */
    public void addSticker(Sticker sticker) {
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2;
        Matrix m = new Matrix();
        m.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        m.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        sticker.setMatrix(m);
        stickers.add(sticker);
        handling = sticker;
        listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts sticker in place of the selected one with the same matrix and selects it; does nothing with none selected. */
    public void replace(Sticker sticker) {
        if (handling == null) {
            return;
        }
        sticker.setMatrix(handling.getMatrix());
        stickers.set(stickers.indexOf(handling), sticker);
        handling = sticker;
        invalidate();
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** A locked view leaves touches to FrameLayout and draws no border or icons. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** When constrained, a dragged sticker's centre is kept inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Removes the selected sticker and reports it. */
    public void removeCurrentSticker() {
        stickers.remove(handling);
        listener.onStickerDeleted(handling);
        handling = null;
        invalidate();
    }

    /** Mirrors the selected sticker horizontally and reports it. */
    public void flipCurrentSticker() {
        handling.setFlipped(!handling.isFlipped());
        listener.onStickerFlipped(handling);
        invalidate();
    }

    /**
     * Scales and rotates the selected sticker about its centre, from its matrix at the gesture's
     * down, by how the event's point has moved away from and around that centre since the down.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        transform(distance(midX, midY, event.getX(), event.getY()), rotation(midX, midY, event.getX(), event.getY()));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handling == null || locked) {
            return;
        }
        float[] c = handling.getCorners();
        int[] ring = {0, 1, 3, 2, 0};
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(c[2 * ring[i]], c[2 * ring[i] + 1], c[2 * ring[i + 1]], c[2 * ring[i + 1] + 1], paint);
        }
        for (StickerIcon icon : icons) {
            icon.draw(canvas, c, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                zoomed = false;
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    mode = ICON;
                    float[] center = handling.getCenter();
                    midX = center[0];
                    midY = center[1];
                    oldDistance = distance(midX, midY, x, y);
                    oldRotation = rotation(midX, midY, x, y);
                    downMatrix.set(handling.getMatrix());
                } else {
                    handling = findSticker(x, y);
                    invalidate();
                    if (handling == null) {
                        mode = NONE;
                        return false;
                    }
                    mode = DRAG;
                    downMatrix.set(handling.getMatrix());
                    listener.onStickerTouchedDown(handling);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                float x1 = event.getX(1), y1 = event.getY(1);
                midX = (x + x1) / 2;
                midY = (y + y1) / 2;
                oldDistance = distance(x, y, x1, y1);
                oldRotation = rotation(x, y, x1, y1);
                downMatrix.set(handling.getMatrix());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(x - downX, y - downY);
                    handling.setMatrix(moveMatrix);
                    if (constrained) {
                        float[] center = handling.getCenter();
                        handling.getMatrix().postTranslate(clamp(center[0], getWidth()) - center[0], clamp(center[1], getHeight()) - center[1]);
                    }
                } else if (mode == ZOOM) {
                    transform(distance(x, y, event.getX(1), event.getY(1)), rotation(x, y, event.getX(1), event.getY(1)));
                } else if (mode == ICON) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                Sticker sticker = handling;
                if (mode == ICON) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                } else if (mode == DRAG && distance(downX, downY, x, y) < touchSlop) {
                    listener.onStickerClicked(sticker);
                    if (sticker == lastClicked && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                        listener.onStickerDoubleTapped(sticker);
                    }
                    lastClicked = sticker;
                    lastClickTime = event.getEventTime();
                } else if (mode == DRAG) {
                    listener.onStickerDragFinished(sticker);
                }
                if (zoomed) {
                    listener.onStickerZoomFinished(sticker);
                }
                mode = NONE;
                invalidate();
                break;
        }
        return true;
    }

    private void transform(float distance, float rotation) {
        float scale = distance / oldDistance;
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, midX, midY);
        moveMatrix.postRotate(rotation - oldRotation, midX, midY);
        handling.setMatrix(moveMatrix);
        zoomed = true;
    }

    private StickerIcon findIcon(float x, float y) {
        if (handling != null) {
            float[] corners = handling.getCorners();
            for (StickerIcon icon : icons) {
                if (icon.contains(corners, x, y)) {
                    return icon;
                }
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(max, value));
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float rotation(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    /** Told of each sticker operation as it happens, with the sticker it concerns. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
