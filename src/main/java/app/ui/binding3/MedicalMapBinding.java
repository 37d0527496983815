/*
 * Abstract data binding for a hospital map screen. It holds a MapView, a medical list item view, a
 * floating button, a back button, a marker icon, a title and several layout containers as final
 * fields, plus a HospitalMapViewModel variable. It has no inflate helper, so a subclass supplies
 * the views through the constructor and implements setPresenter.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.hospitalmap.HospitalMapViewModel;
import com.valdevio.dallalia.component.OvalFloatingButton;
import com.valdevio.dallalia.ui.view.medical.MedicalListItemView;
import com.naver.maps.map.MapView;
import databinding.ViewDataBinding;

public abstract class MedicalMapBinding extends ViewDataBinding {
    public final RelativeLayout bottomLayout;
    public final ImageButton backButton;
    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    public final OvalFloatingButton floatingButton;
    public final LinearLayout contentLayout;
    public final MedicalListItemView listItemView;
    public final MapView mapView;
    public final ImageView markerIcon;
    public final TextView titleText;
    public final LinearLayout toolbarLayout;
    /**
     * Not final and null until a subclass's setPresenter writes it.
     */
    public HospitalMapViewModel presenter;

    /**
     * The parameter order differs from the field order: bottomLayout is second to last and
     * backButton is last. A subclass must pass its views in exactly this sequence.
     */
    public MedicalMapBinding(Object obj, View view, int i, ImageView imageView2, ConstraintLayout constraintLayout, OvalFloatingButton ovalFloatingButton, LinearLayout linearLayout, MedicalListItemView medicalListItemView, MapView mapView2, ImageView imageView3, TextView textView, RelativeLayout relativeLayout, LinearLayout linearLayout2, ImageButton imageButton) {
        super(obj, view, i);
        this.imageView = imageView2;
        this.rootLayout = constraintLayout;
        this.floatingButton = ovalFloatingButton;
        this.contentLayout = linearLayout;
        this.listItemView = medicalListItemView;
        this.mapView = mapView2;
        this.markerIcon = imageView3;
        this.titleText = textView;
        this.bottomLayout = relativeLayout;
        this.toolbarLayout = linearLayout2;
        this.backButton = imageButton;
    }

    public abstract void setPresenter(HospitalMapViewModel hospitalMapViewModel);
}
