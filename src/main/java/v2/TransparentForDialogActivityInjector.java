package v2;

import com.valdevio.dallalia.base.TransparentForDialogActivity;

/**
 * Implemented by a component that fills a TransparentForDialogActivity's dependencies.
 */
public interface TransparentForDialogActivityInjector {
    void injectTransparentForDialogActivity(TransparentForDialogActivity activity);
}
