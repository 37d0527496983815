/*
 * Declares one operation, inject, that acts on a given NewMedicalRecordFragment.
 */
package app.medicalrecord.binding;

import com.valdevio.dallalia.ui.view.medical_record.NewMedicalRecordFragment;

public interface MedicalRecordInjector {
    void inject(NewMedicalRecordFragment target);
}
