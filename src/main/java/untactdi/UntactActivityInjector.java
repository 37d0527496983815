package untactdi;

/** The component's injection of UntactActivity (video consultation). */
public interface UntactActivityInjector {
    void injectUntactActivity(com.valdevio.dallalia.ui.view.untact.UntactActivity target);
}
