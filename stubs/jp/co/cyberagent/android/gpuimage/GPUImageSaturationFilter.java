/*
 * Stand-in for the GPU saturation filter, CPU work instead: moves each channel away from (above 1)
 * or towards (below 1) the pixel's luminance by the value (0..2; 0 is grey). Unset it is 1, which
 * leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation = 1f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected void rgb(float[] c, float x, float y) {
        float l = 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2];
        for (int i = 0; i < 3; i++) c[i] = l + (c[i] - l) * saturation;
    }
}
