package untactdi;

/** The component's injection of UntactResultFragment (video consultation). */
public interface UntactResultInjector {
    void injectUntactResultFragment(com.valdevio.dallalia.ui.view.untact.UntactResultFragment target);
}
