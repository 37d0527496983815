package com.valdevio.dallalia.ui.view.document.list;

/**
 * Single entry point for filling DocumentListFragment's fields (the app's component implements it).
 */
public interface DocumentListFragmentInjector {
    void injectDocumentListFragment(DocumentListFragment fragment);
}
