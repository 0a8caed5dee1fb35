/*
 * Robolectric tests for the screen that fits a picked photo under a suit overlay. They cover
 * dragging and pinching the photo, erasing with an offset brush and a magnifier, undo and redo,
 * reset, opacity and contrast, suit and background choices, a gallery pick through
 * EditPhotoActivity, and handing the composed picture on. Before each test, start puts a 200 by
 * 300 single-colour bitmap in StickerUtils.defaultBitmap, and the tests read DrawingView's
 * drawMatrix, startMatrix, drawnBitmap, drawPaint and circleOffset directly. Photo points are
 * mapped to screen points through drawMatrix, so each check holds whatever fit the view chose.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import research.visulizations.mantshirtsuitphotoeditor.R;
import unnamed.EditPhotoActivity;
import unnamed.StickerUtils;

@RunWith(RobolectricTestRunner.class)
public class AdjustImageActivityTest {

    private AdjustImageActivity activity;
    private AdjustImageActivity.DrawingView view;

    @Before
    public void start() {
        // The photo is set before the activity is built and set up, so it is already in place when
        // the screen starts.
        StickerUtils.defaultBitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        StickerUtils.defaultBitmap.eraseColor(Color.rgb(180, 120, 60));
        activity = Robolectric.buildActivity(AdjustImageActivity.class).setup().get();
        view = activity.drawingView;
    }

    /**
     * Builds a MotionEvent with one pointer per x,y pair, with ids counting up from 0, so two
     * pairs give the two-finger events a pinch needs. For a second finger going down, the caller
     * folds the pointer index into action.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Draws the view into a new bitmap of its size. This both exposes screen pixels and runs the
     * view's drawing as a real frame would.
     */
    private Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Erases a stroke through the photo's point (50, 50) and returns that point's alpha. */
    private int eraseAtPhotoPoint() {
        // The erase panel is opened and the offset bar set to 0, so the brush erases directly
        // under the finger instead of at a distance from it.
        activity.findViewById(R.id.ll_erase).performClick();
        ((SeekBar) activity.findViewById(R.id.sb_distance)).setProgress(0);
        return strokeAtPhotoPoint();
    }

    /**
     * Strokes horizontally from 10 px left to 20 px right of the screen spot over photo point
     * 50,50. One frame is rendered mid-stroke, before the up, and the method returns that point's
     * alpha after the up.
     */
    private int strokeAtPhotoPoint() {
        float[] point = {50, 50};
        view.drawMatrix.mapPoints(point);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, point[0] - 10, point[1]));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, point[0] + 10, point[1]));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, point[0] + 20, point[1]));
        render();
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, point[0] + 20, point[1]));
        return photoAlpha();
    }

    private int photoAlpha() {
        // Reads drawnBitmap in photo pixels, not screen pixels. An alpha of 255 means untouched
        // and 0 means erased.
        return Color.alpha(view.drawnBitmap.getPixel(50, 50));
    }

    /**
     * Compares pixels rather than drawable objects, because two drawables loaded from the same
     * resource need not be the same instance. Both drawables must be BitmapDrawables, or the casts
     * throw.
     */
    private static boolean shows(Drawable drawable, Drawable expected) {
        return ((BitmapDrawable) drawable).getBitmap().sameAs(((BitmapDrawable) expected).getBitmap());
    }

    @Test
    public void dragMovesThePhotoAndTwoFingersZoomAndRotateIt() {
        float[] before = new float[9];
        view.drawMatrix.getValues(before);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 130));
        float[] moved = new float[9];
        view.drawMatrix.getValues(moved);
        // A one-finger drag of 50,30 shifts only the translation, and by exactly the finger's
        // travel.
        assertEquals(before[Matrix.MTRANS_X] + 50, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 30, moved[Matrix.MTRANS_Y], 0.01f);

        // The second finger goes down as pointer index 1, which is encoded in the action's pointer
        // index bits.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(secondDown, 100, 100, 200, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        // Spreading the fingers from 100 px apart to 200 px apart is expected to make the scale
        // twice the one in startMatrix.
        assertEquals(2 * view.startMatrix.mapRadius(1), view.drawMatrix.mapRadius(1), 0.01f);
        // The second finger turns around the first from the +x direction to the +y direction at
        // the same 100 px distance, a 90° turn. MSCALE_X, the cosine term, drops to 0, and the
        // earlier scale reappears in MSKEW_X.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 200));
        float[] turned = new float[9];
        view.drawMatrix.getValues(turned);
        assertEquals(0, turned[Matrix.MSCALE_X], 0.01f);
        assertEquals(moved[Matrix.MSCALE_X], Math.abs(turned[Matrix.MSKEW_X]), 0.01f);
    }

    @Test
    public void eraseRemovesWhatTheBrushPassesWithItsSizeOffsetAndMagnifier() {
        activity.findViewById(R.id.ll_erase).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_erase).getVisibility());
        ((SeekBar) activity.findViewById(R.id.seekBar_cursor)).setProgress(80);
        assertEquals(80, view.drawPaint.getStrokeWidth(), 0);
        ((SeekBar) activity.findViewById(R.id.sb_distance)).setProgress(40);
        assertEquals(80, view.circleOffset);

        assertEquals(255, photoAlpha());
        float[] point = {50, 50};
        view.drawMatrix.mapPoints(point);
        // Pressing 80 px below the photo point, which is the offset distance, is expected to show
        // the magnifier while the finger is down.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, point[0], point[1] + 80));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relMag).getVisibility());
        // The helper starts a fresh gesture with the offset set to 0 and erases the point to alpha
        // 0. Its up is expected to hide the magnifier.
        assertEquals(0, eraseAtPhotoPoint());
        assertEquals(View.GONE, activity.findViewById(R.id.relMag).getVisibility());
    }

    @Test
    public void openingAToolPanelKeepsThePanAndTheErasedStroke() {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 130));
        Matrix panned = new Matrix(view.drawMatrix);
        // Opening the erase panel and then the zoom panel, running the looper after each click,
        // must leave both the panned matrix and the erased pixel unchanged.
        activity.findViewById(R.id.ll_erase).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, eraseAtPhotoPoint());
        activity.findViewById(R.id.ll_zoom).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, photoAlpha());
        assertEquals(panned, view.drawMatrix);
    }

    @Test
    public void undoAndRedoStepThroughTheStrokes() {
        eraseAtPhotoPoint();
        // One undo brings the point back to 255, and redo erases it again.
        activity.findViewById(R.id.iv_undo).performClick();
        assertEquals(255, photoAlpha());
        activity.findViewById(R.id.iv_redo).performClick();
        assertEquals(0, photoAlpha());
        // After an undo, a new stroke erases the point again. A further undo and redo must restore
        // that newest stroke.
        activity.findViewById(R.id.iv_undo).performClick();
        assertEquals(0, strokeAtPhotoPoint());
        activity.findViewById(R.id.iv_undo).performClick();
        activity.findViewById(R.id.iv_redo).performClick();
        assertEquals(0, photoAlpha());
    }

    @Test
    public void resetAsksAndOnYesBringsThePhotoBackWhole() {
        eraseAtPhotoPoint();
        activity.findViewById(R.id.iv_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, photoAlpha());
        activity.findViewById(R.id.iv_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(255, photoAlpha());
    }

    @Test
    public void opacityAndContrastBarsChangeTheView() {
        activity.findViewById(R.id.iv_opacity).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_opacity_contrast).getVisibility());
        ((SeekBar) activity.findViewById(R.id.sb_opacity)).setProgress(40);
        // An opacity progress of 40 sets the root view's alpha to 0.4, which is the progress
        // divided by 100.
        assertEquals(0.4f, activity.findViewById(R.id.rootview).getAlpha(), 0.001f);
        float[] point = {50, 50};
        view.drawMatrix.mapPoints(point);
        int before = render().getPixel((int) point[0], (int) point[1]);
        ((SeekBar) activity.findViewById(R.id.sb_contrast)).setProgress(50);
        int after = render().getPixel((int) point[0], (int) point[1]);
        assertTrue(Color.red(after) < Color.red(before) - 50);
    }

    @Test
    public void eachSuitThumbnailPutsItsOverlay() {
        ImageView overlay = (ImageView) activity.findViewById(R.id.img_overlay);
        // Each iv_suitN button is expected to show montageN in the overlay. The ids are looked up
        // by name, and getIdentifier returns 0 for an unknown name.
        for (int i = 16; i >= 1; i--) {
            activity.findViewById(activity.getResources().getIdentifier("iv_suit" + i, "id", activity.getPackageName())).performClick();
            int montage = activity.getResources().getIdentifier("montage" + i, "drawable", activity.getPackageName());
            assertTrue("suit " + i, shows(overlay.getDrawable(), activity.getResources().getDrawable(montage)));
        }
    }

    @Test
    public void eachBackgroundButtonSetsItsBackground() {
        View drawArea = activity.findViewById(R.id.relAllDraw);
        for (int i = 15; i >= 0; i--) {
            activity.findViewById(activity.getResources().getIdentifier("btnBack" + i, "id", activity.getPackageName())).performClick();
            // Button 0 maps to motoback0, and buttons 1 to 15 map to wallpaper1 to wallpaper15.
            String name = i == 0 ? "motoback0" : "wallpaper" + i;
            int background = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
            assertTrue(name, shows(drawArea.getBackground(), activity.getResources().getDrawable(background)));
        }
    }

    @Test
    public void galleryButtonPicksACroppedPictureOrToastsWhenCancelled() throws Exception {
        // Writes a 400 by 400 PNG to the cache directory, to be returned as the gallery's pick.
        File picture = new File(activity.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btnBackGallery).performClick();
        // The gallery button starts an activity for a result. The test builds EditPhotoActivity
        // from that intent and answers its GET_CONTENT request with the file.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        EditPhotoActivity picker = Robolectric.buildActivity(EditPhotoActivity.class, pick.intent).setup().get();
        Intent getContent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent result = shadowOf(picker).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getData().getPath());
        // The picker is expected to return a file cropped to 250 by 400 from the square picture,
        // keeping the full height.
        assertEquals(250, cropped.getWidth());
        assertEquals(400, cropped.getHeight());

        Drawable before = activity.findViewById(R.id.relAllDraw).getBackground();
        // Feeding that result to the adjust screen must change the draw area's background. A
        // cancelled result with no data shows the image_invalid toast instead.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
        assertNotEquals(before, activity.findViewById(R.id.relAllDraw).getBackground());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.image_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneOpensTheEditingScreenOnTheComposedPicture() {
        // Done is expected to copy the draw area, at its own size, into StickerUtils.blankBitmap
        // and to start ImageEditingActivity. The pixel over photo point 50,50 must keep the
        // photo's red of 180 and green of 120, within 4.
        activity.findViewById(R.id.iv_done).performClick();
        View drawArea = activity.findViewById(R.id.relAllDraw);
        assertEquals(drawArea.getWidth(), StickerUtils.blankBitmap.getWidth());
        assertEquals(drawArea.getHeight(), StickerUtils.blankBitmap.getHeight());
        float[] point = {50, 50};
        view.drawMatrix.mapPoints(point);
        int composed = StickerUtils.blankBitmap.getPixel((int) point[0], (int) point[1]);
        assertEquals(180, Color.red(composed), 4);
        assertEquals(120, Color.green(composed), 4);
        assertEquals(ImageEditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
