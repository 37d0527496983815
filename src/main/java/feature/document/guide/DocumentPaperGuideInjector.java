package feature.document.guide;

import com.valdevio.dallalia.feature.document.guide.DocumentPaperGuideActivity;

/**
 * Implemented by the component returned from generatedComponent() in the base activity.
 */
public interface DocumentPaperGuideInjector {
    void inject(DocumentPaperGuideActivity documentPaperGuideActivity);
}
