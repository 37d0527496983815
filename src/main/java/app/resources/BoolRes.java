/*
 * Three public, non-final static int values, boolIdLowA to boolIdLowC, that any code may reassign.
 */
package app.resources;

public abstract class BoolRes {

    public static int boolIdLowA = 2131361794;
    public static int boolIdLowB = 2131361839;
    public static int boolIdLowC = 2131361851;
}
