/*
 * Abstract base binding for a screen with three icons, a barrier, a title, a message and a
 * CommonButton, carrying a LoginViewModel2 variable; instances come from the inflate methods,
 * which inflate LayoutIds.screenLayout through ViewDataBinding.inflateInternal.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.core_design.component.CommonButton;

import app.di.LayoutIds;
import login.LoginViewModel2;

public abstract class ScreenBinding extends ViewDataBinding {

    public final Barrier barrier;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final CommonButton actionButton;
    public final TextView messageText;
    public final TextView titleText;
    public LoginViewModel2 viewModel;

    /**
     * Views bind by position: the first TextView becomes titleText, the CommonButton becomes
     * actionButton and the second TextView becomes messageText, so callers must pass them in that
     * order.
     */
    public ScreenBinding(Object obj, View view, int i, Barrier barrier, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, CommonButton commonButton, TextView textView2) {
        super(obj, view, i);
        this.barrier = barrier;
        this.iconFirst = imageView;
        this.iconSecond = imageView2;
        this.iconThird = imageView3;
        this.titleText = textView;
        this.actionButton = commonButton;
        this.messageText = textView2;
    }

    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The result is cast to ScreenBinding, and z decides whether the inflated view is attached
        // to viewGroup.
        return (ScreenBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.screenLayout, viewGroup, z, obj);
    }
}
