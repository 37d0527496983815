package Io;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds the creation extras of an activity's view models for the life of the activity: isInvalid() is
 * true while none are set, setExtras(extras) sets them, clear() clears them when the activity is destroyed.
 */
public final class SavedStateHandleHolder {
    private CreationExtras extras;

    public boolean isInvalid() {
        return extras == null;
    }

    public void setExtras(CreationExtras extras) {
        this.extras = extras;
    }

    public void clear() {
        extras = null;
    }
}
