/*
 * Finds the free-service page's header, avatar, title, representative image, two groups and two
 * buttons once, at construction, so the screen works through typed fields. The header include is
 * wrapped in its own ItemHeaderBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import app.ui.binding3.ItemHeaderBinding;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/fragment_dalla_lia_wizard.xml (MembershipFreeServiceManagementFragment, the supported user's
 * free-service page): the views that the screen looks up, found by id.
 */
public final class FragmentDallaLiaWizardBinding implements ViewBinding {
    private final View rootView;
    public final ItemHeaderBinding headerLayout;
    public final ImageView avatarImage;
    public final TextView titleText2;
    public final ImageView ivFreeServiceFamilyRepresent;
    /**
     * Group is a ConstraintLayout helper: setting its visibility applies the same visibility to
     * every view it references.
     */
    public final Group groupParent;
    public final Group groupNonePartner;
    public final Button buttonFreeServiceNoneFamily;
    public final Button buttonFreeServiceFamily;

    /**
     * The private constructor leaves inflate as the only way in. findViewById searches the whole
     * tree, and an id it does not find leaves the field null. ItemHeaderBinding.bind receives
     * whatever the header lookup returned.
     */
    private FragmentDallaLiaWizardBinding(View root) {
        this.rootView = root;
        this.headerLayout = ItemHeaderBinding.bind(root.findViewById(R.id.headerLayout));
        this.avatarImage = root.findViewById(R.id.avatarImage);
        this.titleText2 = root.findViewById(R.id.titleText2);
        this.ivFreeServiceFamilyRepresent = root.findViewById(R.id.ivFreeServiceFamilyRepresent);
        this.groupParent = root.findViewById(R.id.groupParent);
        this.groupNonePartner = root.findViewById(R.id.groupNonePartner);
        this.buttonFreeServiceNoneFamily = root.findViewById(R.id.buttonFreeServiceNoneFamily);
        this.buttonFreeServiceFamily = root.findViewById(R.id.buttonFreeServiceFamily);
    }

    /**
     * Inflated with no parent and not attached; nothing here adds the root to a container.
     */
    public static FragmentDallaLiaWizardBinding inflate(LayoutInflater inflater) {
        return new FragmentDallaLiaWizardBinding(inflater.inflate(R.layout.fragment_dalla_lia_wizard, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
