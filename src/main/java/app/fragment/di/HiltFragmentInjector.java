/*
 * Contract the fragment's generated component is cast to, for injecting SsnInputDialog.
 */
package app.fragment.di;

public interface HiltFragmentInjector {
    void injectFragment(SsnInputDialog target);
}
