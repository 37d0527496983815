package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import app.claim.AccountVerifyViewModel;
import app.claim.InsuranceVerifyViewModel;
import app.di.LayoutIds;

/**
 * Abstract base holding the edit form's views plus the two view models. A subclass implements the
 * setters that fill detailViewModel and formViewModel.
 */
public abstract class EditFormBinding2 extends databinding.ViewDataBinding {
    public final Barrier barrier;
    public final EditText editText;
    public final EditText editText2;
    public final EditText editText3;
    public final Group inputGroup;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final TextView textView;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final View view;
    public InsuranceVerifyViewModel detailViewModel;
    public AccountVerifyViewModel formViewModel;

    /**
     * The text views are passed in numeric order, textView through textView14. The fields are
     * sorted as strings, so textView10 to 14 are declared before textView2. Match arguments by
     * name, not by field position.
     */
    public EditFormBinding2(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Barrier barrier,
            EditText editText,
            EditText editText2,
            EditText editText3,
            Group inputGroup,
            LinearLayout linearLayout,
            LinearLayout linearLayout2,
            LinearLayout linearLayout3,
            LinearLayout linearLayout4,
            TextView textView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            TextView textView7,
            TextView textView8,
            TextView textView9,
            TextView textView10,
            TextView textView11,
            TextView textView12,
            TextView textView13,
            TextView textView14,
            View view) {
        // localFieldCount is passed straight through to the base class.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.editText = editText;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.inputGroup = inputGroup;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.view = view;
    }

    /**
     * This form passes a null component and calls w2.f_2.g() first; the two-argument form skips
     * that call.
     */
    public static EditFormBinding2 inflate(LayoutInflater layoutInflater) {
        w2.f_2.g();
        return inflate(layoutInflater, null);
    }

    public static EditFormBinding2 inflate(LayoutInflater layoutInflater, Object component) {
        // Inflated with no parent and attach set to false, so the caller must add the root view
        // itself.
        return (EditFormBinding2) w2.n_2.v(layoutInflater, LayoutIds.editFormLayout, null, false, component);
    }

    public abstract void setDetailViewModel(InsuranceVerifyViewModel detailViewModel);

    public abstract void setFormViewModel(AccountVerifyViewModel formViewModel);
}
