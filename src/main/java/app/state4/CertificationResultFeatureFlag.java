/*
 * isEnabled returns the constant true; it reads no state or input.
 */
package app.state4;

public abstract class CertificationResultFeatureFlag
{
    public static boolean isEnabled()
    {
        return true;
    }
}
