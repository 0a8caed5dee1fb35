/*
 * Runs the real app flow through AppHost, which starts each activity a screen asks for, answers
 * image requests with the given photo file (or a cancel when the file is null) and hands results
 * back to the screen that asked. The first test checks that a cancelled pick unwinds and finishes
 * the app; the second follows a picked photo through the adjust, editing and share screens,
 * checking the picture at each one.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import research.visulizations.mantshirtsuitphotoeditor.R;
import unnamed.EditPhotoActivity;
import unnamed.StickerUtils;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void cancelledPickJustFinishes() {
        // A null photo makes AppHost cancel the image request.
        AppHost host = new AppHost(null);
        Activity start = host.launch();
        assertTrue(start instanceof StartActivity);
        Activity picker = host.step();
        assertTrue(picker instanceof EditPhotoActivity);
        // The cancel finishes the picker, its result goes back to the start screen, and that
        // screen finishes too.
        assertTrue(host.step() instanceof StartActivity);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(start.isFinishing());
        // null means the screen in front asked for nothing more.
        assertNull(host.step());
    }

    @Test
    public void wholePathFromThePhotoToTheShareScreen() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            // A single solid colour at 120x90 lets the centre pixel (60, 45) prove the photo
            // reached the drawing view.
            bitmap.eraseColor(Color.rgb(200, 40, 40));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppHost host = new AppHost(photo);
        host.launch();
        // Steps until the adjust screen is in front; this loops forever if the flow never reaches
        // it.
        while (!(host.current instanceof AdjustImageActivity)) {
            host.step();
        }
        AdjustImageActivity adjust = (AdjustImageActivity) host.current;
        assertEquals(120, StickerUtils.defaultBitmap.getWidth());
        assertEquals(Color.rgb(200, 40, 40), adjust.drawingView.drawnBitmap.getPixel(60, 45));
        Bitmap overlay = ((BitmapDrawable) ((ImageView) adjust.findViewById(R.id.img_overlay)).getDrawable()).getBitmap();
        assertTrue(overlay.sameAs(((BitmapDrawable) adjust.getResources().getDrawable(R.drawable.montage1)).getBitmap()));

        adjust.findViewById(R.id.iv_done).performClick();
        ImageEditingActivity editing = (ImageEditingActivity) host.step();
        // The editing screen's base bitmap takes the width of the adjust screen's drawing area.
        assertEquals(adjust.findViewById(R.id.relAllDraw).getWidth(), editing.baseBitmap.getWidth());

        editing.findViewById(R.id.imgChSave).performClick();
        // Saving does not finish at once, so this waits up to 100 rounds of 50 ms for the share
        // request before stepping.
        for (int i = 0; i < 100 && shadowOf(editing).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShareActivity share = (ShareActivity) host.step();
        String saved = share.getIntent().getStringExtra("Bitmap");
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivFrame)).getDrawable()).getBitmap();
        // The picture shown on the share screen has the width of the file the editor saved.
        assertEquals(BitmapFactory.decodeFile(saved).getWidth(), shown.getWidth());
        new File(saved).delete();
        assertNull(host.step());
    }
}
