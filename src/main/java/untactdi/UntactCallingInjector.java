package untactdi;

/** The component's injection of UntactCallingFragment (video consultation). */
public interface UntactCallingInjector {
    void injectUntactCallingFragment(com.valdevio.dallalia.ui.view.untact.UntactCallingFragment target);
}
