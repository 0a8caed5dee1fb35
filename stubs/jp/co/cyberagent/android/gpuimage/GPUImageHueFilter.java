/*
 * Stand-in for the GPU hue filter, CPU work instead: turns each colour by the value in degrees
 * (0..360) around the grey axis. Unset it is 0, which leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {

    private float a = 1f, b, d;

    public void setHue(float degrees) {
        double t = Math.toRadians(degrees), cos = Math.cos(t), s = Math.sqrt(1 / 3.0) * Math.sin(t);
        a = (float) (cos + (1 - cos) / 3);
        b = (float) ((1 - cos) / 3 - s);
        d = (float) ((1 - cos) / 3 + s);
    }

    @Override
    protected void rgb(float[] c, float x, float y) {
        float r = c[0], g = c[1], bl = c[2];
        c[0] = r * a + g * b + bl * d;
        c[1] = r * d + g * a + bl * b;
        c[2] = r * b + g * d + bl * a;
    }
}
