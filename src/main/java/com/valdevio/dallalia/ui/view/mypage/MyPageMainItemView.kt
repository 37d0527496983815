/*
 * Builds a card-style item whose title, icon and background come from XML attributes, by inflating
 * a card binding and adding its root as a child. The attribute constructor reads all three values,
 * inflates the binding and then applies them, because every setter writes into that binding. A
 * missing icon or background attribute aborts inflation with an InflateException, while a missing
 * title becomes empty. The code-only constructor sets none of these, so title stays uninitialized
 * until assigned.
 */
package com.valdevio.dallalia.ui.view.mypage

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.di.StyleableIds
import app.ui.binding3.CardItemBinding
import androidx.core.content.ContextCompat

class MyPageMainItemView : FrameLayout {
    private lateinit var mainView: CardItemBinding
    lateinit var title: String

    constructor(context: Context) : super(context) {
        initBinding()
    }

    @SuppressLint("ResourceType")
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val attr = context.obtainStyledAttributes(attributeSet, StyleableIds.MyPageMainItemView)
        // orEmpty turns an absent title into an empty string, so title is always initialized on
        // this path.
        title = attr.getString(StyleableIds.itemTitle).orEmpty()
        val image = attr.getResourceId(StyleableIds.itemIcon, 0)
        val background = attr.getResourceId(StyleableIds.itemBackground, 0)

        // Must run before the setters below, which all write into mainView.
        initBinding()
        setIcon(image)
        setItemTitle(title)
        setBackground(background)

        attr.recycle()
    }

    private fun setItemTitle(title: String) {
        mainView.titleView.text = title
    }

    fun setBadgeVisible(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden badge takes no space.
        mainView.imageSecond.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun initBinding() {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added explicitly by addView.
        mainView = CardItemBinding.inflate(inflater, this, false)
        addView(mainView.root)
    }

    /**
     * Takes a color resource id, not a color value. The id is resolved through ContextCompat.
     */
    fun setBackground(color: Int) {
        // Zero is what getResourceId returns when the attribute is missing, so an item without a
        // background cannot be inflated.
        if (color == 0) throw InflateException("not found itemBackground MyPageMainItemView attribute")

        mainView.cardView.setCardBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setIcon(icon: Int) {
        if (icon == 0) throw InflateException("not found itemIcon MyPageMainItemView attribute")

        mainView.imageFirst.setImageResource(icon)
    }
}
