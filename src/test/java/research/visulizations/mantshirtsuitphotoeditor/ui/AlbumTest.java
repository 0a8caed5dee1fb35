/*
 * Robolectric tests for the album grid and for the pager that shows one saved picture at a time.
 * savePictures empties the folder named after app_name on /sdcard, then writes three JPEGs 30, 31
 * and 32 px wide plus a text file, and removePictures clears the folder after each test.
 * openPagerAt taps a grid cell, checks that the started intent targets ViewPagerActivity, and
 * builds the pager from that intent, so every pager test goes through the album first.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import research.visulizations.mantshirtsuitphotoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    private File folder;
    private String[] saved;

    @Before
    public void savePictures() throws Exception {
        // The folder name comes from the app_name string, the same folder the album is expected to
        // read.
        folder = new File("/sdcard/" + RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        // Clears any files left in the folder before the new ones are written.
        removePictures();
        saved = new String[]{folder + "/20260101_100000.jpg", folder + "/20260101_100001.jpg", folder + "/20260101_100002.jpg"};
        // The files are written from last to first, so write order differs from name order. The
        // album is expected to list them by name.
        for (int i = saved.length - 1; i >= 0; i--) {
            try (FileOutputStream out = new FileOutputStream(saved[i])) {
                Bitmap.createBitmap(30 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // A non-image file that the album must leave out, since exactly three cells are expected.
        new File(folder, "notes.txt").createNewFile();
    }

    @After
    public void removePictures() {
        // Deletes only the files directly inside the folder. The folder itself stays.
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    private ActivityController<MyAlbumActivity> album;
    private ActivityController<ViewPagerActivity> pagerController;

    private ViewPagerActivity openPagerAt(int position) {
        album = Robolectric.buildActivity(MyAlbumActivity.class).setup();
        // The album's GridView is the first child of android.R.id.content.
        GridView grid = (GridView) ((ViewGroup) album.get().findViewById(android.R.id.content)).getChildAt(0);
        // Passing the position as the id, with a null view, reaches the grid's item click
        // listener.
        grid.performItemClick(null, position, position);
        Intent intent = shadowOf(album.get()).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        pagerController = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup();
        // Runs work posted to the main looper, so the pager has settled on its start page before
        // the tests read it.
        ShadowLooper.idleMainLooper();
        return pagerController.get();
    }

    private int page(ViewPagerActivity pager) {
        return ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private LinearLayout thumbnails(ViewPagerActivity pager) {
        return (LinearLayout) pager.findViewById(R.id.container);
    }

    @Test
    public void albumListsTheSavedPicturesInNameOrder() {
        album = Robolectric.buildActivity(MyAlbumActivity.class).setup();
        // imagePaths is static, and all three JPEG paths are expected there in name order, without
        // the text file.
        assertArrayEquals(saved, MyAlbumActivity.imagePaths);
        GridView grid = (GridView) ((ViewGroup) album.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void tapOpensThePagerAtThatPictureWithAThumbnailEach() {
        ViewPagerActivity pager = openPagerAt(1);
        assertEquals(1, page(pager));
        assertEquals(3, thumbnails(pager).getChildCount());
    }

    @Test
    public void nextAndPreviousMoveOnePageAndStopAtTheEnds() {
        ViewPagerActivity pager = openPagerAt(1);
        // Next on the last page and prev on the first page leave the page unchanged. After
        // recreate, the pager is expected to return to page 1, the page it was showing.
        pager.findViewById(R.id.next).performClick();
        assertEquals(2, page(pager));
        pager.findViewById(R.id.next).performClick();
        assertEquals(2, page(pager));
        pager.findViewById(R.id.prev).performClick();
        pager.findViewById(R.id.prev).performClick();
        pager.findViewById(R.id.prev).performClick();
        assertEquals(0, page(pager));
        pager.findViewById(R.id.next).performClick();
        pagerController.recreate();
        assertEquals(1, page(pagerController.get()));
    }

    @Test
    public void thumbnailJumpsToItsPage() {
        ViewPagerActivity pager = openPagerAt(0);
        ((ViewGroup) thumbnails(pager).getChildAt(2)).getChildAt(0).performClick();
        assertEquals(2, page(pager));
        ((ViewGroup) thumbnails(pager).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, page(pager));
    }

    @Test
    public void shareOpensTheChooserWithThePicture() {
        ViewPagerActivity pager = openPagerAt(2);
        // Share is expected to start a chooser whose inner intent carries the picture's file Uri
        // as EXTRA_STREAM.
        shadowOf(pager).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(saved[2])), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksAndOnAgreeRemovesFilePageAndThumbnail() {
        ViewPagerActivity pager = openPagerAt(1);
        shadowOf(pager).clickMenuItem(R.id.menu_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(new File(saved[1]).exists());
        assertEquals(3, thumbnails(pager).getChildCount());

        shadowOf(pager).clickMenuItem(R.id.menu_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(new File(saved[1]).exists());
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(2, thumbnails(pager).getChildCount());
        shadowOf(pager).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(saved[2])), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Pausing and resuming the album is expected to reread the folder, so imagePaths no longer
        // holds the deleted file.
        album.pause().resume();
        assertArrayEquals(new String[]{saved[0], saved[2]}, MyAlbumActivity.imagePaths);
    }

    @Test
    public void homeClosesThePager() {
        ViewPagerActivity pager = openPagerAt(0);
        // The home item, the action bar's up button, is expected to finish the pager.
        shadowOf(pager).clickMenuItem(android.R.id.home);
        assertTrue(pager.isFinishing());
    }
}
