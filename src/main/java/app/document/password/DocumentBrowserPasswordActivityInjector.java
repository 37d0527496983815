/*
 * A single static method writes the given DocumentNavigation into the documentNavigation field of
 * a DocumentBrowserPasswordActivity, with no checks on either argument.
 */
package app.document.password;

import app.document2.DocumentNavigation;

import com.valdevio.dallalia.feature.document.password.browser.DocumentBrowserPasswordActivity;

public abstract class DocumentBrowserPasswordActivityInjector {
    public static void injectEditor(DocumentBrowserPasswordActivity instance, DocumentNavigation documentNavigation) {
        instance.documentNavigation = documentNavigation;
    }
}
