package repository

/** The name EventRepositoryImpl and the use case use for event.DdocdocEventRepository (the one the factory names). */
typealias DdocdocEventRepository = event.DdocdocEventRepository
