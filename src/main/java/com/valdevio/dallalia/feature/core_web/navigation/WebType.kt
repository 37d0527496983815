/*
 * Defines a closed set of Parcelable variants, each wrapping one Parcelable value that is also
 * passed up as the base class's payload. Each variant's parcel holds only that value, written with
 * writeParcelable and read back by its CREATOR through the variant's own class loader. Three
 * variants default the value to an empty Bundle, and the rest require one. A WebType must itself
 * go into a Parcel with writeParcelable, because the stored class name is what lets the reader
 * pick the variant.
 */
package com.valdevio.dallalia.feature.core_web.navigation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload

/**
 * payload and value hold the same object, since every subclass passes its value up as payload.
 * toCertificationType casts it whatever the subclass, giving null when the value is any other
 * type, such as the default empty Bundle.
 */
sealed class WebType(open val payload: Parcelable) : Parcelable {
    /** The certification flow this page was opened for (WebType.CERTIFICATION carries it), or null. */
    fun toCertificationType(): CertificationPayload? = payload as? CertificationPayload

    /**
     * Each subclass overrides this with its constructor property, so value takes part in the data
     * class's equals, hashCode and copy, while payload does not.
     */
    abstract val value: Parcelable

    /**
     * Defaults value to a new empty Bundle on each construction, so NORMAL() needs no argument and
     * serves as InternalWebPayload's default type.
     */
    data class NORMAL(override val value: Parcelable = Bundle()) : WebType(value) {
        /**
         * Writes only the wrapped value. writeParcelable stores the value's class name first so
         * createFromParcel can rebuild it, and which subclass this is gets recorded by whoever
         * writes this WebType.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Parcel can find it by that name on NORMAL when it rebuilds the object
         * from the stored class name.
         */
        companion object CREATOR : Parcelable.Creator<NORMAL> {
            /**
             * Resolves the value's class through NORMAL's class loader; the !! throws if the
             * parcel holds null, which writeToParcel never writes because value is non-null.
             */
            override fun createFromParcel(parcel: Parcel): NORMAL {
                return NORMAL(parcel.readParcelable<Parcelable>(NORMAL::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<NORMAL?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same single-value layout as NORMAL, also defaulting to an empty Bundle.
     */
    data class MEMBERSHIP_PAYMENT_METHOD(override val value: Parcelable = Bundle()) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MEMBERSHIP_PAYMENT_METHOD> {
            /**
             * The class loader used is this subclass's own, so the wrapped value's class must be
             * reachable from it.
             */
            override fun createFromParcel(parcel: Parcel): MEMBERSHIP_PAYMENT_METHOD {
                return MEMBERSHIP_PAYMENT_METHOD(
                    parcel.readParcelable<Parcelable>(MEMBERSHIP_PAYMENT_METHOD::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<MEMBERSHIP_PAYMENT_METHOD?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Third and last subclass with an empty-Bundle default; the subclasses below have no default
     * and must be given a value.
     */
    data class MEMBERSHIP_QUESTION(override val value: Parcelable = Bundle()) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MEMBERSHIP_QUESTION> {
            override fun createFromParcel(parcel: Parcel): MEMBERSHIP_QUESTION {
                return MEMBERSHIP_QUESTION(
                    parcel.readParcelable<Parcelable>(MEMBERSHIP_QUESTION::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<MEMBERSHIP_QUESTION?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Needs an explicit value, as do all the subclasses after it; otherwise it writes and reads
     * the same single value as NORMAL.
     */
    data class PRE_QUESTIONNAIRE(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PRE_QUESTIONNAIRE> {
            /**
             * Reading back a WebType yields this class only when the stored class name was
             * PRE_QUESTIONNAIRE, since the sealed base class has no CREATOR of its own.
             */
            override fun createFromParcel(parcel: Parcel): PRE_QUESTIONNAIRE {
                return PRE_QUESTIONNAIRE(
                    parcel.readParcelable<Parcelable>(PRE_QUESTIONNAIRE::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<PRE_QUESTIONNAIRE?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Identical parcel layout to PRE_QUESTIONNAIRE; only the stored class name tells the two
     * apart.
     */
    data class EMERGENCY_QUESTIONNAIRE(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EMERGENCY_QUESTIONNAIRE> {
            override fun createFromParcel(parcel: Parcel): EMERGENCY_QUESTIONNAIRE {
                return EMERGENCY_QUESTIONNAIRE(
                    parcel.readParcelable<Parcelable>(EMERGENCY_QUESTIONNAIRE::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<EMERGENCY_QUESTIONNAIRE?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-value layout; data class equality checks the class as well as value, so this and
     * another subclass holding the same value are not equal.
     */
    data class HEALTH_CHECKUP_QUESTIONNAIRE(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HEALTH_CHECKUP_QUESTIONNAIRE> {
            override fun createFromParcel(parcel: Parcel): HEALTH_CHECKUP_QUESTIONNAIRE {
                return HEALTH_CHECKUP_QUESTIONNAIRE(
                    parcel.readParcelable<Parcelable>(HEALTH_CHECKUP_QUESTIONNAIRE::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<HEALTH_CHECKUP_QUESTIONNAIRE?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class INFANT_EXAMINATION(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<INFANT_EXAMINATION> {
            /**
             * Rebuilds with INFANT_EXAMINATION's class loader; a value whose class it cannot load
             * makes readParcelable throw rather than return this object.
             */
            override fun createFromParcel(parcel: Parcel): INFANT_EXAMINATION {
                return INFANT_EXAMINATION(
                    parcel.readParcelable<Parcelable>(INFANT_EXAMINATION::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<INFANT_EXAMINATION?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the value toCertificationType reads when a CertificationPayload is wrapped, though the
     * cast succeeds for that type in any other subclass too.
     */
    data class CERTIFICATION(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CERTIFICATION> {
            override fun createFromParcel(parcel: Parcel): CERTIFICATION {
                return CERTIFICATION(parcel.readParcelable<Parcelable>(CERTIFICATION::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<CERTIFICATION?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ADDRESS(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ADDRESS> {
            override fun createFromParcel(parcel: Parcel): ADDRESS {
                return ADDRESS(parcel.readParcelable<Parcelable>(ADDRESS::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<ADDRESS?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class DDOCDOC_EVENT(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DDOCDOC_EVENT> {
            override fun createFromParcel(parcel: Parcel): DDOCDOC_EVENT {
                return DDOCDOC_EVENT(parcel.readParcelable<Parcelable>(DDOCDOC_EVENT::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<DDOCDOC_EVENT?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout again; copy(value = ...) goes through the constructor, so payload follows the
     * new value as well.
     */
    data class AGREEMENT(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AGREEMENT> {
            override fun createFromParcel(parcel: Parcel): AGREEMENT {
                return AGREEMENT(parcel.readParcelable<Parcelable>(AGREEMENT::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<AGREEMENT?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Last subclass; same one-value layout, rebuilt through its own CREATOR with its own class
     * loader.
     */
    data class CERTIFICATION_SIGN_IN(override val value: Parcelable) : WebType(value) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CERTIFICATION_SIGN_IN> {
            override fun createFromParcel(parcel: Parcel): CERTIFICATION_SIGN_IN {
                return CERTIFICATION_SIGN_IN(
                    parcel.readParcelable<Parcelable>(CERTIFICATION_SIGN_IN::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CERTIFICATION_SIGN_IN?> {
                return arrayOfNulls(size)
            }
        }
    }
}
