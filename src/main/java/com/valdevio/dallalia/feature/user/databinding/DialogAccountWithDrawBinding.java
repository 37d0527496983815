/*
 * bind does all the id lookups and hands the views to a constructor that only stores them. Both
 * inflate variants reach bind after inflating dialog_account_with_draw unattached. This differs
 * from the screen bindings in this package, whose constructors do the lookups themselves. Typing
 * the root as LinearLayout lets getRoot return it without a cast by callers.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding of dialog_account_with_draw: the three warning lines, the guide check box and the cancel / withdraw buttons.
 */
public final class DialogAccountWithDrawBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvWarning1;
    public final TextView tvWarning2;
    public final TextView tvWarning3;
    public final CheckBox cbWithdrawGuide;
    public final TextView tvCancel;
    public final TextView tvWithdraw;

    private DialogAccountWithDrawBinding(LinearLayout rootView, TextView tvWarning1, TextView tvWarning2, TextView tvWarning3, CheckBox cbWithdrawGuide, TextView tvCancel, TextView tvWithdraw) {
        this.rootView = rootView;
        this.tvWarning1 = tvWarning1;
        this.tvWarning2 = tvWarning2;
        this.tvWarning3 = tvWarning3;
        this.cbWithdrawGuide = cbWithdrawGuide;
        this.tvCancel = tvCancel;
        this.tvWithdraw = tvWithdraw;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAccountWithDrawBinding inflate(LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no LayoutParams from a parent and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    public static DialogAccountWithDrawBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is kept unattached so that the view returned is the layout root, which bind
        // casts, and not the parent.
        View root = inflater.inflate(R.layout.dialog_account_with_draw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogAccountWithDrawBinding bind(View rootView) {
        // The given view must be a LinearLayout; any other root throws a ClassCastException before
        // any id is searched.
        return new DialogAccountWithDrawBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvWarning1),
                rootView.findViewById(R.id.tvWarning2),
                rootView.findViewById(R.id.tvWarning3),
                rootView.findViewById(R.id.cbWithdrawGuide),
                rootView.findViewById(R.id.tvCancel),
                rootView.findViewById(R.id.tvWithdraw));
    }
}
