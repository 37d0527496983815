package e;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** The activity's context-available callback, under the short name the injecting bases use (a = onContextAvailable). */
public interface b_2 extends OnContextAvailableListener {
    void a(Context context);

    @Override
    default void onContextAvailable(Context context) {
        a(context);
    }
}
