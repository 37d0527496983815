package Io;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds the creation extras of an activity's view models for the life of the activity: b() is
 * true while none are set, c(extras) sets them, a() clears them when the activity is destroyed.
 */
public final class h_2 {
    private CreationExtras extras;

    public boolean b() {
        return extras == null;
    }

    public void c(CreationExtras extras) {
        this.extras = extras;
    }

    public void a() {
        extras = null;
    }
}
