package app.network;

import Pp.d_2;

import com.valdevio.dallalia.shared.model.address.AddressesEntity;

/**
 * Every call takes a d_2 last and returns a bare Object; latitude and longitude are plain doubles
 * with no range check here.
 */
public interface AddressApi {

    Object getAddresses(d_2 continuation);

    Object getDefaultAddress(d_2 continuation);

    Object createAddress(AddressesEntity.Request request, d_2 continuation);

    Object updateAddress(String addressId, AddressesEntity.Request request, d_2 continuation);

    Object findNearbyAddresses(double latitude, double longitude, d_2 continuation);

    Object getAddress(String addressId, d_2 continuation);

    Object checkDeliveryArea(double latitude, double longitude, d_2 continuation);

    Object deleteAddress(String addressId, d_2 continuation);

    Object setDefaultAddress(String addressId, d_2 continuation);

    Object getAddressSuggestions(String query, d_2 continuation);

    Object geocodeLocation(double latitude, double longitude, d_2 continuation);
}
