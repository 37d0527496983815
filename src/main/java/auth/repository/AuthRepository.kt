package auth.repository

/** The name AuthRepositoryImpl uses for auth.AuthRepository (the one the use cases and their factories name). */
typealias AuthRepository = auth.AuthRepository
