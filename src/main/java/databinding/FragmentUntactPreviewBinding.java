/*
 * Holds the incoming call screen's views: the local preview surface, two labels, and the deny and
 * receive buttons, found by id. No expressions are bound, so the binding never updates these views
 * itself.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.draroria.sdk.view.SurfaceViewRenderer;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/fragment_untact_preview.xml (the incoming video call): its views found by
 * id; variable 144 is the screen's view model, which the layout reads nothing from.
 */
public class FragmentUntactPreviewBinding extends ViewDataBinding {
    public final SurfaceViewRenderer svrLocal;
    public final TextView tvHospitalTitle;
    public final TextView tvCallMessage;
    public final ImageButton ibtnDeny;
    public final ImageButton ibtnReceive;

    public FragmentUntactPreviewBinding(Object bindingComponent, View root) {
        // Zero observer slots: nothing is ever registered, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0);
        this.svrLocal = root.findViewById(R.id.svrLocal);
        this.tvHospitalTitle = root.findViewById(R.id.tvHospitalTitle);
        this.tvCallMessage = root.findViewById(R.id.tvCallMessage);
        this.ibtnDeny = root.findViewById(R.id.ibtnDeny);
        this.ibtnReceive = root.findViewById(R.id.ibtnReceive);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since nothing can become pending.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 144 is accepted and ignored; any other id returns false.
        return variableId == 144;
    }
}
