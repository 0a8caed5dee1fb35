package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures that the screens hand to each other, and the sticker sets read from assets.
 */
public class StickerUtils {

    /** The photo picked at the start, which the adjust screen fits under a suit. */
    public static Bitmap defaultBitmap;
    /** The composed picture that the editing screen edits. */
    public static Bitmap blankBitmap;
    /** A photo waiting to be added as a bitmap sticker once pendingPhotoReady is set. */
    public static Bitmap pendingPhoto;
    public static boolean pendingPhotoReady;

    /** Decodes every image of the assets folder, in the order the folder lists them. */
    public static List<Bitmap> loadStickerBitmaps(Context context, String folder) {
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            for (String name : context.getAssets().list(folder)) {
                InputStream in = context.getAssets().open(folder + "/" + name);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmaps;
    }
}
