/*
 * Models each mutually exclusive state of the growth view as one sealed subtype, so a when over it
 * can be exhaustive. Idle carries nothing, and every other state holds only its own data.
 */
package app.growth2

import app.kids.growth.KidsGrowthManagementState
import com.valdevio.dallalia.shared.model.kids.GraphData
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.user.FamilyEntity
import com.valdevio.dallalia.shared.model.kids.GrowthChartData

sealed class GrowthState {
    object Idle : GrowthState()

    data class OverAgeInfo(val name : String): GrowthState()

    /**
     * Pairs one kid and growth type with chart points, viewport bounds and baselines, all held as
     * strings.
     */
    data class Graph(
        val kid: FamilyEntity.Response,
        val description: Description,
        val type: KidsGrowthType,
        val graphData: GraphData,
        val chart: List<GrowthChartData>, val minMaxViewPort : List<String>, val baseLines : List<List<String>>
    ) : GrowthState() {
        /**
         * Empty leaves nothing to describe, while Growth carries the betweenGrowth difference as a
         * Double.
         */
        sealed class Description {
            object Empty : Description()
            data class Growth(val betweenGrowth : Double) : Description()
        }
    }

    data class History(val items: List<GrowthHistory>) : GrowthState()

    data class Result(
        val type: KidsGrowthType,
        val registerDate : String,
        val measurement: Double,
        val growthState : Status2,
    ) : GrowthState(){
        /**
         * Each status fixes its own Korean display label.
         */
        sealed class Status2(val label : String){
            object Under : Status2("부족")
            object Normal : Status2("적정")
            object Over : Status2("과다")
        }
    }

    /**
     * Holds an Int percentile beside four Double bounds, and nothing here enforces their order.
     */
    data class Percentile(
        val percentile: Int,
        val type: KidsGrowthType,
        val smallest: Double,
        val smaller : Double,
        val bigger : Double,
        val biggest : Double,
        val profile: KidsGrowthManagementState.Image
    ): GrowthState()
}
