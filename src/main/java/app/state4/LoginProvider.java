/*
 * Lists five login providers, each pairing a lowercase provider key with a Korean label, exposed
 * through getProvider and getTypeName.
 */
package app.state4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 로그인 프로바이더.
 */
public enum LoginProvider
{
    KAKAO("kakao", "카카오"),
    LOCAL("local", "이메일"),
    FACEBOOK("facebook", "페이스북"),
    APPLE("apple", "애플"),
    NAVER("naver", "네이버");

    /**
     * Built once from values() at class load, so getEntries returns the same shared list in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String provider;
    private final String typeName;

    LoginProvider(final String provider, final String typeName)
    {
        this.provider = provider;
        this.typeName = typeName;
    }

    public static EnumEntries getEntries()
    {
        return $ENTRIES;
    }

    public final String getProvider()
    {
        return this.provider;
    }

    public final String getTypeName()
    {
        return this.typeName;
    }
}
