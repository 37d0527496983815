package app.medicalrecord;

/**
 * inject() casts generatedComponent() to this interface before calling it.
 */
public interface FragmentInjector {
    void injectFragment(MyMedicalRecordFragment fragment);
}
