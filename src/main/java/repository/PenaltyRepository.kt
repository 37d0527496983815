package repository

/** The name PenaltyHistoryRepositoryImpl uses for penalty.PenaltyRepository (the one the use cases' factories name). */
typealias PenaltyRepository = penalty.PenaltyRepository
