package com.valdevio.dallalia.domain.usecase.document

import documentstore.DocumentRepository

/**
 * Built by its factory for NewMedicalRecordViewModel, which takes it but calls none of its members.
 */
class GetPaperUnreadUseCase(
    private val documentRepository: DocumentRepository
)
