/*
 * Robolectric tests that drive StickerView with plain down, move and up events, then check the
 * sticker's matrix, its flipped flag and the order of listener callbacks. The listener is a
 * dynamic proxy that records each method name in calls, so assertions compare exact call
 * sequences. Every test starts from the state setUp builds, and touch and drag feed events
 * straight into onTouchEvent.
 */
package research.visulizations.mantshirtsuitphotoeditor.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeleteIconEvent;
import unnamed.DrawableSticker;
import unnamed.FlipIconEvent;
import unnamed.Sticker;
import unnamed.StickerIcon;
import unnamed.StickerIconEvent;
import unnamed.TextSticker;
import unnamed.ZoomIconEvent;

/**
 * A 400 by 400 view holding one 100 px sticker, which addSticker scales to 200 px from 100,100 to
 * 300,300, with delete, flip and zoom icons at its top left, top right and bottom right.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    /**
     * Holds the listener method names in the order StickerView called them. The tests expect
     * onStickerAdded from setUp's addSticker to come first.
     */
    private final List<String> calls = new ArrayList<>();
    private StickerView view;
    private Sticker sticker;

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 400, 400);
        // The proxy answers every listener method by recording its name and returning null, which
        // Java can only do for methods without a primitive return type.
        view.setOnStickerOperationListener((StickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.OnStickerOperationListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        // Positions 0, 1 and 3 put delete, flip and zoom at the top left, top right and bottom
        // right corners. Position 2, the bottom left, gets no icon.
        view.setIcons(Arrays.asList(icon(0, new DeleteIconEvent()), icon(1, new FlipIconEvent()), icon(3, new ZoomIconEvent())));
        sticker = new DrawableSticker(shape(100));
        view.addSticker(sticker);
    }

    @Test
    public void dragMovesStickerAndConstrainedKeepsCentreInside() {
        // Dragging from the centre by 50,20 moves the centre from 200,200 to 250,220, so the drag
        // is a pure translation.
        drag(200, 200, 250, 220);
        assertArrayEquals(new float[]{250, 220}, sticker.getCenter(), 0.01f);
        assertTrue(calls.contains("onStickerDragFinished"));
        view.setConstrained(true);
        // With constraint on, the drag asks for x = 1000, but the centre is expected to stop at
        // the view's right edge, 400, while y stays at 220.
        drag(250, 220, 1000, 220);
        assertArrayEquals(new float[]{400, 220}, sticker.getCenter(), 0.01f);
    }

    @Test
    public void iconsFlipZoomAndDelete() {
        // A tap on the top right corner, 300,100, lands within the flip icon's 20 px radius, so
        // FlipIconEvent takes the gesture and the sticker does not move.
        drag(300, 100, 300, 100);
        assertTrue(sticker.isFlipped());
        // The zoom icon is dragged from 300,300 to 400,400, which is away from the centre at
        // 200,200 along the same diagonal. The distance from the centre doubles from about 141 to
        // about 283 px, so the 200 px box grows to 400 px with no rotation and fills the view.
        drag(300, 300, 400, 400);
        assertArrayEquals(new float[]{0, 0, 400, 0, 0, 400, 400, 400}, sticker.getCorners(), 0.01f);
        // The zoomed box's top left corner is now at 0,0, where the delete icon sits. The next
        // down at the centre returning false shows that no sticker is left to touch.
        drag(0, 0, 0, 0);
        assertFalse(touch(MotionEvent.ACTION_DOWN, 200, 200));
        assertEquals(Arrays.asList("onStickerAdded", "onStickerFlipped", "onStickerZoomFinished", "onStickerDeleted"), calls);
    }

    @Test
    public void tapClicks() {
        drag(200, 200, 200, 200);
        // A down and an up at the same spot, with no travel in between, counts as a tap: the
        // touched-down callback comes first, then the click, and no drag-finished callback
        // follows.
        assertEquals(Arrays.asList("onStickerAdded", "onStickerTouchedDown", "onStickerClicked"), calls);
    }

    @Test
    public void replaceKeepsMatrix() {
        Matrix old = new Matrix(sticker.getMatrix());
        Sticker fresh = new DrawableSticker(shape(100));
        // replace is expected to hand the old sticker's matrix to the new one, so the fresh
        // sticker keeps the same placement.
        view.replace(fresh);
        assertEquals(old, fresh.getMatrix());
    }

    @Test
    public void lockedIgnoresTouches() {
        // While the view is locked, the down is refused and the later move and up change nothing.
        // The centre stays at 200,200 and no callback follows onStickerAdded.
        view.setLocked(true);
        assertFalse(touch(MotionEvent.ACTION_DOWN, 200, 200));
        touch(MotionEvent.ACTION_MOVE, 250, 250);
        touch(MotionEvent.ACTION_UP, 250, 250);
        assertArrayEquals(new float[]{200, 200}, sticker.getCenter(), 0.01f);
        assertEquals(Collections.singletonList("onStickerAdded"), calls);
    }

    @Test
    public void resizeTextShrinksLongTextToFit() throws Exception {
        TextSticker text = new TextSticker(RuntimeEnvironment.getApplication());
        // paint is private, so reflection reads it to see which text size resizeText chose.
        Field field = TextSticker.class.getDeclaredField("paint");
        field.setAccessible(true);
        TextPaint paint = (TextPaint) field.get(text);
        text.setText("Hi");
        text.resizeText();
        float shortSize = paint.getTextSize();
        // Sixty copies of a word, printed in list form, wrap to far more lines at 40 dp than the
        // 100 dp box can hold, which forces resizeText to step the size down.
        text.setText(Collections.nCopies(60, "sticker").toString());
        text.resizeText();
        assertTrue(paint.getTextSize() < shortSize);
        // Rebuilds the same layout that TextSticker draws (its width, centred, spacing 1 and 0) to
        // check that the fitted text is no taller than the box.
        assertTrue(new StaticLayout(text.getText(), paint, text.getWidth(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
                .getHeight() <= text.getHeight());
    }

    private static GradientDrawable shape(int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(size, size);
        return drawable;
    }

    private static StickerIcon icon(int position, StickerIconEvent event) {
        StickerIcon icon = new StickerIcon(shape(20), position);
        icon.setIconEvent(event);
        return icon;
    }

    /**
     * Returns whatever onTouchEvent returns, which the tests read as whether the view accepted the
     * gesture. Every event carries time 0.
     */
    private boolean touch(int action, float x, float y) {
        return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Sends a down at x0,y0, a single move straight to x1,y1, and an up there. Equal start and end
     * points make this a tap.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }
}
