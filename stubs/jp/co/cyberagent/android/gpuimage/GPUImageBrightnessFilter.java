/*
 * Stand-in for the GPU brightness filter, CPU work instead: adds the value (-0.5..0.5) to each
 * channel. Unset it is 0, which leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void rgb(float[] c, float x, float y) {
        for (int i = 0; i < 3; i++) c[i] += brightness;
    }
}
