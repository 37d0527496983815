/*
 * Describes an address management screen as one immutable State plus two families of messages:
 * FetchAction values, each wrapping one value of the same type as a State field, and SideEffect
 * values, which are one-shot commands such as showing a snackbar, navigating, asking for location
 * permission or finishing. State holds an ordered list of Address entries that mixes real saved
 * addresses with fixed entries for current location, registration, adding and a max-limit marker.
 * Every Address variant writes itself to an Android Parcel and rebuilds itself through its own
 * CREATOR, so the list can cross a Parcel boundary.
 */
package com.valdevio.dallalia.feature.user.address.management

import android.os.Parcel
import android.os.Parcelable

sealed interface AddressManagementMutate {

    /**
     * A default State has an empty default id, no addresses and every flag false, so a freshly
     * created screen shows nothing and is not loading.
     */
    data class State(
        val defaultAddressId: String = "",
        val isNeedRefresh: Boolean = false,
        val isEditButtonVisible: Boolean = false,
        val addresses: List<Address> = emptyList(),
        val isLoading: Boolean = false,
    ) {

        /**
         * Abstract rather than sealed, so a when over Address cannot be proven exhaustive and
         * needs an else branch. Each subclass brings its own Parcelable code, and the id given to
         * the constructor is overridden by the data subclasses' own id property.
         */
        abstract class Address(open val id: String) : Parcelable {
            data class Home(
                override val id: String,
                val name: String,
                val address: String,
                val isDefault: Boolean,
                val latitude: Double,
                val longitude: Double,
            ) : Address(id), Parcelable {
                /**
                 * The write order must match the read order in createFromParcel exactly, because a
                 * Parcel stores values by position and not by name. The Boolean is stored as an
                 * Int: true writes 1, which reads back as 1 != 0, giving true.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeString(name)
                    dest.writeString(address)
                    dest.writeInt(if (isDefault) 1 else 0)
                    dest.writeDouble(latitude)
                    dest.writeDouble(longitude)
                }

                override fun describeContents(): Int = 0

                /**
                 * A companion object named CREATOR gives Home the static CREATOR field that
                 * Android looks up when it unparcels this class.
                 */
                companion object CREATOR : Parcelable.Creator<Home> {
                    override fun createFromParcel(parcel: Parcel): Home {
                        // Each readString()!! throws a NullPointerException if the Parcel holds a
                        // null string at that position.
                        return Home(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt() != 0,
                            parcel.readDouble(),
                            parcel.readDouble()
                        )
                    }

                    override fun newArray(size: Int): Array<Home?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Every CurrentLocation built without an explicit id shares the id "location".
             */
            data class CurrentLocation(
                override val id: String = "location",
                val isPermissionAllowed: Boolean,
            ) : Address(id), Parcelable {
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeInt(if (isPermissionAllowed) 1 else 0)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Parcelable.Creator<CurrentLocation> {
                    override fun createFromParcel(parcel: Parcel): CurrentLocation {
                        // Reads the id first and the permission flag second, mirroring
                        // writeToParcel.
                        return CurrentLocation(parcel.readString()!!, parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<CurrentLocation?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Has the same fields and the same Parcel layout as Home, so the bytes alone cannot
             * tell the two apart. Which type comes back depends only on which CREATOR reads them.
             */
            data class Other(
                override val id: String,
                val name: String,
                val address: String,
                val isDefault: Boolean,
                val latitude: Double,
                val longitude: Double,
            ) : Address(id), Parcelable {
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeString(name)
                    dest.writeString(address)
                    dest.writeInt(if (isDefault) 1 else 0)
                    dest.writeDouble(latitude)
                    dest.writeDouble(longitude)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Parcelable.Creator<Other> {
                    override fun createFromParcel(parcel: Parcel): Other {
                        return Other(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt() != 0,
                            parcel.readDouble(),
                            parcel.readDouble()
                        )
                    }

                    override fun newArray(size: Int): Array<Other?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * A data object has a single instance, so its id is always "RegisterAnything" and
             * equality is by identity.
             */
            data object RegisterAnything : Address("RegisterAnything"), Parcelable {
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                override fun describeContents(): Int = 0

                @JvmField
                val CREATOR: Parcelable.Creator<RegisterAnything> = object : Parcelable.Creator<RegisterAnything> {
                    override fun createFromParcel(parcel: Parcel): RegisterAnything {
                        // The Int is read only to move the Parcel position past the marker that
                        // writeToParcel wrote. Both branches return the same instance.
                        return if (parcel.readInt() == 1) RegisterAnything else RegisterAnything
                    }

                    override fun newArray(size: Int): Array<RegisterAnything?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Uses the same single-instance Parcel pattern as RegisterAnything: it writes a marker
             * of 1 and always reads back the one instance.
             */
            data object RegisterHome : Address("RegisterHome"), Parcelable {
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                override fun describeContents(): Int = 0

                @JvmField
                val CREATOR: Parcelable.Creator<RegisterHome> = object : Parcelable.Creator<RegisterHome> {
                    override fun createFromParcel(parcel: Parcel): RegisterHome {
                        return if (parcel.readInt() == 1) RegisterHome else RegisterHome
                    }

                    override fun newArray(size: Int): Array<RegisterHome?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Fixed entry with id "Add", parcelled with the same one-Int marker pattern.
             */
            data object Add : Address("Add"), Parcelable {
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                override fun describeContents(): Int = 0

                @JvmField
                val CREATOR: Parcelable.Creator<Add> = object : Parcelable.Creator<Add> {
                    override fun createFromParcel(parcel: Parcel): Add {
                        return if (parcel.readInt() == 1) Add else Add
                    }

                    override fun newArray(size: Int): Array<Add?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Fixed entry with id "MaxLimit", parcelled with the same one-Int marker pattern.
             */
            data object MaxLimit : Address("MaxLimit"), Parcelable {
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                override fun describeContents(): Int = 0

                @JvmField
                val CREATOR: Parcelable.Creator<MaxLimit> = object : Parcelable.Creator<MaxLimit> {
                    override fun createFromParcel(parcel: Parcel): MaxLimit {
                        return if (parcel.readInt() == 1) MaxLimit else MaxLimit
                    }

                    override fun newArray(size: Int): Array<MaxLimit?> {
                        return arrayOfNulls(size)
                    }
                }

            }
        }

    }

    /**
     * Each action carries exactly one value. For example, FetchAddresses holds a whole replacement
     * list, not a change to the current one.
     */
    sealed interface FetchAction : AddressManagementMutate {
        data class FetchEditButtonVisible(val visible: Boolean) : FetchAction
        data class FetchLoading(val visible: Boolean) : FetchAction
        data class FetchNeedRefresh(val needRefresh: Boolean) : FetchAction
        data class FetchAddresses(val addresses: List<State.Address>) : FetchAction
        data class FetchDefaultAddressId(val id: String) : FetchAction
    }

    /**
     * These carry no state of their own and only describe a one-time request to the UI.
     */
    sealed interface SideEffect : AddressManagementMutate {
        /**
         * The message is shown exactly as given.
         */
        data class ShowSnackBar(val message: String) : SideEffect
        data object NaviToAddHomeAddress : SideEffect
        data object NaviToAddOtherAddress : SideEffect
        data object NaviToAddressEdit : SideEffect
        data object RequestLocationPermission : SideEffect
        data object CheckLocationSettings : SideEffect
        data object PostEventBus : SideEffect
        data object Finish : SideEffect
    }
}
