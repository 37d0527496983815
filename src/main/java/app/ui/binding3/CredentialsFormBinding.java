/*
 * Binds a two-field login form to a LoginViewModel in both directions. k() pushes the email and
 * password values and three form-rule values into the views, while two text listeners write user
 * edits back into the view model's MutableLiveData. A seven-bit dirty mask links the two
 * directions: B routes a change on local field 0 to 4 to an onChange method that sets bit 1, 2, 4,
 * 8 or 16, setViewModel sets 32, and w() sets 64. k() snapshots and clears the mask, then
 * refreshes only the views whose bits are set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapter.BindingAdapters;
import app.di.ResourceIds;
import login.LoginViewModel;
import w2.e_2;
import w2.n_2;

public class CredentialsFormBinding extends EditFormBinding {
    /**
     * Copies firstEditText's text into getEmailField(). It is created in the constructor but
     * handed to setTextWatcher in k() only on a pass where bit 64 is set.
     */
    public InverseBindingListener firstTextListener;
    /**
     * Copies secondEditText's text into getPasswordField(), and is installed on the same bit-64
     * pass as the first listener.
     */
    public InverseBindingListener secondTextListener;
    /**
     * Bits: 1 email, 2 password, 4 login button state, 8 email error message, 16 email valid, 32
     * new view model, 64 full refresh. The mask starts at -1, with every bit set, until the
     * constructor's w() replaces it with 64.
     */
    public long mDirtyFlags = -1L;

    public static final n_2.i_2 NO_INCLUDE_BINDINGS = null;
    public static final SparseIntArray idToIndexMap = new SparseIntArray();

    public CredentialsFormBinding(e_2 bindingComponent, View root) {
        this(bindingComponent, root, n_2.z(bindingComponent, root, 17, NO_INCLUDE_BINDINGS, idToIndexMap));
    }

    public CredentialsFormBinding(e_2 bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 16 make up the 17 requested. They reach the superclass in its parameter
        // order: slot 9 becomes actionLayout, slot 5 bodyLayout and slot 0 footerLayout. The 5
        // matches the local field indexes 0 to 4 that k() passes to P and that B dispatches on.
        super(bindingComponent, root, 5, (ConstraintLayout)bindings[9], (ConstraintLayout)bindings[5], (ConstraintLayout)bindings[0], (ConstraintLayout)bindings[12], (EditText)bindings[1], (EditText)bindings[3], (FrameLayout)bindings[4], (ImageView)bindings[7], (ScrollView)bindings[8], (TextView)bindings[2], (TextView)bindings[10], (TextView)bindings[15], (TextView)bindings[16], (TextView)bindings[6], (TextView)bindings[13], (View)bindings[11], (View)bindings[14]);
        this.firstTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String firstText = TextViewBindingAdapter.getTextString(CredentialsFormBinding.this.firstEditText);
                LoginViewModel viewModel = CredentialsFormBinding.this.viewModel;
                // With no view model or a null field, the edit is dropped and nothing is kept for
                // later.
                if (viewModel != null) {
                    MutableLiveData<String> emailField = viewModel.getEmailField();
                    if (emailField != null) {
                        emailField.setValue(firstText);
                    }
                }

            }
        };
        this.secondTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String secondText = TextViewBindingAdapter.getTextString(CredentialsFormBinding.this.secondEditText);
                LoginViewModel viewModel = CredentialsFormBinding.this.viewModel;
                if (viewModel != null) {
                    MutableLiveData<String> passwordField = viewModel.getPasswordField();
                    if (passwordField != null) {
                        passwordField.setValue(secondText);
                    }
                }

            }
        };
        // Slots 0 to 4 are exactly the views with no entry in idToIndexMap, and only these five
        // have their tags cleared.
        this.footerLayout.setTag((Object)null);
        this.firstEditText.setTag((Object)null);
        this.secondEditText.setTag((Object)null);
        this.containerFrame.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.K(root);
        this.w();
    }

    @Override
    public void k() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is read and cleared under the lock, but the views are updated outside it. A
            // change that lands mid-pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LoginViewModel viewModel = this.viewModel;

        Boolean loginEnabled = null;
        LoginViewModel.LoginFormRules formRules = null;
        String emailValue = null;
        LiveData<String> passwordField = null;
        String msgValue = null;
        Boolean goMainValue = null;
        String passwordValue = null;

        // 127 covers all seven bits. Each mask below is one source bit plus 32 and 64, so a new
        // view model or a full refresh rereads every source. For example, an email change sets
        // only bit 1, so dirtyFlags & 97 is nonzero while 98, 100, 104 and 112 are all zero, and
        // only firstEditText is refreshed.
        if ((127L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 97L) != 0L) {
                LiveData<String> emailField = null;
                if (viewModel != null) {
                    emailField = viewModel.getEmailField();
                }

                // Index 0 here is the localFieldId that B later routes to
                // onChangeFirstTextLiveData. P is called even when emailField is null.
                this.P(0, emailField);
                if (emailField != null) {
                    emailValue = (String)emailField.getValue();
                }
            }

            if ((dirtyFlags & 98L) != 0L) {
                if (viewModel != null) {
                    passwordField = viewModel.getPasswordField();
                }

                this.P(1, passwordField);
                if (passwordField != null) {
                    passwordValue = (String)passwordField.getValue();
                }
            }

            // 124 is 4 + 8 + 16 + 32 + 64. formRules is fetched once and shared by the three rule
            // branches below.
            if ((dirtyFlags & 124L) != 0L) {
                if (viewModel != null) {
                    formRules = viewModel.getFormRules();
                }

                if ((dirtyFlags & 100L) != 0L) {
                    LiveData loginEnableField = null;
                    if (formRules != null) {
                        loginEnableField = formRules.loginButtonState();
                    }

                    this.P(2, loginEnableField);
                    if (loginEnableField != null) {
                        loginEnabled = (Boolean)loginEnableField.getValue();
                    }
                }

                if ((dirtyFlags & 104L) != 0L) {
                    LiveData msgField = null;
                    if (formRules != null) {
                        msgField = formRules.emailErrorMessage();
                    }

                    this.P(3, msgField);
                    if (msgField != null) {
                        msgValue = (String)msgField.getValue();
                    }
                }

                if ((dirtyFlags & 112L) != 0L) {
                    LiveData goMainField = null;
                    if (formRules != null) {
                        goMainField = formRules.emailValid();
                    }

                    this.P(4, goMainField);
                    if (goMainField != null) {
                        goMainValue = (Boolean)goMainField.getValue();
                    }
                }
            }
        }

        if ((dirtyFlags & 97L) != 0L) {
            // emailValue stays null when there is no view model or field, and that null is passed
            // to setText.
            TextViewBindingAdapter.setText(this.firstEditText, emailValue);
        }

        // Only bit 64 installs the listeners, so setViewModel (bit 32) does not reinstall them.
        // After the constructor's w(), this runs on the first pass.
        if ((dirtyFlags & 64L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.firstEditText, null, null, null, this.firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, this.secondTextListener);
        }

        if ((dirtyFlags & 98L) != 0L) {
            TextViewBindingAdapter.setText(this.secondEditText, passwordValue);
        }


        if ((dirtyFlags & 100L) != 0L) {
            // loginEnabled may be null and is passed on unchanged.
            BindingAdapters.bindFrameState(this.containerFrame, loginEnabled);
        }

        // titleText takes both the error message and the email-valid state. When both bits are
        // set, the text is applied first and bindTextState runs after it.
        if ((dirtyFlags & 104L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, msgValue);
        }

        if ((dirtyFlags & 112L) != 0L) {
            BindingAdapters.bindTextState(this.titleText, goMainValue);
        }

    }

    @Override
    public boolean u() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void w() {
        synchronized(this) {
            // This assigns rather than ORs, so pending bits are replaced by 64. Every mask in k()
            // includes 64, so all views are still refreshed.
            this.mDirtyFlags = 64L;
        }

        this.F();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument given to P in k(). Any other id returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeFirstTextLiveData((MutableLiveData)object, fieldId);
            case 1:
                return this.onChangeSecondTextLiveData((MutableLiveData)object, fieldId);
            case 2:
                return this.onChangeAmountLiveData((LiveData)object, fieldId);
            case 3:
                return this.onChangeDateLiveData((LiveData)object, fieldId);
            case 4:
                return this.onChangeStatusLiveData((LiveData)object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeFirstTextLiveData(MutableLiveData<String> LiveData, int fieldId) {
        // Only fieldId 0 is accepted; any other returns false without touching the mask. The
        // LiveData argument is not read.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    public final boolean onChangeSecondTextLiveData(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                // Bit 2 marks the password field, local field 1.
                mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Despite its name, local field 2 is the LiveData from formRules.loginButtonState(); this sets
     * bit 4.
     */
    public final boolean onChangeAmountLiveData(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    /**
     * Local field 3 is formRules.emailErrorMessage(); this sets bit 8.
     */
    public final boolean onChangeDateLiveData(LiveData<String> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    /**
     * Local field 4 is formRules.emailValid(); this sets bit 16.
     */
    public final boolean onChangeStatusLiveData(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 16L;
                return true;
            }
        }
    }

    @Override
    public boolean M(int variableId, Object variable) {

        boolean variableSet = true;
        // Only variable id 82 is stored; any other id is ignored and yields false.
        if (82 == variableId) {
            this.setViewModel((LoginViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // The field is written outside the lock, and only the mask update is synchronized. Bit 32
        // makes the next k() reread every LiveData from the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 32L;
        }

        d(82);
        super.F();
    }
    static {
        // Each slot must match the cast the constructor applies; for example, 8 is paired with
        // form_scroll_container and cast to ScrollView.
        idToIndexMap.put(ResourceIds.form_body_layout, 5);
        idToIndexMap.put(ResourceIds.form_hint_text, 6);
        idToIndexMap.put(ResourceIds.form_icon_image, 7);
        idToIndexMap.put(ResourceIds.form_scroll_container, 8);
        idToIndexMap.put(ResourceIds.form_action_layout, 9);
        idToIndexMap.put(ResourceIds.form_subtitle_text, 10);
        idToIndexMap.put(ResourceIds.form_divider_view, 11);
        idToIndexMap.put(ResourceIds.form_header_layout, 12);
        idToIndexMap.put(ResourceIds.form_error_text, 13);
        idToIndexMap.put(ResourceIds.form_spacer_view, 14);
        idToIndexMap.put(ResourceIds.form_label_text, 15);
        idToIndexMap.put(ResourceIds.form_value_text, 16);
    }
}
