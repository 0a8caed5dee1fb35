/*
 * Stand-in for the ad service's request: it carries nothing, since no ad server exists here.
 */
package unnamed;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
