package temperature

import com.valdevio.dallalia.shared.model.pediatric.temperature.FeverReducerEntity
import com.valdevio.dallalia.shared.model.pediatric.temperature.RecommendFeverReducerEntity
import io.reactivex.Single

/**
 * The fever-reducer reference lists (all reducers, the doses in cc and in mg) and the bookmarked
 * reducers, as the temperature use cases call them.
 */
interface FeverReducerRepository {
    fun getFeverReducerList(): Single<List<FeverReducerEntity.Response>>
    fun getCCList(): Single<List<RecommendFeverReducerEntity.Response>>
    fun getMGList(): Single<List<RecommendFeverReducerEntity.Response>>
    fun getBookmarkList(): Single<List<String>>
}
