package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_request_login.xml (RequestLoginDialog, a BaseBottomSheetFragment,
 * whose bindings are data bindings): the Kakao login button and the cancel text, found by id. The
 * layout has no variables, so there is nothing to bind.
 */
public final class DialogRequestLoginBinding extends ViewDataBinding {
    public final View cbKakaoLogin;
    public final TextView tvCancel;

    private DialogRequestLoginBinding(View root) {
        super((Object) null, root, 0);
        this.cbKakaoLogin = root.findViewById(R.id.cbKakaoLogin);
        this.tvCancel = root.findViewById(R.id.tvCancel);
    }

    public static DialogRequestLoginBinding inflate(LayoutInflater inflater) {
        return new DialogRequestLoginBinding(inflater.inflate(R.layout.dialog_request_login, null, false));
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
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
