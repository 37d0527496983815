/*
 * Saves a recent hospital search keyword through the remote data source and reports the outcome as
 * a UiState flow. invoke stamps the current time, while migrate keeps a date given by the caller.
 * Exceptions from either path are emitted as Error rather than thrown.
 */
package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import datasource.RemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SaveHospitalSearchRecentKeywordUseCase(
    private val hospitalSearchRepository: RemoteDataSource
) {
    operator fun invoke(
        keyword: String,
        type: String,
        recentKeywords: List<HospitalSearchRecentEntity.Response>
    ): Flow<UiState<String>> = flow<UiState<String>> {
        // Below twenty entries the keyword is saved directly; at exactly twenty, a keyword already
        // in the list is also saved directly.
        if (recentKeywords.size < 20) {
            hospitalSearchRepository.saveRecord(
                keyword,
                type,
                System.currentTimeMillis()
            )
        } else {
            // 동일 키워드가 있을 때
            if (recentKeywords.size == 20 &&
                recentKeywords.any { it.keyword == keyword }
            ) {
                hospitalSearchRepository.saveRecord(
                    keyword,
                    type,
                    System.currentTimeMillis()
                )
            } else {
                // The list has at least twenty entries here, so it is never empty and the entry
                // with the smallest date is found.
                val oldest = recentKeywords.minByOrNull { it.date } ?: return@flow
                hospitalSearchRepository.fetchRecordById(oldest.keyword)
                hospitalSearchRepository.saveRecord(
                    keyword,
                    type,
                    System.currentTimeMillis()
                )
            }
        }
        emit(UiState.Success(keyword))
    }.catch {
        emit(UiState.Error(it))
    }

    fun migrate(
        keyword: String,
        type: String,
        date: Long
    ): Flow<UiState<String>> = flow<UiState<String>> {
        // Keeps the supplied date, so migrated entries still take part in invoke's oldest-by-date
        // choice.
        hospitalSearchRepository.saveRecord(
            keyword,
            type,
            date
        )
        emit(UiState.Success(keyword))
    }.catch {
        emit(UiState.Error(it))
    }
}
