package app.repository.hospital

import app.mapper.crm.toTorroVelExistResultEntity
import com.valdevio.dallalia.data.model.crm.TorroVelExistResultData
import com.valdevio.dallalia.domain.entity.crm.TorroVelExistResultEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Adapts the toTorroVelExistResultEntity extension into an RxJava Function so it can be passed
 * to map.
 */
class TorroVelExistResultMapFunction : Function<TorroVelExistResultData, TorroVelExistResultEntity> {
    override fun apply(data: TorroVelExistResultData): TorroVelExistResultEntity {
        return data.toTorroVelExistResultEntity()
    }

    /**
     * The class holds no state, so one instance can be shared by every caller.
     */
    companion object {
        val instance = TorroVelExistResultMapFunction()
    }
}
