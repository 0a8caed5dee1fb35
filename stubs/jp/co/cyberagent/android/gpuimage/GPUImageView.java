/*
 * Stand-in for the GPU image view: the GPU renderer cannot run here, so this is an ImageView that
 * runs the picture through the current filter on the CPU. Only the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


public class GPUImageView extends ImageView {

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    /** Hands out the filtered picture. */
    public class GPUImage {
        public Bitmap getBitmapWithFilterApplied() {
            return filter == null ? image : filter.apply(image);
        }
    }

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Shows the picture again through the current filter. */
    public void requestRender() {
        setImageBitmap(getGPUImage().getBitmapWithFilterApplied());
    }

    public GPUImage getGPUImage() {
        return new GPUImage();
    }

    /**
     * Writes the filtered picture as a JPEG to Pictures/folder/fileName and calls the listener
     * with its file Uri at once, on the calling thread.
     */
    public void saveToPictures(String folder, String fileName, OnPictureSavedListener listener) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            getGPUImage().getBitmapWithFilterApplied().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        listener.onPictureSaved(Uri.fromFile(file));
    }
}
