/*
 * Implements ViewportListener with empty onStart and onEnd bodies, so a transition's start and end
 * trigger nothing.
 */
package app.chart2;

public final class NoOpViewportListener implements ViewportListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }

}
