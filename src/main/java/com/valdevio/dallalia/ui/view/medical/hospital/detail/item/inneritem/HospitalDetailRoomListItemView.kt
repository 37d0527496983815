/*
 * A treatment-room row that shows the room name, an optional doctor name and an optional notice.
 * When a notice exists, the notice button opens a NoticeDialog with that text. The click listener
 * is set once at inflation and reads the room that was last bound.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.item.inneritem

import adapter.ItemData
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.HospitalRoomItem
import databinding.RoomListItemBinding
import dialog.NoticeDialog

class HospitalDetailRoomListItemView(context: Context): ItemView(context) {

    /**
     * This is assigned in setData. A notice click before any bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var room: HospitalRoomItem

    val binding = RoomListItemBinding.inflate(LayoutInflater.from(context), this, true).apply {
        noticeButton.setOnClickListener { onNoticeClick(context, it) }
    }

    init {
        applyDefaultLayoutParams()
    }

    private fun onNoticeClick(context: Context, view: View) {

        // A null notice is passed as an empty string.
        NoticeDialog(
            context, "진료실 공지", "[진료실 공지]", room.notice ?: "",
            "TEXT", "확인", null, null
        ).show()
    }

    override fun setData(itemData: ItemData?) {
        // The cast requires a non-null HospitalRoomItem. Any other value throws a
        // ClassCastException.
        room = itemData as HospitalRoomItem

        binding.name.text = room.name

        binding.name.visibility = View.VISIBLE

        if (room.doctorName.isNullOrEmpty()) binding.doctorName.visibility = View.GONE
        else {
            binding.doctorName.text = room.doctorName
            binding.doctorName.visibility = View.VISIBLE
        }

        // A null or empty notice hides the button. Otherwise the notice text is also written into
        // noticeText.
        if (room.notice.isNullOrEmpty()) binding.noticeButton.visibility = View.GONE
        else {
            binding.noticeButton.visibility = View.VISIBLE
            binding.noticeText.text = room.notice
        }
    }
}
