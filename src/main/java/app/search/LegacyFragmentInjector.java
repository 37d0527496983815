package app.search;

/**
 * inject() casts generatedComponent() to this interface, so it must implement it.
 */
public interface LegacyFragmentInjector {
    void injectLegacyFragment(CategoryDialogFragment categoryDialogFragment);
}
