/*
 * Holds the section showing drug stores near a hospital and the hospital location, plus the same
 * header fields as other AbsHospitalItem sections. writeToParcel writes the layout type, drug
 * stores and location first, each behind a presence flag, then the header. createFromParcel reads
 * the same fields in the same order.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.LayoutType
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Location

data class HospitalNearMedical(
    var type: LayoutType?,
    val drugStores: ArrayList<DrugStore>?,
    var hospitalLocation: Location?,
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean
) : Parcelable, AbsHospitalItem() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        val typeEnum = type
        if(typeEnum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is written by its name, so the reading side needs a constant with the same
            // name; valueOf throws IllegalArgumentException otherwise.
            out.writeString(typeEnum.name)
        }

        val drugStoreList = drugStores
        if(drugStoreList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size follows the presence flag, so a null list and an empty list stay distinct:
            // null writes 0, while an empty list writes 1 and then 0.
            out.writeInt(drugStoreList.size)
            for(store in drugStoreList) {
                store.writeToParcel(out, flags)
            }
        }

        val location = hospitalLocation
        if(location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }

        out.writeString(groupType)
        out.writeString(littleTitle)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeInt(if(isExpanded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HospitalNearMedical> {
        override fun createFromParcel(parcel: Parcel): HospitalNearMedical {
            // The flag is read first; a nonzero flag means a name string follows.
            val type = parcel.readInt()
            val typeEnum: LayoutType? =
                if(type != 0) LayoutType.valueOf(parcel.readString()!!)
                else null

            var drugStores: ArrayList<DrugStore>? = null
            // A 0 flag leaves drugStores null and skips the size read entirely.
            if(parcel.readInt() != 0) {
                val size = parcel.readInt()
                val stores = ArrayList<DrugStore>(size)
                for(index in 0 until size) {
                    stores.add(DrugStore.createFromParcel(parcel))
                }
                drugStores = stores
            }

            val hospitalLocation =
                if(parcel.readInt() != 0) Location.createFromParcel(parcel)
                else null

            // The header strings come after the three optional blocks, so they are read correctly
            // only if each block consumed exactly the values it wrote.
            val groupType = parcel.readString()!!
            val littleTitle = parcel.readString()!!
            val title = parcel.readString()
            val subTitle = parcel.readString()
            val isExpanded = parcel.readInt() != 0

            return HospitalNearMedical(
                typeEnum,
                drugStores,
                hospitalLocation,
                groupType,
                littleTitle,
                title,
                subTitle,
                isExpanded
            )
        }

        override fun newArray(size: Int): Array<HospitalNearMedical?> {
            return arrayOfNulls(size)
        }

    }
}
