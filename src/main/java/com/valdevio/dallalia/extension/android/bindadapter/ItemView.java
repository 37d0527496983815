/*
 * A FrameLayout that keeps the Context it was created with and a single ItemData value.
 * setContentView inflates a layout as its child, and initLayoutParams makes it full width with its
 * height wrapping its content. The data is only stored and returned; it is not pushed into the
 * inflated views.
 */
package com.valdevio.dallalia.extension.android.bindadapter;

import model.ItemData;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class ItemView extends FrameLayout {
    public Context context;
    public ItemData data;

    public ItemView(Context context) {
        super(context);
        this.context = context;
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    public ItemData getData() {
        return data;
    }

    public void setContentView(int layoutResId) {
        // attachToRoot is true, so the inflated root becomes a child of this view. A second call
        // adds another child.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
    }

    public void setData(ItemData data) {
        this.data = data;
    }
}
