/*
 * Builds the ordered rows of the address management screen from the server's address items and a
 * chosen default id. The order is fixed: current location first, then the home row or a prompt to
 * register one, then each OTHER address in input order, and last an add row or a max-limit row.
 */
package com.valdevio.dallalia.feature.user.address.management

import app.config.LocationSource
import com.valdevio.dallalia.shared.model.address.AddressesEntity

internal class AddressListBuilder(
    private val locationManager: LocationSource
) {
    fun buildAddressStates(
        addresses: List<AddressesEntity.Response.Item>,
        defaultAddressId: String
    ): List<AddressManagementMutate.State.Address> {
        val states = mutableListOf<AddressManagementMutate.State.Address>()

        // 현재 위치 추가
        states.add(
            AddressManagementMutate.State.Address.CurrentLocation(
                isPermissionAllowed = !locationManager.isEnabled()
            )
        )

        // 집 주소 처리
        val homeAddr = addresses.find { it.type == AddressesEntity.Response.Item.AddressType.HOME }
        // 일반 주소 처리
        val otherAddrList =
            addresses.filter {
                it.type == AddressesEntity.Response.Item.AddressType.OTHER
            }

        // Only the first HOME item found is shown. With no home, an empty input gives
        // RegisterAnything, while a list holding only OTHER addresses gives RegisterHome.
        if (homeAddr != null) {
            states.add(
                AddressManagementMutate.State.Address.Home(
                    homeAddr.id,
                    homeAddr.name,
                    homeAddr.address.fullAddress,
                    isDefaultAddress(homeAddr, defaultAddressId),
                    homeAddr.position.lat,
                    homeAddr.position.lng
                )
            )
        } else {
            if (addresses.isEmpty()) {
                states.add(AddressManagementMutate.State.Address.RegisterAnything)
            } else {
                states.add(AddressManagementMutate.State.Address.RegisterHome)
            }
        }

        // 일반 주소 추가
        otherAddrList.forEach {
            states.add(
                AddressManagementMutate.State.Address.Other(
                    it.id,
                    it.name,
                    it.address.fullAddress,
                    isDefaultAddress(it, defaultAddressId),
                    it.position.lat,
                    it.position.lng
                )
            )
        }

        // 최대 추가 주소 제한 확인
        if (otherAddrList.size >= 4) {
            states.add(AddressManagementMutate.State.Address.MaxLimit)
        } else {
            states.add(AddressManagementMutate.State.Address.Add)
        }

        return states
    }

    private fun isDefaultAddress(
        addr: AddressesEntity.Response.Item,
        defaultAddressId: String
    ): Boolean {
        // An empty id falls back to the server's isDefault flag, and "location" marks no saved
        // address as default. Any other id marks only the matching item; for example, id "a2"
        // marks item a2 and no other.
        return if (defaultAddressId.isEmpty()) {
            addr.isDefault
        } else if (defaultAddressId == "location") {
            false
        } else {
            defaultAddressId == addr.id
        }
    }
}
