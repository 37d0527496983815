/*
 * Holds the family detail dialog's views: the close and detail frames, the family type icon, the
 * name, the QR image and its make text, the privacy container, the edit button, two Groups and a
 * guideline. The constructor looks each one up by id and stores the root as given. The inflate
 * variants read dialog_family_detail, and bind wraps a view that is already inflated; all three
 * end in the constructor.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of res/layout/dialog_family_detail.xml (FamilyDetailDialog): its views, found by id.
 */
public final class DialogFamilyDetailBinding implements ViewBinding {
    private final View root;
    public final FrameLayout frameClose;
    public final ImageView ivFamilyType;
    public final TextView tvName;
    public final FrameLayout frameDetail;
    public final ImageView ivRatioQr;
    public final TextView tvMake;
    /**
     * Each Group sets the visibility of all the views it references together, so a single
     * visibility call on either one switches its whole set.
     */
    public final Group groupHasQr;
    public final Group groupNoneQr;
    /**
     * A Guideline is an invisible ConstraintLayout anchor; holding it lets code move it at run
     * time, for example with setGuidelinePercent.
     */
    public final Guideline guidelineQr;
    public final FrameLayout containerPrivacy;
    public final Button buttonFamilyEdit;

    private DialogFamilyDetailBinding(View root) {
        this.root = root;
        this.frameClose = root.findViewById(R.id.frameClose);
        this.ivFamilyType = root.findViewById(R.id.ivFamilyType);
        this.tvName = root.findViewById(R.id.tvName);
        this.frameDetail = root.findViewById(R.id.frameDetail);
        this.ivRatioQr = root.findViewById(R.id.ivRatioQr);
        this.tvMake = root.findViewById(R.id.tvMake);
        this.groupHasQr = root.findViewById(R.id.groupHasQr);
        this.groupNoneQr = root.findViewById(R.id.groupNoneQr);
        this.guidelineQr = root.findViewById(R.id.guidelineQr);
        this.containerPrivacy = root.findViewById(R.id.containerPrivacy);
        this.buttonFamilyEdit = root.findViewById(R.id.buttonFamilyEdit);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DialogFamilyDetailBinding inflate(LayoutInflater inflater) {
        return new DialogFamilyDetailBinding(inflater.inflate(R.layout.dialog_family_detail, null, false));
    }

    public static DialogFamilyDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with false and added afterwards, so root is the dialog layout
        // itself and not the parent.
        View root = inflater.inflate(R.layout.dialog_family_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogFamilyDetailBinding(root);
    }

    public static DialogFamilyDetailBinding bind(View view) {
        return new DialogFamilyDetailBinding(view);
    }
}
