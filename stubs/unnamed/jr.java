/*
 * Stand-in for the ad service's listener; c() is called when an ad is closed.
 */
package unnamed;

public abstract class jr {

    public void c() {
    }
}
