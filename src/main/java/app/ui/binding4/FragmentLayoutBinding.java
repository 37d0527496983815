/*
 * Binds the one-child layout LayoutIds.fragmentLayout: the root ConstraintLayout plus a
 * FragmentContainerView found with the androidx ViewBindings helper under R.id.fragmentContainer.
 * inflate and inflateWithParent build the view tree and hand it to bind, which throws
 * NullPointerException naming the id if the container is absent.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.di.LayoutIds;

import com.valdevio.dallalia.R;

public final class FragmentLayoutBinding implements androidx.viewbinding.ViewBinding {

    public final FragmentContainerView fragmentContainer;

    public final ConstraintLayout root;

    public FragmentLayoutBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        this.root = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
    }

    public static FragmentLayoutBinding bind(View view) {
        int i = R.id.fragmentContainer;
        FragmentContainerView findChildViewById = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            return new FragmentLayoutBinding((ConstraintLayout) view, findChildViewById);
        }
        // Reached only when the helper returned null for the container id; the id is turned into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static FragmentLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        int i = LayoutIds.fragmentLayout;
        // attachToRoot is false; when z is true the view is added to viewGroup before bind runs,
        // so a failing bind leaves it attached, and a null viewGroup fails at addView.
        View view = layoutInflater.inflate(i, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
