package app.state.holder;

import Kp.s_2;

public interface StateProvider {
    /**
     * Single accessor implemented by holders that expose their state.
     */
    s_2 state();
}
