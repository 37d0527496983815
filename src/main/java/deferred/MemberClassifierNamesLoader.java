/*
 * Holds a LoadedMemberScope and defers LoadedMemberScope.loadClassifierNames on it until invoke,
 * returning whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class MemberClassifierNamesLoader implements NoArgFunction {
    public final LoadedMemberScope target;

    public MemberClassifierNamesLoader(LoadedMemberScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.loadClassifierNames(target);
    }
}
