/*
 * Abstract binding holding one HospitalListBadgeInfo variable; HospitalBadgeBindingImpl implements
 * setBadgeInfo to store it and redraw the badges.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.presentation.model.search.HospitalListBadgeInfo;

// 병원 배지 바인딩
public abstract class HospitalBadgeBinding extends ViewDataBinding {

    public HospitalListBadgeInfo badgeInfo;

    public HospitalBadgeBinding(Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setBadgeInfo(HospitalListBadgeInfo badgeInfo);
}
