/*
 * Static setters that write straight into DocumentPapersActivity's navigation fields. They do no
 * null check and overwrite whatever value the field held before.
 */
package app.document.papers;

import app.document2.DocumentNavigation;
import app.document2.DocumentNavigationCompat;
import com.valdevio.dallalia.feature.document.papers.DocumentPapersActivity;

public abstract class DocumentPapersFieldInjector {
    public static void setFirstField(DocumentPapersActivity target, DocumentNavigation value) {
        target.documentNavigation = value;
    }

    public static void setSecondField(DocumentPapersActivity target, DocumentNavigationCompat value) {
        target.documentNavigationCompat = value;
    }
}
