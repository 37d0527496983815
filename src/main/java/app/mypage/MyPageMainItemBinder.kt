/*
 * Static helper that passes a Boolean flag to a MyPageMainItemView's badge visibility.
 */
package app.mypage

import com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView

object MyPageMainItemBinder {
    @JvmStatic
    fun bindSelected(itemView: MyPageMainItemView, item: Boolean) {
        itemView.setBadgeVisible(item)
    }
}
