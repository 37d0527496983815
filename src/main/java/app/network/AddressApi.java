package app.network;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.address.AddressesEntity;

/**
 * Every call takes a Continuation last and returns a bare Object; latitude and longitude are plain doubles
 * with no range check here.
 */
public interface AddressApi {

    Object getAddresses(Continuation continuation);

    Object getDefaultAddress(Continuation continuation);

    Object createAddress(AddressesEntity.Request request, Continuation continuation);

    Object updateAddress(String addressId, AddressesEntity.Request request, Continuation continuation);

    Object findNearbyAddresses(double latitude, double longitude, Continuation continuation);

    Object getAddress(String addressId, Continuation continuation);

    Object checkDeliveryArea(double latitude, double longitude, Continuation continuation);

    Object deleteAddress(String addressId, Continuation continuation);

    Object setDefaultAddress(String addressId, Continuation continuation);

    Object getAddressSuggestions(String query, Continuation continuation);

    Object geocodeLocation(double latitude, double longitude, Continuation continuation);
}
