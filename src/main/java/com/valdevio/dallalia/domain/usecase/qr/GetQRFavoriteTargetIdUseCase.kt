/*
 * Reads the QR favorite target id from the repository, returning its nullable result unchanged.
 */
package com.valdevio.dallalia.domain.usecase.qr

import favorite.QrFavoriteRepository

class GetQRFavoriteTargetIdUseCase(
    private val qrFavoriteRepository: QrFavoriteRepository
) {

    operator fun invoke(): String? {
        return qrFavoriteRepository.get()
    }
}
