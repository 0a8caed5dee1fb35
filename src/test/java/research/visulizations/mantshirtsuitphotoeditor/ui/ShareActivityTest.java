/*
 * Tests ShareActivity started with the path of a small JPEG in its "Bitmap" extra. Each button is
 * clicked and the intent it started, or null, is read from the shadow activity. The social buttons
 * are checked against the shadow package manager with the target app installed or not, and the
 * rate button against application metadata and the shadow connectivity manager.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import research.visulizations.mantshirtsuitphotoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The three arrays match by index: button, target package, and the name shown in the
     * missing-app toast.
     */
    private static final int[] APP_BUTTONS = {R.id.facebook, R.id.instagram, R.id.ivWhats, R.id.twitter};
    private static final String[] APP_PACKAGES = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.twitter.android"};
    private static final String[] APP_NAMES = {"Facebook", "Instagram", "WhatsApp", "Twitter"};

    private File picture;

    @Before
    public void savePicture() throws Exception {
        // Written afresh before each test; its 40x30 size is what the shown picture is checked
        // against.
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private ShareActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("Bitmap", picture.getPath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private Intent click(ShareActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Consumes the next started intent, giving null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheSavedPicture() {
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) start().findViewById(R.id.ivFrame)).getDrawable();
        assertEquals(40, shown.getBitmap().getWidth());
        assertEquals(30, shown.getBitmap().getHeight());
    }

    @Test
    public void shareOpensTheChooserWithPictureAndCredit() {
        Intent chooser = click(start(), R.id.ivShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that inner intent carries
        // the picture and text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("research.visulizations.mantshirtsuitphotoeditor"));
    }

    @Test
    public void appButtonsSendStraightToAnInstalledApp() {
        ShareActivity activity = start();
        for (int i = 0; i < APP_BUTTONS.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = APP_PACKAGES[i];
            // Each package is installed just before its button is clicked; earlier installs stay,
            // which does not matter since every button names its own package.
            shadowOf(activity.getPackageManager()).installPackage(info);
            Intent sent = click(activity, APP_BUTTONS[i]);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(APP_PACKAGES[i], sent.getPackage());
            assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void appButtonsToastWhenTheAppIsMissing() {
        ShareActivity activity = start();
        for (int i = 0; i < APP_BUTTONS.length; i++) {
            // With none of the apps installed, nothing starts and the toast names the app.
            assertNull(click(activity, APP_BUTTONS[i]));
            assertEquals(APP_NAMES[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rateOpensTheStoreLinkOrTheAmazonOneOrToastsOffline() {
        ShareActivity activity = start();
        assertEquals("market://details?id=research.visulizations.mantshirtsuitphotoeditor", click(activity, R.id.rate).getDataString());

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putInt("amazon_market", 1);
        assertEquals("amzn://apps/android?p=research.visulizations.mantshirtsuitphotoeditor", click(activity, R.id.rate).getDataString());

        // With no active network the rate button starts nothing and only shows a toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(activity, R.id.rate));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheScreen() {
        ShareActivity activity = start();
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
