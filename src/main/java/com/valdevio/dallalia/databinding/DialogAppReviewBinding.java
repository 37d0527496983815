/*
 * inflate builds the view with no parent and attaches nothing, so the caller places the root. The
 * constructor looks each button up once, and a missing id leaves its field null with no error.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_app_review.xml: its three buttons, found by id; the layout binds no
 * variables.
 */
public final class DialogAppReviewBinding extends w2.n_2 {
    public final TextView tvPositiveButton;
    public final TextView tvNegativeButton;
    public final TextView tvSkip;

    private DialogAppReviewBinding(View root) {
        super(null, root, 0);
        this.tvPositiveButton = root.findViewById(R.id.tvPositiveButton);
        this.tvNegativeButton = root.findViewById(R.id.tvNegativeButton);
        this.tvSkip = root.findViewById(R.id.tvSkip);
    }

    public static DialogAppReviewBinding inflate(LayoutInflater inflater) {
        return new DialogAppReviewBinding(inflater.inflate(R.layout.dialog_app_review, null, false));
    }

    /**
     * None of the overrides below binds anything: each is empty or returns false, because the
     * layout has no variable or observed field to handle.
     */
    @Override
    protected void k() {
    }

    @Override
    protected boolean u() {
        return false;
    }

    @Override
    protected void w() {
    }

    @Override
    protected boolean B(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected boolean M(int variableId, Object value) {
        return false;
    }
}
