/*
 * View binding for the card item layout. bind looks up four required children of a
 * ConstraintLayout root and wraps them together with the root, and inflate builds the layout and
 * then calls bind. The lookups run in a fixed order and stop at the first missing view, whose
 * resource name goes into a NullPointerException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final TextView titleView;

    public CardItemBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView, @NonNull ImageView imageFirst, @NonNull ImageView textSecond, @NonNull TextView titleView) {
        this.rootView = root;
        this.cardView = cardView;
        this.imageFirst = imageFirst;
        this.imageSecond = textSecond;
        this.titleView = titleView;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View root) {
        // id is reassigned before each lookup, so after a failed lookup it still holds the id that
        // was not found, and the message at the end names that view.
        int id = ResourceIds.id2131297753;
        CardView cardView = (CardView) ViewBindings.findChildViewById(root, id);
        if (cardView != null) {
            id = ResourceIds.id2131297918;
            ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageFirst != null) {
                id = ResourceIds.id2131297919;
                ImageView textSecond = (ImageView) ViewBindings.findChildViewById(root, id);
                if (textSecond != null) {
                    id = ResourceIds.id2131297920;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (titleView != null) {
                        // The cast assumes the layout root is a ConstraintLayout; any other root
                        // type throws ClassCastException.
                        return new CardItemBinding((ConstraintLayout) root, cardView, imageFirst, textSecond, titleView);
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards lets the parent supply layout params
        // while bind still receives the inflated root. Inflating with true would return the parent
        // instead.
        View root = inflater.inflate(LayoutIds.cardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // With attachToParent true, the view is already in parent when bind runs, so a failed
        // lookup throws after the view has been added.
        return CardItemBinding.bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
