package app.drugstore.repository2

import app.drugstore.api.DrugstoreRequestApi
import app.drugstore.toResult
import app.drugstore2.DrugstoreApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.drugstore.BookMark
import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.drugstore.RequestChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 약국 관련 요청 처리를 담당하는 Repository 구현체
 *
 * [DrugstoreApi] 인터페이스를 구현하여 약국 검색, 상세 조회,
 * 즐겨찾기 관리 등의 기능을 제공합니다.
 *
 * @property remoteDataSource 원격 데이터 소스 (DrugstoreRequestApi)
 */
internal class DrugStoreRepositoryImpl(
    private val remoteDataSource: DrugstoreRequestApi
) : DrugstoreApi {

    /**
     * 약국 검색 요청을 제출합니다.
     *
     * @param payload 검색 조건
     * @return API 응답 결과
     */
    override suspend fun submitDrugstoreRequest(payload: Map<String, String>) =
        remoteDataSource.submitDrugstoreQuery(payload).toResult()

    /**
     * 약국 정보 변경 요청을 제출합니다.
     *
     * @param request 변경 요청 데이터
     * @return 변경 요청 결과
     */
    override suspend fun requestChange(request: RequestChange) =
        remoteDataSource.submitRequestChange(request)

    /**
     * 약국 즐겨찾기를 토글합니다.
     *
     * 이미 즐겨찾기된 경우 해제하고, 아닌 경우 추가합니다.
     *
     * @param id 토글할 약국 ID
     * @param isFavorite 현재 즐겨찾기 상태
     * @return 변경된 즐겨찾기 상태를 담은 Flow
     */
    override fun fetchDrugstores(
        id: String,
        isFavorite: Boolean
    ): Flow<UiState<BookMark>> = flow<UiState<BookMark>> {
        // The emitted state is the inverse of isFavorite: true yields false with the release
        // message, and false yields true with the registration message.
        if (isFavorite) {
            val msg = "찜한 약국이 해제되었습니다."
            // The remote call runs before emit, so if it throws, no Success is emitted and the
            // failure goes to catch.
            remoteDataSource.fetchDrugstoreStatus(id)
            emit(UiState.Success(BookMark(isFavorite = false, message = msg)))
        } else {
            val msg = "찜한 약국으로 등록되었습니다."
            remoteDataSource.cancelDrugstoreRequest(id)
            emit(UiState.Success(BookMark(isFavorite = true, message = msg)))
        }
    }.catch {
        // An exception from either remote call becomes UiState.Error, so the collector receives a
        // state instead of an exception.
        emit(UiState.Error(it))
    }

    /**
     * 특정 약국의 상세 정보를 조회합니다.
     *
     * @param id 조회할 약국 ID
     * @return 약국 상세 정보를 담은 Flow
     */
    override fun fetchDrugstore(id: String): Flow<UiState<DrugStore.Detail>> {
        return flow<UiState<DrugStore.Detail>> {
            // A failed detail fetch emits UiState.Error through catch. No loading state is emitted
            // before the result.
            emit(UiState.Success(remoteDataSource.fetchDrugstoreDetail(id)))
        }.catch {
            emit(UiState.Error(it))
        }
    }
}
