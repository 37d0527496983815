package v2;

/**
 * The base activity of the injecting Hilt_*Activity bases: it hands out the application's
 * component (generatedComponent), and inject() is the hook that each of them overrides to inject
 * its screen; the base itself has nothing of its own to inject (the screen's injector also fills
 * BaseActivity2's fields).
 */
public abstract class BaseActivity extends base.BaseActivity
        implements component.ComponentManagerHolder, components.ComponentManagerHolder {

    @Override
    public Object generatedComponent() {
        return ((componentsupport.ComponentSource) getApplication()).getComponent();
    }

    public void inject() {
    }
}
