/*
 * Injection entry points that write straight into the activity's fields: setDialogHandler stores a
 * UserNavigation in userNavigation, and setHelper stores a DocumentNavigation in
 * documentNavigation.
 */
package feature.document.guide;

import app.document2.DocumentNavigation;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import com.valdevio.dallalia.feature.document.guide.DocumentPaperGuideActivity;

public abstract class DocumentPaperGuideSetters {
    public static void setDialogHandler(DocumentPaperGuideActivity documentPaperGuideActivity, UserNavigation userNavigation) {
        documentPaperGuideActivity.userNavigation = userNavigation;
    }

    public static void setHelper(DocumentPaperGuideActivity documentPaperGuideActivity, DocumentNavigation documentNavigation) {
        documentPaperGuideActivity.documentNavigation = documentNavigation;
    }
}
