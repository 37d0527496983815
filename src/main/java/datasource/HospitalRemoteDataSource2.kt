package datasource

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity

/** The recommended hospitals' remote source: app.hospital.data.HospitalDataSource implements it over HospitalApi. */
interface HospitalRemoteDataSource2 {
    suspend fun getRecommendedHospitals(): ResultEntity<RecommendHospitalEntity.Response>
}
