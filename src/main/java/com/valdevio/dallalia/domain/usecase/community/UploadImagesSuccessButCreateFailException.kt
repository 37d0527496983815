/*
 * Exception that carries a list of images, with no message or cause.
 */
package com.valdevio.dallalia.domain.usecase.community

import com.valdevio.dallalia.domain.entity.community.ImageForUpload

class UploadImagesSuccessButCreateFailException(val images: List<ImageForUpload>) : Exception()
