package app.infant.repository

/** The name InfantRepositoryImpl uses for infant.InfantRepository (the one the use cases' factories name). */
typealias InfantRepository = infant.InfantRepository
