package Io;

import android.app.Activity;

import componentsupport.ComponentSource;

/**
 * An activity's component manager: generatedComponent() is the component that injects the activity (the
 * application's one component), getSavedStateHandleHolder() the holder of its view models' creation extras.
 */
public final class ActivityComponentManager {
    private final Activity activity;
    private final SavedStateHandleHolder savedStateHolder = new SavedStateHandleHolder();

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    public Object generatedComponent() {
        return ((ComponentSource) activity.getApplication()).getComponent();
    }

    public SavedStateHandleHolder getSavedStateHandleHolder() {
        return savedStateHolder;
    }
}
