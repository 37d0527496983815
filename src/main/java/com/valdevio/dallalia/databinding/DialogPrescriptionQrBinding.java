package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.document.viewmodel.PaperDownloadViewModel;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/prescription_qr_dialog.xml (PrescriptionQrDialogFragment): the views that the sheet looks up,
 * found by id, and its one variable, the paper-download view model.
 */
public final class DialogPrescriptionQrBinding extends ViewDataBinding {
    public final Button actionButton;
    private PaperDownloadViewModel model;

    private DialogPrescriptionQrBinding(View root) {
        super(null, root, 0);
        this.actionButton = root.findViewById(R.id.actionButton);
    }

    public static DialogPrescriptionQrBinding inflate(LayoutInflater inflater) {
        return new DialogPrescriptionQrBinding(inflater.inflate(R.layout.prescription_qr_dialog, null, false));
    }

    public PaperDownloadViewModel getModel() {
        return model;
    }

    public void setModel(PaperDownloadViewModel model) {
        this.model = model;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof PaperDownloadViewModel) {
            setModel((PaperDownloadViewModel) variable);
            return true;
        }
        return false;
    }
}
