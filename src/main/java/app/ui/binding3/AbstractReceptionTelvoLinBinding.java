/*
 * Abstract binding base for a reception list item built from LayoutIds.receptionTelvoLinItem,
 * exposing twelve views as final fields fixed at construction. The two inflate overloads route
 * through ViewDataBinding.v with the caller's parent and attach flag. The telvoLin data field is
 * written by subclass setters and read back through getTelvoLin.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin;

import app.di.LayoutIds;
import databinding.ViewDataBinding;

/**
 * Base for bindings of LayoutIds.receptionTelvoLinItem that show one ReceptionTelvoLin:
 * name, address, phone, email, website and a status icon with text.
 */
public abstract class AbstractReceptionTelvoLinBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final TextView nameText;

    public final ConstraintLayout rootLayout;

    public final View divider;

    public final ImageView iconImage;

    public final Flow flow;

    public final TextView addressText;

    public final TextView phoneText;

    public final TextView emailText;

    public final TextView websiteText;

    public final ImageView statusImage;

    public final TextView statusText;

    /**
     * Null until assigned, and getTelvoLin returns it unchanged.
     */
    public ReceptionTelvoLin telvoLin;

    /**
     * Each view argument is stored in the field of the same role with no null checks, so whatever
     * the caller passes, including null, is kept as is.
     */
    public AbstractReceptionTelvoLinBinding(final Object bindingComponent, final View view, final int localFieldCount, final Barrier barrier, final TextView nameText, final ConstraintLayout rootLayout, final View divider, final ImageView iconImage, final Flow flow, final TextView addressText, final TextView phoneText, final TextView emailText, final TextView websiteText, final ImageView statusImage, final TextView statusText) {
        super(bindingComponent, view, localFieldCount);
        this.barrier = barrier;
        this.nameText = nameText;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.iconImage = iconImage;
        this.flow = flow;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.websiteText = websiteText;
        this.statusImage = statusImage;
        this.statusText = statusText;
    }

    /**
     * Passes a null binding component, while the parent and attach flag go through unchanged.
     */
    public static AbstractReceptionTelvoLinBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, b, null);
    }

    /**
     * Unlike the item bindings that take no parent, this overload forwards viewGroup and the flag
     * to ViewDataBinding.v and casts what it returns.
     */
    public static AbstractReceptionTelvoLinBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object bindingComponent) {
        return (AbstractReceptionTelvoLinBinding)ViewDataBinding.v(layoutInflater, LayoutIds.receptionTelvoLinItem, viewGroup, b, bindingComponent);
    }

    /**
     * The base class only declares the field and its getter, so each implementation must assign
     * telvoLin itself for getTelvoLin to see the value.
     */
    public abstract void setTelvoLin(final ReceptionTelvoLin p0);

    /**
     * Plain field read with no synchronization around it.
     */
    public ReceptionTelvoLin getTelvoLin(){
        return this.telvoLin;
    }
}
