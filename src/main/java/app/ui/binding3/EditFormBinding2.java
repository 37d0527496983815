/*
 * Declares the view holder for an edit form with three EditText inputs, a Group, a Barrier, four
 * LinearLayouts, fourteen TextViews and one plain View. It also holds two variables, an
 * InsuranceVerifyViewModel and an AccountVerifyViewModel. Its 27-argument constructor copies each
 * view into the field of the same name and does nothing else, so no listener or text is set here.
 * Inflation uses LayoutIds.editFormLayout with no parent and attachToRoot false, and subclasses
 * supply the two setters.
 */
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

public abstract class EditFormBinding2 extends databinding.ViewDataBinding {
    public final Barrier barrier;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    /**
     * A ConstraintLayout Group applies one visibility to every view it references, so toggling it
     * changes all of its members from the layout at once.
     */
    public final Group inputGroup;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final TextView textView;
    public final TextView textView10;
    public final TextView label11;
    public final TextView label12;
    public final TextView label13;
    public final TextView rowFour;
    public final TextView label2;
    public final TextView rowThree;
    public final TextView rowOne;
    public final TextView label5;
    public final TextView rowTwo;
    public final TextView label7;
    public final TextView textView8;
    public final TextView textView9;
    public final View view;
    /**
     * Neither variable is read or written in this class; values arrive only through the
     * implementations of the two abstract setters.
     */
    public InsuranceVerifyViewModel detailViewModel;
    public AccountVerifyViewModel formViewModel;

    /**
     * The text views are passed in the order of the former textView..textView14 numbering
     * (textView, label2, rowThree, rowOne, label5, rowTwo, label7, textView8, textView9,
     * textView10, label11, label12, label13, rowFour). Match arguments by name, not by field
     * position.
     */
    public EditFormBinding2(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Barrier barrier,
            EditText firstInput,
            EditText secondInput,
            EditText thirdInput,
            Group inputGroup,
            LinearLayout linearLayout,
            LinearLayout linearLayout2,
            LinearLayout linearLayout3,
            LinearLayout linearLayout4,
            TextView textView,
            TextView label2,
            TextView rowThree,
            TextView rowOne,
            TextView label5,
            TextView rowTwo,
            TextView label7,
            TextView textView8,
            TextView textView9,
            TextView textView10,
            TextView label11,
            TextView label12,
            TextView label13,
            TextView rowFour,
            View view) {
        // localFieldCount goes to the superclass before any field is set. The views are not
        // checked, so a null argument is stored as null and fails later when used.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.inputGroup = inputGroup;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.textView = textView;
        this.label2 = label2;
        this.rowThree = rowThree;
        this.rowOne = rowOne;
        this.label5 = label5;
        this.rowTwo = rowTwo;
        this.label7 = label7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.rowFour = rowFour;
        this.view = view;
    }

    /**
     * This form passes a null component and calls DataBindingUtil.getDefaultComponent() first; the two-argument form skips
     * that call.
     */
    public static EditFormBinding2 inflate(LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static EditFormBinding2 inflate(LayoutInflater layoutInflater, Object component) {
        // Parent is always null and attachToRoot false here, unlike the four-argument inflate
        // forms of the other bindings, which take both from the caller.
        return (EditFormBinding2) w2.n_2.v(layoutInflater, LayoutIds.editFormLayout, null, false, component);
    }

    public abstract void setDetailViewModel(InsuranceVerifyViewModel detailViewModel);

    public abstract void setFormViewModel(AccountVerifyViewModel formViewModel);
}
