/*
 * Abstract data binding for a panel of four text views: title, subtitle, detail and footer. The
 * constructor stores the views in that order. Both inflate overloads end in inflateInternal with
 * LayoutIds.panel, no parent and no attaching, and cast the result to PanelBinding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import w2.ViewDataBinding;

public abstract class PanelBinding extends databinding.ViewDataBinding
{
    public final TextView detailView;
    public final TextView footerView;
    public final TextView subtitleView;
    public final TextView titleView;
    
    /**
     * SimpleBinding passes these from its view array slots 4, 3, 2 and 1, in that order.
     */
    public PanelBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView titleView, final TextView subtitleView, final TextView detailView, final TextView footerView) {
        super(bindingComponent, view, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
    }
    
    public static PanelBinding inflate(final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }
    
    public static PanelBinding inflate(final LayoutInflater layoutInflater, final Object component) {
        return (PanelBinding) inflateInternal(layoutInflater, LayoutIds.panel, null, false, component);
    }
}
