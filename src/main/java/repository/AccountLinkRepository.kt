package repository

import app.remote.CertificationApi

/**
 * The account-link repository that PutAccountLocalLinkUseCase is built with: the calls of
 * CertificationApi (data.repository.AccountLinkRepositoryImpl implements them).
 */
interface AccountLinkRepository : CertificationApi
