/*
 * Implements PreferenceService by delegating to AuthRemoteSource. syncPreferences passes its flag
 * straight through, and loadPreferences casts the delegate's result to DocumentSettingData before
 * converting it to a domain entity.
 */
package app.document.repository

import app.document5.PreferenceService
import com.valdevio.dallalia.data.model.document.DocumentSettingData
import document.mapper2.toDocumentSettingEntity
import remote.AuthRemoteSource

class DocumentSettingRepositoryImpl(
    private val documentSettingDataSource: AuthRemoteSource
) : PreferenceService {

    override suspend fun syncPreferences(page: Boolean) =
        documentSettingDataSource.requestLogin(page)

    /**
     * If requestLogout returns anything other than a DocumentSettingData, this cast throws
     * ClassCastException before any mapping happens.
     */
    override suspend fun loadPreferences() =
        (documentSettingDataSource.requestLogout() as DocumentSettingData).toDocumentSettingEntity()

}
