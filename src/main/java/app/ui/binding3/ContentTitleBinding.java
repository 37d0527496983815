/*
 * Holds the views of the content-title layout for data binding: a flow helper, header and footer
 * include bindings, an image and three text views. It inflates that layout through the data
 * binding runtime: inflateDefault delegates to inflate with no binding component, and inflate
 * casts the result of inflateInternal for LayoutIds.contentTitle to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class ContentTitleBinding extends ViewDataBinding {
    public final Flow flow;
    public final TitleIncludeBinding includeHeader;
    public final FooterIncludeBinding includeFooter;
    public final ImageView imageView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The three text views are assigned in argument order to title, subtitle and value, so callers
     * must pass them in that order. The int is handed unchanged to the ViewDataBinding
     * constructor.
     */
    public ContentTitleBinding(Object obj, View view, int i, Flow flow, TitleIncludeBinding titleIncludeBinding, FooterIncludeBinding footerIncludeBinding, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.flow = flow;
        this.includeHeader = titleIncludeBinding;
        this.includeFooter = footerIncludeBinding;
        this.imageView = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
    }

    public static ContentTitleBinding inflateDefault(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static ContentTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ContentTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.contentTitle, viewGroup, z, obj);
    }
}
