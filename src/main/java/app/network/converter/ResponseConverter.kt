package app.network.converter

/** The kotlinx-converter marker (network.AddressInfo) under the name that HospitalApi uses. */
typealias ResponseConverter = network.AddressInfo
