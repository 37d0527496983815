/*
 * isEnabled is hard-wired to return true and consults nothing else.
 */
package app.vaccination.detail;

public abstract class VaccinationDetailFeatureFlag
{
    public static boolean isEnabled()
    {
        return true;
    }
}
