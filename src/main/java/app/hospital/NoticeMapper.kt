package app.hospital

import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity

/**
 * Every mapped notice starts unselected; isSelected is never taken from the response.
 */
fun HospitalNoticeEntity.Response.toNotice(): Notice {
    return Notice(
        id = id,
        title = title,
        content = content,
        hospital = hospital,
        contentType = contentType,
        createdAt = createdAt,
        updatedAt = updatedAt,
        isSelected = false
    )
}
