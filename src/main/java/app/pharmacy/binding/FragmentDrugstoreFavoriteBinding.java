/*
 * Holds the inflated favourite-pharmacy layout and its two views, which are looked up once at
 * construction. Callers inflate through one of the static methods and then read the public fields;
 * getRoot returns the layout's top view.
 */
package app.pharmacy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/fragment_drugstore_favorite.xml (DrugStoreFavoriteFragment): the favourite pharmacies' list and its pull-to-refresh.
 */
public final class FragmentDrugstoreFavoriteBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentDrugstoreFavoriteBinding(View root) {
        this.rootView = root;
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentDrugstoreFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout's root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    public static FragmentDrugstoreFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout parameters. Attaching, when asked, is done by
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_drugstore_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDrugstoreFavoriteBinding(root);
    }
}
