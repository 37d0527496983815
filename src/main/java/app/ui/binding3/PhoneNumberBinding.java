/*
 * Binds one phone-number item from a PhoneNumberEntity. It writes the converted number text and a
 * shuffled flag to textNumber, and shows or hides textNumber and the exit image. setPhoneNumber
 * sets bit 1 and requests a rebind, invalidateAll sets bit 2, and executeBindings takes both bits
 * and refreshes all three views whenever either is set.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.shared.model.payment.PhoneNumberEntity;

import app.fragment2.FamilyBindingAdapters;
import attributes.ViewAttributeAdapter;

public class PhoneNumberBinding extends PhoneNumberItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // With no id table, the root, the number text and the image are all found through their
        // binding tags.
        sViewsWithIds = null;
    }

    public long dirtyFlags = -1L;
    // views
    public final RelativeLayout relativeLayout;
    public final TextView textNumber;
    public final ImageView AccidentRegistExit;

    public PhoneNumberBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the RelativeLayout root at 0, textNumber at 1 and the image at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public PhoneNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        relativeLayout = (RelativeLayout) bindings[0];
        relativeLayout.setTag(null);
        textNumber = (TextView) bindings[1];
        textNumber.setTag(null);

        AccidentRegistExit = (ImageView) bindings[2];
        AccidentRegistExit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean _done = false;
        // Only variable id 66 is handled. Other ids return false, and a value that is not a
        // PhoneNumberEntity throws ClassCastException.
        if (66 == variableId) {
            setPhoneNumber((PhoneNumberEntity) value);
            _done = true;
        }
        return _done;
    }

    @Override
    public void setPhoneNumber(PhoneNumberEntity Variable) {
        // The field is set before the bit, so the pass scheduled by requestRebind reads the new
        // entity.
        phoneNumber = Variable;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Bits are taken and cleared under the lock, so a setPhoneNumber call during this pass
            // sets bit 1 again and schedules another pass.
            dirtyFlags = 0;
        }

        boolean javaLangBooleanPhoneNumberBackData = false;
        boolean javaLangBooleanPhoneNumberVisibleNumberBtn = false;
        java.lang.String javaLangStringPhoneNumberConvertString = null;
        boolean phoneNumberMIsShuffle = false;
        PhoneNumberEntity PhoneNumberM = phoneNumber;

        // 3 covers the setter bit (1) and the invalidation bit (2); either one rewrites every
        // view.
        if ((flags & 3) != 0) {
            // For a null entity all values keep their defaults: null text, not shuffled, and both
            // visibility inputs false, so both views get toVisibility(false).
            if (PhoneNumberM != null) {
                // read PhoneNumber.backData
                javaLangBooleanPhoneNumberBackData = PhoneNumberM.isBackData();
                // read PhoneNumber.visibleNumberBtn
                javaLangBooleanPhoneNumberVisibleNumberBtn = PhoneNumberM.isVisibleNumberBtn();
                // read PhoneNumber.convertString()
                javaLangStringPhoneNumberConvertString = PhoneNumberM.convertString();
                // read PhoneNumber.isShuffled
                phoneNumberMIsShuffle = PhoneNumberM.isShuffled();
            }

            TextViewBindingAdapter.setText(textNumber, javaLangStringPhoneNumberConvertString);
            ViewAttributeAdapter.setShuffled(textNumber, phoneNumberMIsShuffle);
            // textNumber's visibility follows visibleNumberBtn and the image's follows backData.
            // For example, an entity with visibleNumberBtn false and backData true hides the
            // number and shows the image.
            textNumber.setVisibility(FamilyBindingAdapters.toVisibility(javaLangBooleanPhoneNumberVisibleNumberBtn));
            AccidentRegistExit.setVisibility(FamilyBindingAdapters.toVisibility(javaLangBooleanPhoneNumberBackData));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing it in, because a full pass covers the setter bit too.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
