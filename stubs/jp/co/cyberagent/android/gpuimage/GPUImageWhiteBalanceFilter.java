/*
 * Stand-in for the GPU white balance filter, CPU work instead: a temperature (2000..8000 K) above
 * 5000 makes the picture warmer (more red, less blue), below it cooler. Unset it is 5000, which
 * leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private float temperature = 5000f;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    @Override
    protected void rgb(float[] c, float x, float y) {
        float t = (temperature - 5000f) / 3000f * 0.3f;
        c[0] *= 1 + t;
        c[2] *= 1 - t;
    }
}
