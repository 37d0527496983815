package app.remote.api

/**
 * The address server service under the name app.data.address.AddressRepositoryImpl uses.
 */
typealias RemoteAddressApi = AddressApi
