/*
 * Defines a closed set of serializable navigation targets, each a data class that also implements
 * one of the Params interfaces, so callers can match on the sealed type and read id, title and the
 * extra field for that kind. Every subclass except PreviousScreen computes isDeepLink from whether
 * its title is empty, while PreviousScreen stores it as a constructor value.
 */
package com.valdevio.dallalia.shared.model.membership

import java.io.Serializable

sealed class Destination: Serializable {
    /**
     * Params is nested in Destination but does not extend it, so code typed on a Params interface
     * alone cannot rely on getting a Destination.
     */
    interface Params {
        val id: String
        val title: String
        val isDeepLink: Boolean

        interface DeepLink : Params {
            val url: String
        }

        interface Inspection : Params {
            val inspectionId: String
        }

        interface Receipt : Params {
            val entryPoint: String
            val serviceType: List<String>?
            val type: String
        }

        interface SolriVia : Params {
            val userSSN: String
        }
    }

    data class Infant(
        override val id: String,
        override val title: String,
    ) : Destination(), Params {
        /**
         * Only an empty title counts: Infant("a", "") is a deep link, but Infant("a", " ") is not.
         */
        override val isDeepLink: Boolean
            get() = title.isEmpty()
    }

    /**
     * Reception and Reservation hold the same fields, but data class equality also compares the
     * class, so instances of the two with equal values are never equal.
     */
    data class Reception(
        override val entryPoint: String,
        override val id: String,
        override val title: String,
        override val type: String,
        override val serviceType: List<String>?
    ) : Destination(), Params.Receipt {
        override val isDeepLink: Boolean
            get() = title.isEmpty()
    }

    data class Reservation(
        override val entryPoint: String,
        override val id: String,
        override val title: String,
        override val type: String,
        override val serviceType: List<String>?
    ) : Destination(), Params.Receipt {
        override val isDeepLink: Boolean
            get() = title.isEmpty()
    }

    data class SolriVia(
        override val id: String,
        override val title: String,
        override val userSSN: String
    ) : Destination(), Params.SolriVia {
        override val isDeepLink: Boolean
            get() = title.isEmpty()
    }

    data class MembershipDeepLink(
        override val id: String = "",
        override val title: String = "",
        override val url: String
    ) : Destination(), Params.DeepLink {
        override val isDeepLink: Boolean
            get() = title.isEmpty()
    }

    /**
     * The non-empty default title makes this false unless the caller passes an empty title.
     */
    data class MembershipSetting(
        override val id: String = "",
        override val title: String = "MyPageFragment",
        override val url: String = ""
    ) : Destination(), Params.DeepLink {
        override val isDeepLink: Boolean
            get() = title.isEmpty()
    }

    /**
     * With the default empty title, a receipt built from only id and inspectionId reports
     * isDeepLink as true.
     */
    data class InspectionReceipt(
        override val id: String,
        override val title: String = "",
        override val inspectionId: String
    ) : Destination(), Params.Inspection {
        override val isDeepLink: Boolean
            get() = title.isEmpty()
    }

    data class InspectionReservation(
        override val id: String,
        override val title: String = "",
        override val inspectionId: String
    ) : Destination(), Params.Inspection {
        override val isDeepLink: Boolean
            get() = title.isEmpty()
    }

    /**
     * Here isDeepLink does not depend on the title, so an empty title still leaves it false by
     * default.
     */
    data class PreviousScreen(
        override val id: String = "",
        override val isDeepLink: Boolean = false,
        override val title: String = ""
    ) : Destination(), Params
}
