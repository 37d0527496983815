/*
 * Contract a component must satisfy so HiltBaseFragment can inject a
 * PrescriptionManagementFragment.
 */
package app.inject.fragment;

public interface FragmentInjector {
    void inject(PrescriptionManagementFragment fragment);

}
