/*
 * Keeps the recent search history in Realm, with each entry numbered by a rising recentID. save
 * stamps an entry with the current date and gives it the next id. The delete methods remove the
 * oldest entry, one entry matching a text, or every entry, each inside use so the instance closes.
 * get, getFirstItemASC and getFirstItemDES return live results from an instance they leave open.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import android.annotation.SuppressLint
import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.RecentSearchedRealm
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import org.joda.time.DateTime
import util.DateFormatter2

class RecentSearched {

	/**
	 * The next id is the current maximum plus one inside the same transaction; an empty table
	 * gives 1, and a maximum of 7 gives 8.
	 */
	private fun createRealmObject(realm: Realm, searchText: String?, searchType: String?, date: String) {
		realm.executeTransaction {
			val nextID = realm.where(RecentSearchedRealm::class.java).max("recentID")
			val recentID = if (nextID == null) 1 else nextID.toInt() + 1
			val recentSearchedRealm = RecentSearchedRealm(recentID = recentID, searchText = searchText, searchType = searchType, date = date)
			realm.insert(recentSearchedRealm)
		}
	}

	@SuppressLint("CheckResult")
	fun deleteFirstItem() {
		initRealmInstance().use { realm ->
			realm.executeTransaction {
				val result = it.where(RecentSearchedRealm::class.java).sort("recentID", Sort.ASCENDING).findFirst()
				if (result != null) {
					result.deleteFromRealm()
				}
			}
		}
	}

	@SuppressLint("CheckResult")
	fun deleteSearchedKeyword(searchText: String?) {
		initRealmInstance().use { realm ->
			realm.executeTransaction {
				it.where(RecentSearchedRealm::class.java).equalTo("searchText", searchText).findFirst()?.deleteFromRealm()
			}
		}
	}

	@SuppressLint("CheckResult")
	fun deleteSearchedKeywordAll() {
		initRealmInstance().use { realm ->
			realm.executeTransaction {
				val allResult = it.where(RecentSearchedRealm::class.java).findAll()
				allResult?.deleteAllFromRealm()
			}
		}
	}

	@SuppressLint("CheckResult")
	fun get(): RealmResults<RecentSearchedRealm> {
		// The returned results stay tied to the instance opened here, which is not closed.
		return initRealmInstance().where(RecentSearchedRealm::class.java).findAll()
	}

	@SuppressLint("CheckResult")
	fun getFirstItemASC(): RecentSearchedRealm? {
		val result = initRealmInstance().where(RecentSearchedRealm::class.java).sort("recentID", Sort.ASCENDING).findFirst()
		return result
	}

	@SuppressLint("CheckResult")
	fun getFirstItemDES(): RecentSearchedRealm? {
		val result = initRealmInstance().where(RecentSearchedRealm::class.java).sort("recentID", Sort.DESCENDING).findFirst()
		return result
	}

	/**
	 * Each call gets an instance from RealmConfig.realmConfig that the caller must close.
	 */
	fun initRealmInstance(): Realm {
		return Realm.getInstance(RealmConfig.realmConfig)
	}

	@SuppressLint("CheckResult")
	fun save(searchText: String?, searchType: String?) {
		val realm = initRealmInstance()
		val date = DateTime.now()
		val dateStr = DateFormatter2.format(date)
		realm.use {
			createRealmObject(it, searchText = searchText, searchType = searchType, date = dateStr)
		}
	}

}
