package included;

import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.layout_prescription_not_login (the prescription list's notice for a
 * signed-out user, with its login button), included by the list's screen layout.
 */
public final class IncludedBinding implements ViewBinding {
    public final View root;
    public final Button buttonLogin;

    public IncludedBinding(View root, Button buttonLogin) {
        this.root = root;
        this.buttonLogin = buttonLogin;
    }

    public static IncludedBinding bind(View rootView) {
        int id = R.id.buttonLogin;
        Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
        if (buttonLogin != null) {
            return new IncludedBinding(rootView, buttonLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
