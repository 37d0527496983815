/*
 * Inflates the pharmacy container layout and keeps the frame that holds the tab fragments. It also
 * wraps the included login block in its own nested binding, which looks up its button within the
 * block's root only.
 */
package app.pharmacy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/fragment_pharmacy_container.xml (PharmacyFragment): the tab fragments' container and the login block over it.
 */
public final class FragmentPharmacyContainerBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout fragmentContainer;
    public final LayoutLogin layoutLogin;

    private FragmentPharmacyContainerBinding(View root) {
        this.rootView = root;
        this.fragmentContainer = root.findViewById(R.id.fragmentContainer);
        // The login block's button is found inside the block's own view. If the layout lacked the
        // block, the nested constructor would call findViewById on null.
        this.layoutLogin = new LayoutLogin(root.findViewById(R.id.layoutLogin));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentPharmacyContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPharmacyContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens separately through addView, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_pharmacy_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPharmacyContainerBinding(root);
    }

    /** The login block (layoutLogin) over the list, with its button. */
    public static final class LayoutLogin implements ViewBinding {
        private final View rootView;
        public final android.widget.Button buttonLogin;

        /**
         * Package-private, so only code in this package, here the outer binding, creates it from
         * the already inflated block.
         */
        LayoutLogin(View root) {
            this.rootView = root;
            this.buttonLogin = root.findViewById(R.id.buttonLogin);
        }

        @NonNull
        @Override
        public View getRoot() {
            return rootView;
        }
    }
}
