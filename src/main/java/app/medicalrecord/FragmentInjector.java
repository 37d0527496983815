package app.medicalrecord;

/**
 * inject() casts s() to this interface before calling it.
 */
public interface FragmentInjector {
    void injectFragment(MyMedicalRecordFragment fragment);
}
