package com.valdevio.dallalia.ui.dialog;

/**
 * Single entry point for filling RequestLoginDialog's fields (the app's component implements it).
 */
public interface RequestLoginDialogInjector {
    void injectRequestLoginDialog(RequestLoginDialog requestLoginDialog);
}
