/*
 * Inflates the empty-favourites layout and looks up its six views once, at construction, keeping
 * them in public final fields beside the root. The static inflate methods are the only way in,
 * since the constructor is private.
 */
package app.pharmacy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/fragment_empty_pharmacy_favorite.xml (PharmacyFavoriteFragment): the empty note with its find-a-pharmacy button, and the nearby pharmacies under it.
 */
public final class FragmentEmptyPharmacyFavoriteBinding implements ViewBinding {
    private final View rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageView ivEmpty;
    public final Button buttonDeeplink;
    /**
     * A ConstraintLayout Group: setting its visibility shows or hides every view it references
     * together.
     */
    public final Group groupEmptyNearBy;
    public final RecyclerView rvNearByPharmacy;
    public final ProgressBar progressBar;

    private FragmentEmptyPharmacyFavoriteBinding(View root) {
        this.rootView = root;
        this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
        this.ivEmpty = root.findViewById(R.id.ivEmpty);
        this.buttonDeeplink = root.findViewById(R.id.buttonDeeplink);
        this.groupEmptyNearBy = root.findViewById(R.id.groupEmptyNearBy);
        this.rvNearByPharmacy = root.findViewById(R.id.rvNearByPharmacy);
        // findViewById returns null when the layout lacks an id, so a field can end up null
        // instead of failing here.
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentEmptyPharmacyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEmptyPharmacyFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout parameters; with
        // attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_empty_pharmacy_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentEmptyPharmacyFavoriteBinding(root);
    }
}
