/*
 * Abstract ViewModel whose subclasses must handle each incoming ViewAction through handleEvent.
 */
package app.pharmacy.viewmodel;

import androidx.lifecycle.ViewModel;

import app.nearby.ViewAction;

public abstract class BaseViewModel extends ViewModel {
    public abstract void handleEvent(ViewAction action);
}
