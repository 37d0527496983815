/*
 * Contract with one boolean query, isAvailable, for implementers to answer.
 */
package app.state2;

public interface Availability {

    boolean isAvailable();

}
