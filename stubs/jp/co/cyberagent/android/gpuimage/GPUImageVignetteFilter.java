/*
 * Stand-in for the GPU vignette filter, CPU work instead: darkens by the value (0..1) with the
 * squared distance from the centre (0..1 coordinates, default the middle), so that at 1 the
 * corners of a centred vignette turn black. Unset it is 0, which leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

    private PointF center = new PointF(0.5f, 0.5f);
    private float strength;

    public void setVignetteCenter(PointF center) {
        this.center = center;
    }

    public void setVignetteStart(float strength) {
        this.strength = strength;
    }

    @Override
    protected void rgb(float[] c, float x, float y) {
        float dx = x - center.x, dy = y - center.y;
        float k = Math.max(0f, 1 - strength * 2 * (dx * dx + dy * dy));
        for (int i = 0; i < 3; i++) c[i] *= k;
    }
}
