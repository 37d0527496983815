/*
 * Saves accounts and reads recentLoginAccount, which returns the account saved last and maps its
 * provider text to a LoginType, such as kakao to KAKAO_TALK. The short sleeps keep save times
 * apart, so the order between saves is certain.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import com.valdevio.dallalia.presentation.enumeration.LoginType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The last sign-in account offered on the login screen: the most recently saved one, by provider. */
class LoginAccountTest {
    @Test
    fun theMostRecentlySavedAccountComesBackWithItsLoginType() {
        LoginAccount("user-a", "kakao", "a@example.com").saveLocalDB()
        Thread.sleep(5)
        LoginAccount("user-b", "naver", "b@example.com").saveLocalDB()
        assertEquals("user-b", LoginAccount.recentLoginAccount?.id)
        assertEquals(LoginType.NAVER, LoginAccount.recentLoginAccount?.loginType)

        Thread.sleep(5)
        // Saving an existing account again moves it back to the top.
        LoginAccount("user-a", "kakao", "a@example.com").saveLocalDB()
        assertEquals("user-a", LoginAccount.recentLoginAccount?.id)
        assertEquals(LoginType.KAKAO_TALK, LoginAccount.recentLoginAccount?.loginType)

        // Once the top account is deleted, the next most recent one is returned.
        LoginAccount("user-a", "kakao", "a@example.com").deleteLoginType()
        assertEquals("user-b", LoginAccount.recentLoginAccount?.id)
    }
}
