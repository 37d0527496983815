/*
 * Two clipping choices, NONE and BOUNDS, with no further data.
 */
package app.ui.input;

public enum ClipMode {
    NONE,
    BOUNDS;
}
