/*
 * Wraps the titled_progress_bar layout: a LinearLayout root with a ProgressBar, an ImageView and
 * two TextViews for title and value; inflate creates the views and bind collects them by id into
 * public final fields.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the titled_progress_bar layout (a titled progress bar: its title, the bar with its thumb, and the value).
 */
public final class TitledProgressBarBinding implements ViewBinding {
    public final LinearLayout root;
    public final ProgressBar progress;
    public final ImageView progressImg;
    public final TextView progressTxtTitle;
    public final TextView progressTxtValue;

    public TitledProgressBarBinding(LinearLayout rootView, ProgressBar progress, ImageView progressImg, TextView progressTxtTitle, TextView progressTxtValue) {
        this.root = rootView;
        this.progress = progress;
        this.progressImg = progressImg;
        this.progressTxtTitle = progressTxtTitle;
        this.progressTxtValue = progressTxtValue;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TitledProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false for attach makes the call return the new root, not parent; the layout
        // params still come from parent when one is given.
        View root = inflater.inflate(R.layout.titled_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitledProgressBarBinding bind(View rootView) {
        // Each findViewById is unchecked, so a missing id leaves its field null, and a view of the
        // wrong type throws ClassCastException when it is passed to the constructor.
        return new TitledProgressBarBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.progress),
                rootView.findViewById(R.id.progressImg),
                rootView.findViewById(R.id.progressTxtTitle),
                rootView.findViewById(R.id.progressTxtValue));
    }
}
