/*
 * View binding for fragment_kids_growth_management. The inflate methods build the layout and pass
 * its root to bind, which looks up each child view by id once and keeps it in a final field, so
 * the fragment reaches its views without repeated lookups. getRoot hands out the LinearLayout
 * root.
 */
package growth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of fragment_kids_growth_management: the selected child's profile (tap the name to pick another), the height and weight tabs with their pages, and the register buttons.
 */
public final class FragmentKidsGrowthManagementBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivProfile;
    public final LinearLayout nameClickArea;
    public final TextView tvKidName;
    public final TextView tvBirthday;
    public final TextView tvDday;
    public final TabLayout tab;
    public final ViewPager2 pager;
    public final LinearLayout layoutRegisterGrowth;
    public final LinearLayout layoutEmptyRegister;
    public final Button btnEmptyRegister;

    /**
     * Private: instances come only from bind, which supplies every view.
     */
    private FragmentKidsGrowthManagementBinding(LinearLayout rootView, ImageView ivProfile, LinearLayout nameClickArea, TextView tvKidName, TextView tvBirthday, TextView tvDday, TabLayout tab, ViewPager2 pager, LinearLayout layoutRegisterGrowth, LinearLayout layoutEmptyRegister, Button btnEmptyRegister) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.nameClickArea = nameClickArea;
        this.tvKidName = tvKidName;
        this.tvBirthday = tvBirthday;
        this.tvDday = tvDday;
        this.tab = tab;
        this.pager = pager;
        this.layoutRegisterGrowth = layoutRegisterGrowth;
        this.layoutEmptyRegister = layoutEmptyRegister;
        this.btnEmptyRegister = btnEmptyRegister;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentKidsGrowthManagementBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static FragmentKidsGrowthManagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and added by hand afterwards, so
        // bind receives the layout's own root rather than the parent. A null parent with
        // attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_kids_growth_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each field takes whatever findViewById returns for its id within rootView; rootView must be
     * a LinearLayout, or the cast throws ClassCastException.
     */
    public static FragmentKidsGrowthManagementBinding bind(View rootView) {
        return new FragmentKidsGrowthManagementBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.ivProfile),
                rootView.findViewById(R.id.nameClickArea),
                rootView.findViewById(R.id.tvKidName),
                rootView.findViewById(R.id.tvBirthday),
                rootView.findViewById(R.id.tvDday),
                rootView.findViewById(R.id.tab),
                rootView.findViewById(R.id.pager),
                rootView.findViewById(R.id.layoutRegisterGrowth),
                rootView.findViewById(R.id.layoutEmptyRegister),
                rootView.findViewById(R.id.btnEmptyRegister));
    }
}
