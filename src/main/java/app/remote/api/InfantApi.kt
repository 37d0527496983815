package app.remote.api

import com.valdevio.dallalia.shared.model.infant.InfantExamResultDataEntity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Exam and vaccination targets are read with GET and replaced with PUT on the same path. Updates
 * return nothing and throw on failure.
 */
interface InfantApi {

    /**
     * 영유아 검진 대상 체크 결과 조회
     */
    @GET("/v3/pediatric-examination-targets")
    suspend fun getInfantExamTargets(): InfantResultEntity.Response

    /**
     * 영유아 검진 대상 체크 결과 수정
     */
    @PUT("/v3/pediatric-examination-targets")
    suspend fun updateInfantExamTargets(@Body body: InfantResultEntity.Request)

    /**
     * 영유아 검진 받기
     */
    @PUT("/v3/pediatric-examinations/{examId}/result")
    suspend fun updateInfantExamResult(
        @Path("examId") examId: String,
        @Body body: InfantExamResultDataEntity.Request
    )

    /**
     * 영유아 예방접종 결과 수정
     */
    @PUT("/v3/pediatric-vaccination-targets")
    suspend fun updateVaccinationTargets(@Body body: VaccinationResultEntity.Request)

    /**
     * 영유아 예방 접종 대상 체크 결과 조회
     */
    @GET("/v3/pediatric-vaccination-targets")
    suspend fun getVaccinationTargets(): VaccinationResultEntity.Response
}
