/*
 * Binds a Notice into an expandable row with a title, a formatted creation date and content shown
 * as plain text or parsed HTML. setData stores the notice, so a click on binding.F can emit it to
 * its publishSubject. The isSelected flag controls whether the content is expanded and which arrow
 * binding.E shows.
 */
package com.valdevio.dallalia.component

import a7.NoticeItemBinding
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.hospital.Notice
import ja.ItemData
import org.joda.time.DateTime
import va.DateFormatter2
import logging.Logger

class NoticeItemView(context: Context) : ItemView(context) {
    private val binding: NoticeItemBinding
    private var notice: Notice? = null

    init {
        binding = NoticeItemBinding.inflate(
                LayoutInflater.from(context), this, true)

        applyDefaultLayoutParams()

        // Before setData, or when the notice has no subject, a click only logs.
        binding.F.setOnClickListener {
            Logger.log("click")
            notice?.let {
                it.publishSubject?.onNext(it)
            }
        }
    }

    private fun setTitle(title: String?) {
        binding.I.text = title
    }

    private fun setNoticeCreateDate(createdAt: String?) {
        // The date string goes through Joda's DateTime constructor before formatting.
        binding.G.text = DateFormatter2.formatDate(DateTime(createdAt))
    }

    fun setContent(contentType: String?, content: String?) {
        // Only the exact value "TEXT" is shown raw; any other type, including null, is parsed as
        // HTML, in compact mode on API 24+.
        binding.H.text = when (contentType) {
            "TEXT" -> content
            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(content)
            }
        }
    }

    private fun setNoticeSelected(isSelected: Boolean) {
        binding.H.visibility = if (isSelected) View.VISIBLE else View.GONE

        binding.E.setImageResource(if (isSelected) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)

        // Precondition: itemData must be a non-null Notice, since this unchecked cast throws
        // otherwise.
        val notice: Notice = itemData as Notice

        this.notice = notice
        setTitle(notice.title)
        setNoticeCreateDate(notice.createdAt)
        setContent(notice.contentType, notice.content)
        setNoticeSelected(notice.isSelected)
    }
}
