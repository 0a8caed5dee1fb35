/*
 * Stand-in for the GPU brightness filter, CPU work instead: adds the value (-0.5..0.5) to each
 * channel. Unset it is 0, which leaves the picture as it is.
 */
package unnamed;

public class BrightnessFilter extends ImageFilter {

    private float brightness;

    public void a(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void rgb(float[] c, float x, float y) {
        for (int i = 0; i < 3; i++) c[i] += brightness;
    }
}
