/*
 * Declares suspend-style address operations, each taking a trailing Kotlin Continuation and
 * returning Object, plus cache eviction inherited from CacheEvictor.
 */
package address;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.address.SaveAddressEntity;

import app.auth2.CacheEvictor;

public interface AddressService extends CacheEvictor {
    Object fetchAddresses(Continuation continuation);

    Object saveAddress(SaveAddressEntity.Request request, Continuation continuation);
}
