package com.valdevio.dallalia.ui.view.document.list;

/**
 * Single entry point for filling DocumentPaperListFragment's fields (the app's component implements it).
 */
public interface DocumentPaperListFragmentInjector {
    void injectDocumentPaperListFragment(DocumentPaperListFragment fragment);
}
