/*
 * Stand-in for the GPU sharpen filter, CPU work instead: a 3x3 unsharp mask, each channel plus the
 * value (-3..4) times its difference from the 3x3 mean (negative values blur, -1 is the plain
 * mean). Unset it is 0, which leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected void filter(int[] p, int w, int h) {
        int[] src = p.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int o = src[y * w + x], out = o & 0xff000000;
                for (int sh = 0; sh <= 16; sh += 8) {
                    int sum = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            sum += src[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))] >> sh & 0xff;
                        }
                    }
                    int c = o >> sh & 0xff;
                    out |= clamp((c + sharpness * (c - sum / 9f)) / 255f) << sh;
                }
                p[y * w + x] = out;
            }
        }
    }
}
