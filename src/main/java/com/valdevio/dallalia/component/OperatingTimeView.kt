/*
 * Turns the DayOfWeek schedule of a Hospital or DrugStore into rows of OperatingTimeItemView in a
 * recycler list. setData picks the schedule. buildTimeObservable merges those of the first five
 * entries that share hours into one row per group, then appends each later entry as its own row.
 * subscribeTimes clears the adapter, adds each emitted row and, when the stream ends, pads the
 * list to an even count before notifying the adapter. The adapter is the shared state: each call
 * to subscribeTimes empties and refills it.
 */
package com.valdevio.dallalia.component

import databinding.OperatingTimeViewBinding
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.DayOfWeek
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.OperatingTime
import io.reactivex.Observable
import recycler.AlarmAdapter
import recycler.ItemData
import kotlin.jvm.internal.Ref

class OperatingTimeView(context: Context, attributeSet: AttributeSet): ItemView(context, attributeSet) {

    /**
     * Only this many leading schedule entries are grouped by shared hours; entries after them are
     * listed one by one.
     */
    private val maxItems = 5
    val adapter = AlarmAdapter(context)
    val binding = OperatingTimeViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Counts adapter items, including any null padding item added in onTerminate.
     */
    val operatingTimeList: Int
        get() = adapter.itemSize()

    init {
        binding.recyclerView.adapter = adapter

        adapter.setItemView(OperatingTimeItemView::class.java)
    }

    /**
     * Example: if the first five entries share the same start and end, they form one row with
     * index 0. Its day text is their five labels joined by ", ", and its time is the first entry's
     * start~end. A sixth entry with a start time follows as index 1. Groups keep the order in
     * which their hours first appear.
     */
    fun buildTimeObservable(schedule: ArrayList<DayOfWeek>): Observable<OperatingTime>  {
        return schedule.take(maxItems)
            .filter { it.startTime != null}
            .groupBy {
                it.startTime + it.endTime
            }
            .let { observable ->
                val index = Ref.IntRef()

                // One counter serves the grouped rows and the trailing rows, so their indices run
                // on without gaps. The counter belongs to the returned Observable, so subscribing
                // to it again continues the count instead of restarting it.
                Observable.fromIterable(observable.values)
                    .map {
                        OperatingTime(
                            index = index.element++,
                            day = it.joinToString(transform = DayOfWeekTextMapper),
                            time = "${it[0].startTime}~${it[0].endTime}"
                        )
                    }
                    .concatWith(
                        Observable.fromIterable(
                            schedule.takeLast(schedule.size - maxItems)
                        )
                            .filter { hasStartTime(it) }
                            .map { operatingTime ->
                                OperatingTime(
                                    index = index.element++,
                                    day = operatingTime.dayOfWeekTxt,
                                    time = operatingTime.let { "${it.startTime}~${it.endTime}" }
                                )
                            }
                    )
            }
    }

    @SuppressLint("CheckResult")
    fun subscribeTimes(observable: Observable<OperatingTime>) {
        // Clearing first means each schedule replaces the earlier rows instead of appending to
        // them. With the synchronous source built above, every row and the padding are added
        // before subscribe returns.
        adapter.clearItems()
        observable
            .doAfterTerminate { onTerminate(this) }
            .subscribe { addTime(it) }
    }

    override fun setData(item: ItemData?) {
        super.setData(item)

        val schedule = when (item) {
            is Hospital -> {
                item.schedules
            }
            is DrugStore -> {
                item.schedule
            }
            else -> {
                null
            }
        }

        schedule?.let {
            adapter.setItemView(OperatingTimeItemView::class.java)
            subscribeTimes(buildTimeObservable(it))
        }
    }

    /**
     * Passed to joinToString as the transform, turning each grouped DayOfWeek into its
     * dayOfWeekTxt.
     */
    private object DayOfWeekTextMapper: ((DayOfWeek) -> CharSequence) {
        override fun invoke(dayOfWeek: DayOfWeek) = dayOfWeek.dayOfWeekTxt
    }

    companion object {
        private fun hasStartTime(it: DayOfWeek) =
            it.startTime != null

        private fun onTerminate(view: OperatingTimeView) {
            // 항목 수가 홀수이면 빈 항목을 하나 더 추가
            if (view.operatingTimeList % 2 != 0) {
                view.adapter.addItem(null)
            }
            view.adapter.notifyItems()
        }

        private fun OperatingTimeView.addTime(time: OperatingTime) {
            adapter.addItem(time)
        }
    }
}
