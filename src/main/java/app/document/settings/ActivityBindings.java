/*
 * Static setter that stores a DocumentNavigation in the activity's documentNavigation field,
 * although the parameter is named viewModel.
 */
package app.document.settings;

import app.document2.DocumentNavigation;

import com.valdevio.dallalia.feature.document.automatic.DocumentAutomaticSettingActivity;

public abstract class ActivityBindings {
    public static void setViewModel(DocumentAutomaticSettingActivity instance, DocumentNavigation viewModel) {
        instance.documentNavigation = viewModel;
    }
}
