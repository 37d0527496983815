/*
 * Both inflate variants inflate dialog_input_ssn_back_number unattached, add it to the parent when
 * asked, and then pass it to bind. bind finds the two RecyclerViews and the text view by id under
 * the LinearLayout root, then hands them to a constructor that only stores them.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding of dialog_input_ssn_back_number: the entered-digit dots, the show-digits button and the keypad.
 */
public final class DialogInputSsnBackNumberBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Only the RecyclerViews are held here; their adapters and layout managers must be set by the
     * caller before they show anything.
     */
    public final RecyclerView dotList;
    public final TextView ssnButtonShowInput;
    public final RecyclerView keypadList;

    private DialogInputSsnBackNumberBinding(LinearLayout rootView, RecyclerView dotList, TextView ssnButtonShowInput,
            RecyclerView keypadList) {
        this.rootView = rootView;
        this.dotList = dotList;
        this.ssnButtonShowInput = ssnButtonShowInput;
        this.keypadList = keypadList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogInputSsnBackNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInputSsnBackNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_input_ssn_back_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInputSsnBackNumberBinding bind(View rootView) {
        // The given view must be a LinearLayout, or this cast throws.
        return new DialogInputSsnBackNumberBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.dotList),
                rootView.findViewById(R.id.ssnButtonShowInput),
                rootView.findViewById(R.id.keypadList));
    }
}
