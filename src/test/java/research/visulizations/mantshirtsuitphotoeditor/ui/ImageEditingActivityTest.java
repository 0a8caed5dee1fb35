/*
 * Drives ImageEditingActivity under Robolectric by clicking its views and checks the outcome
 * through four channels: the GPUImageView's filtered pixels, the sticker view's private "stickers"
 * list read by reflection, the latest dialog or toast, and the next activity the screen started.
 * Before each test, start() puts a 60x80 gradient picture in StickerUtils.blankBitmap and builds a
 * fresh activity. The helpers build on one another: addText clicks the text tool, answers the
 * input dialog and returns the newest sticker, while tapFont opens the style panel and forces a
 * layout so a font row can be tapped.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import dmax.dialog.SpotsDialog;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import research.visulizations.mantshirtsuitphotoeditor.R;
import research.visulizations.mantshirtsuitphotoeditor.sticker.StickerView;
import unnamed.BitmapStickerView;
import unnamed.DrawableSticker;
import unnamed.Sticker;
import unnamed.StickerTextView;
import unnamed.StickerUtils;
import unnamed.TextSticker;

@RunWith(RobolectricTestRunner.class)
public class ImageEditingActivityTest {

    private ImageEditingActivity activity;

    @Before
    public void start() {
        // Each channel comes from the pixel's place, so most pixels differ and any filter change
        // shows up in the pixel array; for example (10, 20) gives rgb(40, 60, 200), and x*4 peaks
        // at 236 and y*3 at 237, so no channel passes 255.
        Bitmap picture = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 80; y++) {
                picture.setPixel(x, y, Color.rgb(x * 4, y * 3, (x * y) % 256));
            }
        }
        // Set before the activity is built, because later asserts compare the activity's
        // background against this very object.
        StickerUtils.blankBitmap = picture;
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int[] filtered() {
        // Flattening the filtered bitmap into one int array lets two filter states be compared
        // with Arrays.equals or assertArrayEquals.
        Bitmap bitmap = ((GPUImageView) activity.findViewById(R.id.gpuimage)).getGPUImage().getBitmapWithFilterApplied();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private List<Sticker> stickers() {
        // Reads the private field named "stickers" by reflection, so renaming that field breaks
        // every test that counts or inspects stickers.
        return ReflectionHelpers.getField(activity.findViewById(R.id.sticker_view), "stickers");
    }

    private void answer(String input) {
        // Assumes the newest dialog is a MaterialDialog with an input box; the positive button
        // submits whatever text was set.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(input);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private TextSticker addText(String text) {
        click(R.id.ivtext);
        answer(text);
        // Takes the last sticker in the list as the one just added.
        return (TextSticker) stickers().get(stickers().size() - 1);
    }

    private void tapFont(int position) {
        click(R.id.iv_style);
        RecyclerView fonts = (RecyclerView) activity.findViewById(R.id.recyclerview_font);
        // A RecyclerView creates item views only after measure and layout; an exact 1000x100 size
        // gives both rows a view holder, without which findViewHolderForAdapterPosition returns
        // null.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 1000, 100);
        assertEquals(2, fonts.getAdapter().getItemCount());
        fonts.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void waitFor(Dialog dialog) throws InterruptedException {
        // Waits at most 100 rounds of 50 ms (about 5 s), idling the main looper each round so
        // tasks posted to it run; the assert then fails if the dialog never closed.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachAdjustmentShowsItsLevelAndChangesThePictureAsTheBarMoves() {
        int[] tools = {R.id.ll_brightness, R.id.ll_contrast, R.id.ll_hue, R.id.ll_highlight, R.id.ll_shadow,
                R.id.ll_vignette, R.id.ll_saturation, R.id.ll_sharpen};
        // Expected starting level per tool, in the same order as tools: the vignette starts at 30,
        // every other tool at 50.
        int[] levels = {50, 50, 50, 50, 50, 30, 50, 50};
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekBar_cursor);
        for (int i = 0; i < tools.length; i++) {
            click(tools[i]);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.relSeekBarcursor).getVisibility());
            assertEquals(levels[i], bar.getProgress());
            int[] before = filtered();
            // 5 lies well away from each starting level, so the filtered picture must come out
            // different.
            bar.setProgress(5);
            assertFalse("tool " + i, java.util.Arrays.equals(before, filtered()));
        }
    }

    @Test
    public void applyRendersTheFilteredPictureAsBackgroundBehindTheLoadingDialog() throws Exception {
        click(R.id.ll_brightness);
        ((SeekBar) activity.findViewById(R.id.seekBar_cursor)).setProgress(90);
        click(R.id.iv_apply);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof SpotsDialog && loading.isShowing());
        waitFor(loading);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GPUImage/ImageWithFilter.jpg");
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(60, written.getWidth());
        // Pixel (0, 0) has red 0 in the source picture (x*4 with x = 0), so red above 50 shows the
        // brightness reached the file; a threshold rather than an exact value allows for JPEG
        // loss.
        assertTrue(Color.red(written.getPixel(0, 0)) > 50);
        BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.relAllDraw).getBackground();
        // The background must be a newly rendered bitmap, not the original picture object.
        assertNotSame(StickerUtils.blankBitmap, background.getBitmap());
    }

    @Test
    public void stickerPickerOpensOnTheFirstSetEachTabShowsItsOwnAndATapAddsOne() {
        click(R.id.ivemoji);
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) picker.findViewById(R.id.gridStickerList);
        // Set names follow tab order; the first set shows when the picker opens, so only tabs
        // after the first are clicked.
        String[] sets = {"small_emoji", "love", "animal", "emoji", "boom", "hat", "birthday"};
        int[] tabs = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6, R.id.c7};
        for (int i = 0; i < sets.length; i++) {
            if (i > 0) {
                picker.findViewById(tabs[i]).performClick();
            }
            List<Bitmap> expected = StickerUtils.loadStickerBitmaps(activity, sets[i]);
            assertEquals(expected.size(), grid.getAdapter().getCount());
            // One pixel at (64, 64) is enough to tell the sets apart; this needs each first
            // sticker to be at least 65 pixels on each side.
            assertEquals(expected.get(0).getPixel(64, 64), ((Bitmap) grid.getAdapter().getItem(0)).getPixel(64, 64));
        }
        // Taps the second item; no view is passed.
        grid.performItemClick(null, 1, 1);
        assertEquals(1, stickers().size());
        assertTrue(stickers().get(0) instanceof DrawableSticker);
        assertFalse(picker.isShowing());
    }

    @Test
    public void addTextAddsAStickerAndAnEmptyInputAddsNothing() {
        click(R.id.ivtext);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_text).getVisibility());
        // An empty answer must leave the sticker list empty.
        answer("");
        assertTrue(stickers().isEmpty());
        // iv_text opens the same input dialog as ivtext.
        click(R.id.iv_text);
        answer("Hello");
        assertEquals("Hello", ((TextSticker) stickers().get(0)).getText());
    }

    @Test
    public void styleShowsTheFontsAndATapChangesTheSelectedTextsFont() {
        TextSticker first = addText("Hello");
        tapFont(1);
        TextSticker restyled = (TextSticker) stickers().get(0);
        // A font change replaces the sticker with a new object that keeps the words but has a
        // different typeface.
        assertNotSame(first, restyled);
        assertEquals("Hello", restyled.getText());
        assertNotSame(first.getTypeface(), restyled.getTypeface());
    }

    @Test
    public void colourPickedOnThePaletteRecoloursTheSelectedTextOnOk() {
        addText("Hello");
        click(R.id.iv_color);
        ImageEditingActivity.ColorPickerDialog dialog = (ImageEditingActivity.ColorPickerDialog) ShadowDialog.getLatestDialog();
        // Lets anything the dialog posted on showing run before the picker is touched.
        ShadowLooper.idleMainLooper();
        View picker = dialog.colorPicker;
        // A touch at x 0, a third of the way down, must pick a colour other than black.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, picker.getHeight() / 3f, 0));
        int picked = dialog.colorPicker.getColor();
        assertNotEquals(Color.BLACK, picked);
        // A second touch on the picker's last row must leave the picked colour unchanged.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, picker.getHeight() - 1, 0));
        assertEquals(picked, dialog.colorPicker.getColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK button's effect is checked only after the main looper has run what the click
        // posted.
        ShadowLooper.idleMainLooper();
        assertEquals(picked, ((TextSticker) stickers().get(0)).getTextColor());
    }

    @Test
    public void editChangesTheWordsOfTheSelectedText() {
        addText("Hello");
        click(R.id.iv_update);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the selected sticker's current words.
        assertEquals("Hello", dialog.getInputEditText().getText().toString());
        answer("Goodbye");
        assertEquals("Goodbye", ((TextSticker) stickers().get(0)).getText());
    }

    @Test
    public void styleColourAndEditWithoutATextShowTheirHint() {
        click(R.id.iv_color);
        // The colour tool's hint comes from a string resource, while edit and font use the literal
        // text checked below.
        assertEquals(activity.getString(R.string.add_text), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(R.id.iv_update);
        assertEquals("Please add text first", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tapFont(0);
        assertEquals("Please add text first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneAndBackCloseTheTextPanel() {
        click(R.id.iv_text);
        ShadowDialog.getLatestDialog().dismiss();
        // While the text panel is open, the bottom bar is hidden; Done swaps them back.
        assertEquals(View.GONE, activity.findViewById(R.id.linBottom).getVisibility());
        click(R.id.done);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linBottom).getVisibility());

        click(R.id.ivtext);
        ShadowDialog.getLatestDialog().dismiss();
        // The first back press only closes the panel; the second finishes the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_text).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetClearsStickersAndTextAndRestoresThePicture() {
        // Pixels from the first activity, taken before the rebuild, are what reset must restore.
        int[] original = filtered();
        // A ready pending photo is taken up by the rebuilt activity and shows as a
        // BitmapStickerView, the last child of relForSave.
        StickerUtils.pendingPhoto = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        StickerUtils.pendingPhotoReady = true;
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        ViewGroup saveLayout = (ViewGroup) activity.findViewById(R.id.relForSave);
        assertTrue(saveLayout.getChildAt(saveLayout.getChildCount() - 1) instanceof BitmapStickerView);
        ImageEditingActivity.textSticker.setText("old");
        click(R.id.ll_hue);

        click(R.id.ivreset);
        assertArrayEquals(original, filtered());
        // After reset only one child remains in the save layout, so the photo sticker is gone.
        assertEquals(1, saveLayout.getChildCount());
        FrameLayout frameTxt = (FrameLayout) activity.findViewById(R.id.frame_txt);
        assertEquals("", ((StickerTextView) frameTxt.getChildAt(0)).getText().toString());
        // The background goes back to the exact blankBitmap object.
        assertSame(StickerUtils.blankBitmap, ((BitmapDrawable) activity.findViewById(R.id.relAllDraw).getBackground()).getBitmap());
    }

    @Test
    public void saveWritesTheJpegAndOpensTheShareScreen() throws Exception {
        click(R.id.imgChSave);
        // Same wait as waitFor, but on a started activity; peeking leaves the intent in place for
        // getNextStartedActivity below.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("Bitmap"));
        assertEquals("/sdcard/" + activity.getString(R.string.app_name), saved.getParent());
        // The file name must be eight digits, an underscore, six digits and ".jpg".
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertNotEquals(null, BitmapFactory.decodeFile(saved.getPath()));
        // Deleted so the written JPEG does not stay behind for later runs.
        saved.delete();
    }

    @Test
    public void shareIconOpensTheAlbum() {
        click(R.id.imgChShare);
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
