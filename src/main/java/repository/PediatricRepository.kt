package repository

import com.valdevio.dallalia.domain.entity.feed.FeedEntity
import com.valdevio.dallalia.domain.entity.infant.InfantScheduleBadgeResultEntity
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * A child's health records (create, update, delete), the parenting feed for a child and the
 * infant-schedule badge, as the pediatric use cases call them.
 */
interface PediatricRepository {
    fun postHealthInfo(userId: String?, childId: String, params: PediatricEntity.Request): Completable
    fun putHealthInfo(userId: String?, childId: String, params: PediatricEntity.Request): Completable
    fun deleteHealthInfo(userId: String?, childId: String, healthInfoId: String): Completable
    fun getFeedList(userId: String, childId: String): Single<List<FeedEntity>>
    fun getScheduleNewBadge(params: String): Single<InfantScheduleBadgeResultEntity>
}
