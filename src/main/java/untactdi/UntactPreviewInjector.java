package untactdi;

/** The component's injection of UntactPreviewFragment (video consultation). */
public interface UntactPreviewInjector {
    void injectUntactPreviewFragment(com.valdevio.dallalia.ui.view.untact.UntactPreviewFragment target);
}
