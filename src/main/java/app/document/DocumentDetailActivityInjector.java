package app.document;

import com.valdevio.dallalia.feature.document.detail.DocumentDetailActivity;

public interface DocumentDetailActivityInjector {
    /**
     * Called from BaseDocumentActivity.injectActivity, which guards against repeated injection.
     */
    void inject(DocumentDetailActivity documentDetailActivity);
}
