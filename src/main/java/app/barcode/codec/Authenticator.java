/*
 * Validates a caller by checking a company id and company code against fixed literals and the
 * package name against allowedPackages. It returns true only when every check passes, and
 * otherwise throws IllegalArgumentException with a message naming the failed check.
 */
package app.barcode.codec;

public abstract class Authenticator
{
    /**
     * Package names that authenticate accepts; the comparison is exact and case-sensitive.
     */
    public static final String allowedPackages[] = {

            "com.valdevio.dallalia",
            "com.valdevio.dallalia.debug",

    };

    public static final boolean authenticate(String packageName, String companyId, String companyCode)
    {
        if (ByteDumper.isNullOrEmpty(packageName) || ByteDumper.isNullOrEmpty(packageName) || ByteDumper.isNullOrEmpty(companyId))
        {
            throw new IllegalArgumentException("Invalid parameter.");
        }
        if (!"valdevio00".equals(companyId))
        {
            throw new IllegalArgumentException("Invalid company id.");
        }
        if (!"<COMPANY_CODE>".equals(companyCode))
        {
            throw new IllegalArgumentException("Invalid company code.");
        }

        // flag turns true if any entry equals packageName. The loop keeps scanning after a match,
        // so a name listed twice still passes.
        boolean flag = false;
        for (int i = 0; i < allowedPackages.length; i++)
        {
            if (allowedPackages[i].equals(packageName))
            {
                flag = true;
            }
        }
        if (!flag)
        {
            throw new IllegalArgumentException("Authentication failed. Application id is not allowed");
        }

        return true;
    }
}
