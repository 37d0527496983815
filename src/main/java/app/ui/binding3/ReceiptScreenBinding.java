/*
 * Concrete data binding for the receipt screen layout, built on MainLayoutBinding. sViewsWithIds
 * assigns each listed view id a slot from 2 to 71, and z is called with a size of 72 to get the
 * Object[] of views. The constructor casts each slot to its view type and hands them to the
 * superclass. It keeps slot 0 (the ScrollView) and slot 1 (the root ConstraintLayout) for itself.
 * There are no variables or observed fields, so B and M do no work, and k only clears mDirtyFlags.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSDrawableButton;

import app.di.ResourceIds;
import w2.e_2;
import w2.n_2;

public class ReceiptScreenBinding extends MainLayoutBinding {

    /**
     * Null means z gets no include descriptions. The header at slot 2 is wrapped later by
     * ItemHeaderBinding.bind in the constructor.
     */
    public static final n_2.i_2 sIncludes = null;
    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Seventy ids map to the distinct slots 2 through 71, so the 72 passed to z is one more
        // than the highest slot. Slots 0 and 1 are not listed and are read directly in the
        // constructor. Adding a view means giving it an unused slot and raising that count.
        sViewsWithIds.put(ResourceIds.include, 2);
        sViewsWithIds.put(ResourceIds.container, 3);
        sViewsWithIds.put(ResourceIds.sign_container, 4);
        sViewsWithIds.put(ResourceIds.camera_icon, 5);
        sViewsWithIds.put(ResourceIds.bottom_container, 6);
        sViewsWithIds.put(ResourceIds.car_number, 7);
        sViewsWithIds.put(ResourceIds.car_name, 8);
        sViewsWithIds.put(ResourceIds.car_plate_image, 9);
        sViewsWithIds.put(ResourceIds.check_all, 10);
        sViewsWithIds.put(ResourceIds.title_arrow, 11);
        sViewsWithIds.put(ResourceIds.sub_title, 12);
        sViewsWithIds.put(ResourceIds.insurance_chooser_subtitle, 13);
        sViewsWithIds.put(ResourceIds.insurance_selected_separator, 14);
        sViewsWithIds.put(ResourceIds.insurance_chooser_description, 15);
        sViewsWithIds.put(ResourceIds.insurance_chooser_right_caret, 16);
        sViewsWithIds.put(ResourceIds.insurance_selected_title, 17);
        sViewsWithIds.put(ResourceIds.insurance_selected_description, 18);
        sViewsWithIds.put(ResourceIds.insurance_chooser_left_caret, 19);
        sViewsWithIds.put(ResourceIds.insurance_type_subtitle, 20);
        sViewsWithIds.put(ResourceIds.private_item_arrow, 21);
        sViewsWithIds.put(ResourceIds.private_title, 22);
        sViewsWithIds.put(ResourceIds.private_value, 23);
        sViewsWithIds.put(ResourceIds.corporate_item_arrow, 24);
        sViewsWithIds.put(ResourceIds.corporate_title, 25);
        sViewsWithIds.put(ResourceIds.corporate_value, 26);
        sViewsWithIds.put(ResourceIds.private_travel_arrow, 27);
        sViewsWithIds.put(ResourceIds.private_travel_title, 28);
        sViewsWithIds.put(ResourceIds.private_travel_value, 29);
        sViewsWithIds.put(ResourceIds.corporate_travel_arrow, 30);
        sViewsWithIds.put(ResourceIds.business_validation_subtitle, 31);
        sViewsWithIds.put(ResourceIds.business_validation_arrow, 32);
        sViewsWithIds.put(ResourceIds.business_validation_title, 33);
        sViewsWithIds.put(ResourceIds.business_validation_1, 34);
        sViewsWithIds.put(ResourceIds.account_number_transfer_line, 35);
        sViewsWithIds.put(ResourceIds.account_number_transfer, 36);
        sViewsWithIds.put(ResourceIds.account_number_copy, 37);
        sViewsWithIds.put(ResourceIds.receipt_right_caret, 38);
        sViewsWithIds.put(ResourceIds.receipt_title, 39);
        sViewsWithIds.put(ResourceIds.additional_button, 40);
        sViewsWithIds.put(ResourceIds.receipt_caret, 41);
        sViewsWithIds.put(ResourceIds.assured_line, 42);
        sViewsWithIds.put(ResourceIds.assured_caret, 43);
        sViewsWithIds.put(ResourceIds.assured_title, 44);
        sViewsWithIds.put(ResourceIds.assured_insurance_status_1, 45);
        sViewsWithIds.put(ResourceIds.assured_switch, 46);
        sViewsWithIds.put(ResourceIds.assured_insurance_status_2, 47);
        sViewsWithIds.put(ResourceIds.assured_store_name, 48);
        sViewsWithIds.put(ResourceIds.insurance_info_line, 49);
        sViewsWithIds.put(ResourceIds.line, 50);
        sViewsWithIds.put(ResourceIds.current_signature_title, 51);
        sViewsWithIds.put(ResourceIds.signature, 52);
        sViewsWithIds.put(ResourceIds.send_signature, 53);
        sViewsWithIds.put(ResourceIds.store_sign_line, 54);
        sViewsWithIds.put(ResourceIds.left_caret, 55);
        sViewsWithIds.put(ResourceIds.right_caret, 56);
        sViewsWithIds.put(ResourceIds.switch_view, 57);
        sViewsWithIds.put(ResourceIds.widget_title, 58);
        sViewsWithIds.put(ResourceIds.convention_description_left_caret, 59);
        sViewsWithIds.put(ResourceIds.convention_description_line, 60);
        sViewsWithIds.put(ResourceIds.convention_description_right_caret, 61);
        sViewsWithIds.put(ResourceIds.widget_description, 62);
        sViewsWithIds.put(ResourceIds.convention_radio_button_description, 63);
        sViewsWithIds.put(ResourceIds.convention_radio_button_description_view, 64);
        sViewsWithIds.put(ResourceIds.convention_gray_button, 65);
        sViewsWithIds.put(ResourceIds.start_description_linear, 66);
        sViewsWithIds.put(ResourceIds.signature_graw_button, 67);
        sViewsWithIds.put(ResourceIds.select_text_menu_button, 68);
        sViewsWithIds.put(ResourceIds.scan_button, 69);
        sViewsWithIds.put(ResourceIds.send_button, 70);
        sViewsWithIds.put(ResourceIds.finish_button, 71);
    }
    // views
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starting at -1 sets every bit, so u reports pending work until k first clears the flags.
     */
    public long mDirtyFlags = -1L;
    /**
     * The array returned by z is passed straight to the three-argument constructor, which does all
     * the casting.
     */
    public ReceiptScreenBinding(@NonNull e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, z(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }
    /**
     * The casts below must follow the superclass constructor's parameter order, not the slot
     * order. Passing a wrong slot yields a ClassCastException or a field that points at the wrong
     * view.
     */
    public ReceiptScreenBinding(e_2 bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, which matches B never handling a field change. Slot 2 is
        // wrapped with ItemHeaderBinding.bind only when it is non-null, so a missing header gives
        // the superclass null rather than an exception.
        super(bindingComponent, root, 0
            , (DDSButton) bindings[71]
            , (DDSButton) bindings[65]
            , (DDSDrawableButton) bindings[67]
            , (DDSButton) bindings[58]
            , (DDSButton) bindings[47]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[38]
            , (ConstraintLayout) bindings[35]
            , (ConstraintLayout) bindings[6]
            , (FrameLayout) bindings[68]
            , (Group) bindings[34]
            , (Group) bindings[51]
            , (Group) bindings[48]
            , (Group) bindings[32]
            , (Group) bindings[70]
            , (Group) bindings[69]
            , (Group) bindings[59]
            , (Group) bindings[33]
            , bindings[2] != null ? ItemHeaderBinding.bind((View) bindings[2]) : null
            , (View) bindings[43]
            , (ImageView) bindings[39]
            , (ImageView) bindings[5]
            , (ImageView) bindings[36]
            , (ImageView) bindings[62]
            , (ImageView) bindings[64]
            , (ImageView) bindings[3]
            , (ImageView) bindings[54]
            , (ImageView) bindings[45]
            , (ImageView) bindings[41]
            , (ImageView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[49]
            , (TextView) bindings[37]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[63]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[19]
            , (TextView) bindings[66]
            , (TextView) bindings[52]
            , (TextView) bindings[46]
            , (TextView) bindings[44]
            , (TextView) bindings[57]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[40]
            , (TextView) bindings[60]
            , (TextView) bindings[31]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[27]
            , (TextView) bindings[25]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            , (TextView) bindings[21]
            , (View) bindings[42]
            , (View) bindings[13]
            , (View) bindings[16]
            , (View) bindings[50]
            , (View) bindings[53]
            , (View) bindings[61]
            , (View) bindings[30]
            , (View) bindings[20]
            , (View) bindings[23]
            , (View) bindings[26]
        );
        // The ScrollView at slot 0 and the root layout at slot 1 are kept in this class rather
        // than passed to super. Each has its tag reset to null once it is captured.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        K(root);
        // w replaces the initial -1 in mDirtyFlags with 1 and then calls F, so construction ends
        // with a binding pass requested.
        w();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change notification never marks this binding dirty.
        return false;
    }

    @Override
    public boolean M(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, but nothing is stored and no flag changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void k() {
        // With no expressions to evaluate, a binding pass only resets the flags to zero under the
        // lock used by u and w.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean u() {
        // The read happens under the same lock that k and w take, so it sees their latest write.
        // Any non-zero value, including the initial -1 or the 1 from w, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        // Assigning 1 overwrites any earlier value rather than adding a bit. F is then called
        // outside the lock.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        F();
    }
}
