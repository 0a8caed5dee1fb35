/*
 * Stand-in for a GPU image filter: the GPU renderer cannot run here, so each filter works on the
 * CPU over the pixel array. By default every pixel goes through rgb() alone; filters that need
 * the neighbours override filter().
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageFilter {

    /** Returns a new bitmap: the source run through this filter. */
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        filter(p, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    protected void filter(int[] p, int w, int h) {
        float[] c = new float[3];
        for (int i = 0; i < p.length; i++) {
            int o = p[i];
            c[0] = (o >> 16 & 0xff) / 255f;
            c[1] = (o >> 8 & 0xff) / 255f;
            c[2] = (o & 0xff) / 255f;
            rgb(c, (i % w + 0.5f) / w, (i / w + 0.5f) / h);
            p[i] = o & 0xff000000 | clamp(c[0]) << 16 | clamp(c[1]) << 8 | clamp(c[2]);
        }
    }

    /** Changes one pixel's red, green and blue (0..1) in place; x and y are its place (0..1). */
    protected void rgb(float[] c, float x, float y) {
    }

    static int clamp(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255);
    }
}
