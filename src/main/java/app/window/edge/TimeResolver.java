/*
 * resolveTime takes a source, a current long, a target and a long offset, and returns a long.
 */
package app.window.edge;

import H1.t_2;

public interface TimeResolver {
    long resolveTime(H1.p_2 timeSource, long current, t_2 target, long offset);
}
