/*
 * DocumentPapersBaseActivity.injectActivity casts its component to this type and passes itself to
 * inject.
 */
package app.document.papers;

import com.valdevio.dallalia.feature.document.papers.DocumentPapersActivity;

public interface DocumentPapersInjector {
    void inject(DocumentPapersActivity documentPapersActivity);
}
