/*
 * Models list rows as a sealed hierarchy: singleton Header2 and Footer rows with fixed ids, and
 * Body rows whose id is passed in per instance along with their display fields.
 */
package com.valdevio.dallalia.feature.hospital.visit

import app.reception.ui.ReceptionButtons

sealed class ListItem2(open val id: String) {
    object Header2 : ListItem2(id = "Header")

    data class Body(
        override val id: String,
        val title: String,
        val openingTime: String,
        val isShowWaitingStatus: Boolean,
        val useDdocdoc: Boolean,
        val buttonType: ReceptionButtons,
        val showDivider: Boolean,
    ) : ListItem2(id = id)

    object Footer : ListItem2(id = "Footer")
}
