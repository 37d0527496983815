package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_request_login.xml (RequestLoginDialog): the Kakao login button and
 * the cancel text, found by id.
 */
public final class DialogRequestLoginBinding implements ViewBinding {
    private final View rootView;
    public final View cbKakaoLogin;
    public final TextView tvCancel;

    private DialogRequestLoginBinding(View root) {
        this.rootView = root;
        this.cbKakaoLogin = root.findViewById(R.id.cbKakaoLogin);
        this.tvCancel = root.findViewById(R.id.tvCancel);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogRequestLoginBinding inflate(LayoutInflater inflater) {
        return new DialogRequestLoginBinding(inflater.inflate(R.layout.dialog_request_login, null, false));
    }
}
