package app.request;

import android.content.Context;

/**
 * What a converter resolves its data against: the request's Context.
 */
public final class EditTarget {
    private final Context context;

    public EditTarget(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
