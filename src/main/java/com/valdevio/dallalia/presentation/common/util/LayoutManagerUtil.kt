/*
 * Builds RecyclerView grid layout managers whose vertical scrolling is turned off, for grids
 * placed where the grid itself should not scroll.
 */
package com.valdevio.dallalia.presentation.common.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class LayoutManagerUtil {

    companion object{

        /**
         * @count RecyclerView에 넣기 위한, 세로 스크롤이 막힌 GridLayoutManager 생성
         */
        fun setGridLayoutManager(context : Context, spanCount : Int) : GridLayoutManager {
            return object : GridLayoutManager(context, spanCount) {
                /**
                 * Returning false makes the grid refuse vertical scroll.
                 */
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

    }

}
