package Io;

import android.app.Activity;

import componentsupport.ComponentSource;

/**
 * An activity's component manager: s() is the component that injects the activity (the
 * application's one component), b() the holder of its view models' creation extras.
 */
public final class a_2 {
    private final Activity activity;
    private final h_2 savedStateHolder = new h_2();

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public Object s() {
        return ((ComponentSource) activity.getApplication()).getComponent();
    }

    public h_2 b() {
        return savedStateHolder;
    }
}
