/*
 * generatedComponent's result is cast to this to inject DocumentDetailPapersActivity.
 */
package paperdetail;

import com.valdevio.dallalia.feature.document.detail.papers.DocumentDetailPapersActivity;

public interface DocumentDetailPapersActivityInjector {
    void inject(DocumentDetailPapersActivity documentDetailPapersActivity);
}
