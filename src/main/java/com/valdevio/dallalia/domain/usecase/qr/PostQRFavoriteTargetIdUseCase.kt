/*
 * Saves the given userId as the QR favorite target through the repository, without validating it.
 */
package com.valdevio.dallalia.domain.usecase.qr

import favorite.QrFavoriteRepository

class PostQRFavoriteTargetIdUseCase(
    private val qrFavoriteRepository: QrFavoriteRepository
) {

    operator fun invoke(userId: String) {
        qrFavoriteRepository.post(userId)
    }
}
