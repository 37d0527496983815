/*
 * Holds the video call screen's views: the local and remote SurfaceViewRenderer surfaces, the
 * control buttons, overlays, indicators and the hospital name label, all found by id in the
 * constructor. The binding evaluates no layout expressions. executeBindings is empty, nothing is
 * observed and no rebind is ever pending, so the binding itself never changes these views; code
 * changes them through the fields.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.draroria.sdk.view.SurfaceViewRenderer;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/fragment_untact_calling.xml (the video call): its views found by id;
 * variable 144 is the screen's view model, which the layout reads nothing from.
 */
public class FragmentUntactCallingBinding extends ViewDataBinding {
    public final ConstraintLayout clCalling;
    public final ConstraintLayout clControl;
    public final ConstraintLayout clLocal;
    public final CardView cvSmallVideo;
    public final FrameLayout flOverlay;
    public final Guideline guideline;
    public final ImageButton ibtnCamera;
    public final ImageButton ibtnDeny;
    public final ImageButton ibtnMic;
    public final ImageButton ibtnVideo;
    public final ImageView ivMicOff;
    public final ImageView ivNetworkStatus;
    public final ImageView ivSwapLocal;
    public final ImageView ivSwapRemote;
    public final LinearLayout llLocalControls;
    public final LinearLayout llLocalOverlay;
    public final LinearLayout llRemoteControls;
    public final LinearLayout llRemoteOverlay;
    public final SurfaceViewRenderer svrLocal;
    public final SurfaceViewRenderer svrRemote;
    public final TextView tvHospitalName;

    /**
     * The constructor is public and takes the binding component, which is passed to the base
     * class. Any lookup that misses leaves its field null.
     */
    public FragmentUntactCallingBinding(Object bindingComponent, View root) {
        // Zero local field slots: no LiveData or observable is ever registered, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.clCalling = root.findViewById(R.id.clCalling);
        this.clControl = root.findViewById(R.id.clControl);
        this.clLocal = root.findViewById(R.id.clLocal);
        this.cvSmallVideo = root.findViewById(R.id.cvSmallVideo);
        this.flOverlay = root.findViewById(R.id.flOverlay);
        this.guideline = root.findViewById(R.id.guideline);
        this.ibtnCamera = root.findViewById(R.id.ibtnCamera);
        this.ibtnDeny = root.findViewById(R.id.ibtnDeny);
        this.ibtnMic = root.findViewById(R.id.ibtnMic);
        this.ibtnVideo = root.findViewById(R.id.ibtnVideo);
        this.ivMicOff = root.findViewById(R.id.ivMicOff);
        this.ivNetworkStatus = root.findViewById(R.id.ivNetworkStatus);
        this.ivSwapLocal = root.findViewById(R.id.ivSwapLocal);
        this.ivSwapRemote = root.findViewById(R.id.ivSwapRemote);
        this.llLocalControls = root.findViewById(R.id.llLocalControls);
        this.llLocalOverlay = root.findViewById(R.id.llLocalOverlay);
        this.llRemoteControls = root.findViewById(R.id.llRemoteControls);
        this.llRemoteOverlay = root.findViewById(R.id.llRemoteOverlay);
        this.svrLocal = root.findViewById(R.id.svrLocal);
        this.svrRemote = root.findViewById(R.id.svrRemote);
        this.tvHospitalName = root.findViewById(R.id.tvHospitalName);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so the base class never reports pending work.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots exist, so no change can ever require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for id 144 without storing the value, and false for every other id.
        return variableId == 144;
    }
}
