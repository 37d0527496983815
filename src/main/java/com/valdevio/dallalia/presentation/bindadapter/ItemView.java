/*
 * A FrameLayout that serves as the parent for item views. A subclass calls setContentView to
 * inflate its layout straight into this frame, and keeps its bound ItemData through getData and
 * setData. applyDefaultLayoutParams sizes the frame to the parent's full width with a height that
 * follows its content.
 */
package com.valdevio.dallalia.presentation.bindadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import model.ItemData;

/**
 * itemView Layout 정의 기본 클래스
 *
 * */
public class ItemView extends FrameLayout {

    /**
     * Set by every constructor. setContentView inflates through this context, so it is in place
     * before any layout is loaded.
     */
    public Context context;

    public ItemData data;

    public ItemView(Context context) {
        super(context);
        this.context = context;
    }

    public ItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ItemData getData() {
        return data;
    }

    public void setData(ItemData data) {
        this.data = data;
    }

    public void setContentView(int layoutId) {
        // With attachToRoot true, the inflated views become children of this frame. A second call
        // adds a second copy rather than replacing the first.
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public void applyDefaultLayoutParams() {
        // Overrides any params from XML. Width is MATCH_PARENT and height is WRAP_CONTENT.
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
    }
}
