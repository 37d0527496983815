/*
 * Downloads growth-chart percentile values and LMS parameters, merges them, stores them in Realm,
 * and answers chart queries from that store. get() starts a download only when the table is empty
 * and no download is running, guarded by a flag shared by all instances. save() attaches each
 * chart entry's LMS string, and createRealmObject writes the rows in an async transaction that
 * clears the flag when it ends. The query methods filter rows by measurement kind, gender, age and
 * percentile.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.none

import android.annotation.SuppressLint
import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.GrowthChartRealm
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.pediatric.PediatricStaticData
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import java.util.concurrent.atomic.AtomicBoolean

class GrowthChart {

    companion object {
        /**
         * Lives in the companion object, so a download started by one instance blocks every other
         * instance until the flag is reset.
         */
        private val isDownloading = AtomicBoolean(false)
    }

    private fun createRealmObject(realm : Realm, chartData : List<Result<PediatricStaticData>>) {

        // Both the success and the error callback reset the flag, so get() can start a new
        // download if the table is still empty.
        realm.executeTransactionAsync({

            chartData.forEach { result ->

                val typeStrings = result.type?.split(".")
                val lmsData = result.lmsData?.split(",")

                if (typeStrings != null && lmsData != null) {
                    for(item in result.items) {

                        // One row per percentile item: a type such as "x.y.3" gives kind "x",
                        // gender "y" and age 3, item.value becomes the percentile and item.key the
                        // chart value, and every row of one result shares the same L, M and S.
                        val data = it.createObject(GrowthChartRealm::class.java)
                        data.heightWeight = typeStrings[0]
                        data.gender = typeStrings[1]
                        data.age = typeStrings[2].toInt()
                        data.percentile = item.value
                        data.chartValue = item.key

                        data.l = lmsData[0]
                        data.m = lmsData[1]
                        data.s = lmsData[2]
                    }
                }
            }
        }, { isDownloading.set(false) }, { isDownloading.set(false) })

    }

    // 현재 나이를 포함한 최근 12 구간의 시작과 끝을 반환한다.
    private fun getOldAgeAndCurrentAge(age : Int) : Array<Int> {
        val lastAge : Int
        val firAge : Int

        // Gives a window of 13 ages counted inclusively: age 20 gives 8..20, and any age of 12 or
        // less gives 0..12.
        if (age > 12) {
            lastAge = age
            firAge = age - 12
        } else {
            lastAge = 12
            firAge = 0
        }

        return arrayOf(firAge, lastAge)
    }

    /**
     * Fills L, M and S on the first stored row of the same kind, gender and age that still lacks
     * them, one transaction per item; first() throws NoSuchElementException when no such row is
     * left.
     */
    private fun modifyRealmData(realm : Realm, chart: RealmResults<GrowthChartRealm>, chartData : List<Result<PediatricStaticData>>) {

        chartData.forEach { result ->
            val typeStrings = result.type?.split(".")
            val lmsData = result.lmsData?.split(",")

            if (typeStrings != null && lmsData != null) {
                for(item in result.items) {
                    chart.first { realmItem ->
                        (realmItem.heightWeight == typeStrings[0]
                                && realmItem.gender == typeStrings[1]
                                && realmItem.age == typeStrings[2].toInt()
                                && realmItem.l == null
                                && realmItem.m == null
                                && realmItem.s == null)
                    }.run {
                        realm.executeTransaction {
                            this.l = lmsData[0]
                            this.m = lmsData[1]
                            this.s = lmsData[2]
                        }
                    }
                }
            }
        }
    }

    private fun requestGrowthChartApi() : Single<Result<Result<PediatricStaticData>>> {
        return Retro.instance.ddocdocCdnServiceNoLogger.getGrowthChart()
    }

    private fun requestGrowthChartLMSApi() : Single<Result<Result<PediatricStaticData>>> {
        return Retro.instance.ddocdocCdnServiceNoLogger.getGrowthChartLMS()
    }

    @SuppressLint("CheckResult")
    fun get() {

        val realm = Realm.getInstance(RealmConfig.realmConfig)
        // 갯수가 0인경우에만 받아온다.
        val count = realm.where(GrowthChartRealm::class.java).findAll().size

        // compareAndSet claims the flag atomically, so only one caller proceeds; if rows already
        // exist, nothing is requested and the flag is left unchanged.
        if (count == 0 && isDownloading.compareAndSet(false, true)) {

            val growthChart = requestGrowthChartApi()
            val growthChartLMS = requestGrowthChartLMSApi()

            // Both requests run on the io scheduler and the pair arrives on the main thread; a
            // failure of either resets the flag, while on success it stays set until the write
            // ends.
            Singles.zip(growthChart, growthChartLMS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->

                    GrowthChart().run {
                        this.save(result.first,result.second)
                    }

                }, {
                    isDownloading.set(false)
                })
        }
    }

    /**
     * The percentile is stored as a string, so the median row is matched by "50"; no matching row
     * gives null.
     */
    fun getAverage(heightWeight : String?, gender: String?, age : Int) : String? {
        return Realm.getInstance(RealmConfig.realmConfig)
            .where(GrowthChartRealm::class.java)
            .equalTo("heightWeight", heightWeight)
            .equalTo("gender", gender)
            .equalTo("age", age)
            .findAll()
            .firstOrNull { data ->
                data.percentile == "50"
            }
            ?.chartValue
    }

    @SuppressLint("CheckResult")
    fun getBaseLines(heightWeight : String, gender: String, age : Int,
                     percentile : String) : Flowable<RealmResults<GrowthChartRealm>> {

        // The returned Flowable is Realm's live result stream, so it emits again when matching
        // rows change.
        val firAge = getOldAgeAndCurrentAge(age)[0]
        val lastAge = getOldAgeAndCurrentAge(age)[1]

        return Realm.getInstance(RealmConfig.realmConfig)
            .where(GrowthChartRealm::class.java)
            .equalTo("heightWeight", heightWeight)
            .equalTo("gender", gender)
            .equalTo("percentile", percentile)
            .between("age", firAge, lastAge)
            .findAll()
            .asFlowable()
    }

    /**
     * Keeps the percentile 1, 50 and 99 rows in Realm's result order, with no sorting by
     * percentile; a null chart value throws.
     */
    fun getChartDataList(heightWeight : String?, gender: String?, age : Int) : List<Float> {

        return Realm.getInstance(RealmConfig.realmConfig)
            .where(GrowthChartRealm::class.java)
            .equalTo("heightWeight", heightWeight)
            .equalTo("gender", gender)
            .equalTo("age", age)
            .findAll()
            .filter {  data ->
                data.percentile == "1" || data.percentile == "50" || data.percentile == "99"
            }
            .map { data ->
                data.chartValue!!.toFloat()
            }
            .toList()
    }

    /**
     * A null L, M or S is skipped, so later values move forward in the list; no matching row gives
     * an empty list.
     */
    fun getLMSData(heightWeight : String?, gender: String?, age : Int) : List<Double>{
        val data = Realm.getInstance(RealmConfig.realmConfig)
            .where(GrowthChartRealm::class.java)
            .equalTo("heightWeight", heightWeight)
            .equalTo("gender", gender)
            .equalTo("age", age)
            .findFirst()


        val dataList = ArrayList<Double>()

        data?.let { lmsData ->
            lmsData.l?.let {
                dataList.add(it.toDouble())
            }

            lmsData.m?.let {
                dataList.add(it.toDouble())
            }

            lmsData.s?.let {
                dataList.add(it.toDouble())
            }
        }

        return dataList
    }

    fun getMaxViewPort(heightWeight : String, gender: String, age : Int) : Flowable<RealmResults<GrowthChartRealm>> {

        val firAge = getOldAgeAndCurrentAge(age)[0]
        val lastAge = getOldAgeAndCurrentAge(age)[1]

        return Realm.getInstance(RealmConfig.realmConfig)
            .where(GrowthChartRealm::class.java)
            .equalTo("heightWeight", heightWeight)
            .equalTo("gender", gender)
            .equalTo("percentile", "99")
            .between("age", firAge, lastAge)
            .findAll()
            .asFlowable()
    }

    /**
     * Only the first age of the window is queried: for age 20 that is age 8.
     */
    fun getMinViewPort(heightWeight : String, gender: String, age : Int) : Flowable<RealmResults<GrowthChartRealm>> {

        val firAge = getOldAgeAndCurrentAge(age)[0]

        return Realm.getInstance(RealmConfig.realmConfig)
            .where(GrowthChartRealm::class.java)
            .equalTo("heightWeight", heightWeight)
            .equalTo("gender", gender)
            .equalTo("percentile", "1")
            .equalTo("age", firAge)
            .findAll()
            .asFlowable()
    }

    @SuppressLint("CheckResult")
    fun save(chartData: Result<Result<PediatricStaticData>>, chartLMSData: Result<Result<PediatricStaticData>>) {

        val realm = Realm.getInstance(RealmConfig.realmConfig)

        val ddAge = ArrayList<Result<PediatricStaticData>>()


        // The two lists are zipped by position and pairs with differing types are dropped; extra
        // items in the longer list are ignored.
        val data =  Observable.fromIterable(chartData.items)
        val lmsData =  Observable.fromIterable(chartLMSData.items)

        Observables.zip(data, lmsData).filter {
            it.first.type == it.second.type
        }.subscribe({ it->
            it.first.lmsData = it.second.items.joinToString(separator = ",") { data ->
                data.key
            }

            ddAge.add(it.first)
        },{
        })

        // fromIterable without a scheduler emits synchronously, so ddAge is already filled here;
        // errors in the zip reach the empty handler and are ignored.
        createRealmObject(realm, ddAge)
    }
}
