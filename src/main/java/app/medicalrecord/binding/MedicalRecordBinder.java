/*
 * Stores the given MedicalRecordSource in the fragment's medicalRecordNavigation field; a null
 * source is stored as given.
 */
package app.medicalrecord.binding;

import app.data.MedicalRecordSource;

import com.valdevio.dallalia.ui.view.medical_record.NewMedicalRecordFragment;

public abstract class MedicalRecordBinder {

    public static void bind(NewMedicalRecordFragment target, MedicalRecordSource source) {
        target.medicalRecordNavigation = source;
    }
}
