/*
 * The caller builds a PickRequest, optionally sets an aspect ratio, and start launches this
 * activity for a result under PICK_REQUEST_CODE with the ratio as extras. On creation the activity
 * launches the system GET_CONTENT chooser. When that returns, the image is decoded, centre-cropped
 * if both ratio parts are positive, and saved as a PNG in the cache directory. The file's Uri goes
 * back as the result data, which getPickResult wraps for the caller. Any failure to pick, decode
 * or write ends with RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The photo picker with a crop. It asks the system for an image, crops it around its centre to the
 * requested aspect ratio, if any, writes it to a file of the app and returns that file's Uri.
 */
public class EditPhotoActivity extends Activity {

    public static final int PICK_REQUEST_CODE = 203;
    private static final int GET_CONTENT_REQUEST_CODE = 1;

    public static PickRequest pick() {
        return new PickRequest();
    }

    public static PickResult getPickResult(Intent data) {
        // Reads the Uri that onActivityResult put into the result intent with setData.
        return new PickResult(data.getData());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser is launched only on a fresh start, so a recreated activity keeps waiting for
        // the result already pending instead of opening a second chooser.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, GET_CONTENT_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = null;
        // The request code is not checked, because GET_CONTENT is the only request this activity
        // starts.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                picked = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null bitmap covers a cancelled pick, a missing Uri, an unreadable stream and an image
        // BitmapFactory could not decode.
        if (picked == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int aspectX = getIntent().getIntExtra("aspectX", 0);
        int aspectY = getIntent().getIntExtra("aspectY", 0);
        // A part that is zero or negative, including the default 0 when setAspectRatio was never
        // called, keeps the whole image.
        if (aspectX > 0 && aspectY > 0) {
            // The crop is the largest box of the ratio that fits. For a 4000x3000 image at 1:1,
            // width = min(4000, 3000) = 3000 and height = min(3000, 4000) = 3000, so the crop
            // starts at (500, 0). At 16:9 on a 3000x3000 image, height = 3000*9/16 = 1687 by
            // integer division, and the crop starts at (0, 656).
            int width = Math.min(picked.getWidth(), picked.getHeight() * aspectX / aspectY);
            int height = Math.min(picked.getHeight(), picked.getWidth() * aspectY / aspectX);
            picked = Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2, (picked.getHeight() - height) / 2, width, height);
        }
        // The timestamp in the name gives each pick its own file.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    public static class PickRequest {

        private int aspectX;
        private int aspectY;

        public PickRequest setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, EditPhotoActivity.class);
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    public static class PickResult {

        private final Uri uri;

        PickResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
