/*
 * Caches one user's DI value in Realm under the user id. get returns the cached value when it is
 * not empty; otherwise it asks the server, blocking the caller, and caches the answer through
 * save. save replaces any existing row for the id, and delete removes it.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.UserDiRealm
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.shared.model.user.UserNameCheckInfoEntity
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import logging.Logger2

class SaveUserDi(val userId: String) {

	fun delete() {
		val config = RealmConfig.realmConfig
		val realm = Realm.getInstance(config)
		try {
			val result = realm.where(UserDiRealm::class.java).equalTo("id", userId).findFirst()
			realm.executeTransaction { result?.deleteFromRealm() }
		} finally {
			realm.close()
		}
	}

	/**
	 * Blocks the calling thread until the request ends; subscribeOn only moves the request onto
	 * the io scheduler.
	 */
	fun get(): String? {
		val config = RealmConfig.realmConfig
		val realm = Realm.getInstance(config)
		val result = realm.where(UserDiRealm::class.java).equalTo("id", userId).findFirst()
		var userDi: String? = result?.userDi
		realm.close()
		if (!userDi.isNullOrEmpty()) {
			return userDi
		}
		// 로컬에 di 가 없으면 api 로 조회 후 저장
		val response: UserNameCheckInfoEntity.Response? = try {
			Retro.instance.userService.getUserNameCheckInfo()
				.subscribeOn(Schedulers.io())
				.blockingGet()
		} catch (e: Exception) {
			e.message?.let { Logger2.error(it) }
			null
		}
		if (response == null) {
			return null
		}
		userDi = response.di
		// The fetched value is written back so that later calls do not reach the server.
		save(userDi)
		return userDi
	}

	fun save(userDi: String) {
		Logger2.debug("save user di")
		val config = RealmConfig.realmConfig
		val realm = Realm.getInstance(config)
		try {
			val result = realm.where(UserDiRealm::class.java).equalTo("id", userId).findFirst()
			// The old row is removed in its own committed transaction before the insert.
			realm.executeTransaction { result?.deleteFromRealm() }
			realm.beginTransaction()
			val userDiRealm = UserDiRealm(userId, userDi)
			realm.insert(userDiRealm)
			realm.commitTransaction()
		} catch (e: Exception) {
			// Cancels a transaction left open by a failed insert or commit, then rethrows to the
			// caller.
			if (realm.isInTransaction) realm.cancelTransaction()
			throw e
		} finally {
			realm.close()
		}
	}
}
