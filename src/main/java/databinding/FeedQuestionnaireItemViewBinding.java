/*
 * Wraps one questionnaire answer row: the two text views are found under the root and kept
 * alongside it, and getRoot hands back the row itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.R;

/**
 * View binding of feed_questionnaire_item_view: a questionnaire answer row (userTitleText, answerText).
 */
public final class FeedQuestionnaireItemViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView userTitleText;
    public final TextView answerText;

    /**
     * The private constructor leaves inflate and bind as the only ways to create an instance.
     */
    private FeedQuestionnaireItemViewBinding(LinearLayout rootView, TextView userTitleText, TextView answerText) {
        this.rootView = rootView;
        this.userTitleText = userTitleText;
        this.answerText = answerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the row gets no container layout parameters and is not attached anywhere.
     */
    public static FeedQuestionnaireItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedQuestionnaireItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_questionnaire_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches only the root's children, never the root itself, and
     * returns null for an absent id. Here those nulls go straight into the fields, whereas
     * FooterBinding throws on a missing view.
     */
    public static FeedQuestionnaireItemViewBinding bind(View rootView) {
        TextView userTitleText = ViewBindings.findChildViewById(rootView, R.id.userTitleText);
        TextView answerText = ViewBindings.findChildViewById(rootView, R.id.answerText);
        return new FeedQuestionnaireItemViewBinding((LinearLayout) rootView, userTitleText, answerText);
    }
}
