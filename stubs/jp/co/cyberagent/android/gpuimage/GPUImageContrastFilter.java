/*
 * Stand-in for the GPU contrast filter, CPU work instead: scales each channel's distance from
 * mid-grey by the value (0.8..2). Unset it is 1, which leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast = 1f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void rgb(float[] c, float x, float y) {
        for (int i = 0; i < 3; i++) c[i] = (c[i] - 0.5f) * contrast + 0.5f;
    }
}
