/*
 * Wraps the notice_item_fold layout; bind looks up five children by id and passes them in order as
 * E, F, G, H and I, which receive the views with ids noticeArrow, noticeHeader, noticeDate,
 * noticeContent and noticeTitle.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the notice_item_fold layout (a folding notice row: the arrow, the header, the date, the content and the title).
 */
public final class NoticeItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView E;
    public final LinearLayout F;
    public final TextView G;
    public final TextView H;
    public final TextView I;

    public NoticeItemBinding(LinearLayout rootView, ImageView E, LinearLayout F, TextView G, TextView H, TextView I) {
        this.root = rootView;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static NoticeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the new root rather than parent; the
        // manual addView below then attaches it when asked.
        View root = inflater.inflate(R.layout.notice_item_fold, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NoticeItemBinding bind(View rootView) {
        // Any id missing from the layout leaves its field null, since the findViewById results go
        // in unchecked.
        return new NoticeItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.noticeArrow),
                rootView.findViewById(R.id.noticeHeader),
                rootView.findViewById(R.id.noticeDate),
                rootView.findViewById(R.id.noticeContent),
                rootView.findViewById(R.id.noticeTitle));
    }
}
