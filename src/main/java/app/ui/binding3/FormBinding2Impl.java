/*
 * Maps form_layout's nineteen id'd views into a twenty-slot array and hands them to FormBinding2's
 * constructor. It also wires the three EditTexts and the submit button to whichever
 * PasswordResetViewModel is set when each event happens. Since no expression is bound, the flag
 * methods only track whether a rebind is pending: invalidateAll sets 0x1 and requests one, and
 * executeBindings clears it. Events read mViewModel at the moment they fire, so setting the view
 * model needs no rebind, and events before it is set are skipped.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import com.valdevio.dallalia.core_design.component.CommonButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.family.PasswordResetViewModel;

import com.valdevio.dallalia.R;

/**
 * FormBinding2 over res/layout/form_layout.xml: every view found by its id, and the view-model
 * variable held for the screen; the layout binds no expressions.
 */
public class FormBinding2Impl extends FormBinding2 {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the ids
     * run from 1 through 19.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.colorScrollView, 3);
        sViewsWithIds.put(R.id.logoImage, 4);
        sViewsWithIds.put(R.id.submitButton, 5);
        sViewsWithIds.put(R.id.nameInput, 6);
        sViewsWithIds.put(R.id.formLayout, 7);
        sViewsWithIds.put(R.id.emailInput, 8);
        sViewsWithIds.put(R.id.phoneInput, 9);
        sViewsWithIds.put(R.id.invalidText, 10);
        sViewsWithIds.put(R.id.hintTextView, 11);
        sViewsWithIds.put(R.id.nameLabel, 12);
        sViewsWithIds.put(R.id.emailLabel, 13);
        sViewsWithIds.put(R.id.phoneLabel, 14);
        sViewsWithIds.put(R.id.nameError, 15);
        sViewsWithIds.put(R.id.footerLayout, 16);
        sViewsWithIds.put(R.id.divider1, 17);
        sViewsWithIds.put(R.id.divider2, 18);
        sViewsWithIds.put(R.id.divider3, 19);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FormBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root at 0 plus the nineteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FormBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[4]
            , (CommonButton) bindings[5]
            , (EditText) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (EditText) bindings[8]
            , (EditText) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (ConstraintLayout) bindings[16]
            , (View) bindings[17]
            , (View) bindings[18]
            , (View) bindings[19]
            );
        ((View) bindings[0]).setTag(null);
        // Ties the root view to this binding after the root's own tag was cleared just before.
        setRootTag(root);
        // The three password inputs write into the view model's fields (current, new, its confirmation), and the
        // submit button sends the form to the view model's listener (the view model set at the time).
        watch(nameInput, PasswordResetViewModel::getCurrentPassword);
        watch(emailInput, PasswordResetViewModel::getNewPassword);
        watch(phoneInput, PasswordResetViewModel::getNewPasswordConfirm);
        // The click reads mViewModel at tap time, so a tap before setViewModel, or after it was
        // set to null, does nothing.
        submitButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.getListener().onSubmit(); });
        // Leaves 0x1 set and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Adds a TextWatcher that, after each edit, looks up the given LiveData on the current view
     * model and sets the whole text as its value. For example, typing "ab" sets the value to "a"
     * and then to "ab". With no view model the edit is skipped, and setting one later does not
     * copy text already typed.
     */
    private void watch(EditText input, java.util.function.Function<PasswordResetViewModel, androidx.lifecycle.MutableLiveData<String>> field) {
        input.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(android.text.Editable s) {
                // LiveData.setValue must run on the main thread, which holds here because
                // TextWatcher callbacks come on the UI thread.
                if (mViewModel != null) field.apply(mViewModel).setValue(s.toString());
            }
        });
    }

    @Override
    public void setViewModel(@Nullable PasswordResetViewModel viewModel) {
        // Only stores the reference: it sets no flag and requests no rebind, since the listeners
        // read it at event time.
        this.mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; with a single flag in use, the result is the same.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is not checked, so any PasswordResetViewModel is taken as the view model. Any
        // other object, including null, is refused with false.
        if (variable instanceof PasswordResetViewModel) {
            setViewModel((PasswordResetViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks the bindings dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags; no view is written from the model.
            mDirtyFlags = 0;
        }
    }
}
