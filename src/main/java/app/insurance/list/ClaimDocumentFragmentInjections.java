/*
 * Two static setters that assign a ClaimDocumentFragment's documentNavigation and
 * documentFormatter fields, the latter typed RemoteConfigHolder. Each is a plain assignment, so a
 * null argument is stored unchanged.
 */
package app.insurance.list;

import app.document2.DocumentNavigation;
import app.prefs.RemoteConfigHolder;

import com.valdevio.dallalia.ui.view.insurance.ClaimDocumentFragment;

public abstract class ClaimDocumentFragmentInjections {
    public static void injectDocumentNavigation(ClaimDocumentFragment fragment, DocumentNavigation documentNavigation) {
        fragment.documentNavigation = documentNavigation;
    }
    public static void injectDocumentFormatter(ClaimDocumentFragment fragment, RemoteConfigHolder documentFormatter) {
        fragment.documentFormatter = documentFormatter;
    }
}
