package repository

import app.remote.MessageApi

/**
 * The medical-record repository that GetPenaltyInfoUseCase is built with: the calls of MessageApi
 * (penalty2.PenaltyRepositoryImpl implements them).
 */
interface MedicalRecordRepository : MessageApi
