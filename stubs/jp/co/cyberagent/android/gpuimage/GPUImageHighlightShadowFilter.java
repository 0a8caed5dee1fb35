/*
 * Stand-in for the GPU shadow filter, CPU work instead: lifts dark tones by the value (0..2),
 * most for black and not at all for white. Unset it is 0, which leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private float shadows;

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    @Override
    protected void rgb(float[] c, float x, float y) {
        for (int i = 0; i < 3; i++) c[i] += shadows * 0.25f * (1 - c[i]) * (1 - c[i]);
    }
}
