package app.family.detail;

/**
 * Injects the family detail sheet: the component implements it.
 */
public interface FamilyDetailDialogInjector {

  void injectFamilyDetailDialog(FamilyDetailDialog dialog);
}
