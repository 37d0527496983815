package app.elvivio;

/**
 * Injects the service request dialog: the component implements it.
 */
public interface ServiceWantDialogInjector {

  void injectServiceWantDialog(ServiceWantDialog dialog);
}
