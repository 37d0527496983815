package domain

/** The name HomeRepositoryImpl uses for home.HomeRepository (the one the use cases' factories name). */
typealias HomeRepository = home.HomeRepository
