/*
 * Holds typed references to a layout whose RelativeLayout root contains a LinearLayout, a title
 * TextView, a Button and a RecyclerView. inflate creates LayoutIds.layoutButtonRecycler detached,
 * optionally adds it to the parent, and passes it to bind. bind looks up the four children by id
 * and builds the holder only when all of them are found. The first missing child ends binding with
 * a NullPointerException that names its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRecyclerBinding implements ViewBinding {

    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootView;
    public final TextView titleText;

    public ButtonRecyclerBinding(RelativeLayout rl, LinearLayout ll, TextView tp, Button button, RecyclerView recyclerView) {
        this.rootView = rl;

        this.contentLayout = ll;
        this.titleText = tp;
        this.actionButton = button;

        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ButtonRecyclerBinding bind(View view) {

        // i always holds the id being looked up, so after a miss it still names that id for the
        // error message. Lookups run in the order content layout, title, button, recycler and stop
        // at the first null.
        int i = ResourceIds.contentLayout;


        LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ResourceIds.listTitleText;


            TextView textView = ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ResourceIds.actionButton;


                Button button = ViewBindings.findChildViewById(view, i);
                if (button != null) {
                    i = ResourceIds.itemRecyclerView;


                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {


                        // The bound root itself is cast to RelativeLayout, so a layout with any
                        // other root type throws ClassCastException here.
                        return new ButtonRecyclerBinding((RelativeLayout) view, linearLayout, textView, button, recyclerView);
                    }
                }
            }
        }


        String missingId = view.getResources().getResourceName(i);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonRecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false lets the parent supply layout params without attaching the view, because
        // the view is added explicitly below. viewGroup must therefore be non-null whenever
        // attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.layoutButtonRecycler, viewGroup, false);


        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
