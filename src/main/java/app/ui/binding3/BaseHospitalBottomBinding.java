/*
 * Abstract base that holds a message TextView and a state ImageView, plus the
 * HospitalListBottomInfo they show; the concrete class decides how setInfo turns that info into
 * view content.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.presentation.model.search.HospitalListBottomInfo;

public abstract class BaseHospitalBottomBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageView;
    @NonNull
    public final ImageView stateIcon;

    /**
     * Assigning this field directly sets no dirty bit; the concrete setInfo does.
     */
    public HospitalListBottomInfo info;

    public BaseHospitalBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
                                        ,  TextView messageView,  ImageView stateIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
        this.stateIcon = stateIcon;
    }

    public abstract void setInfo(@Nullable HospitalListBottomInfo info);
}
