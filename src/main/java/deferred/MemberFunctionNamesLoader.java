/*
 * Holds a LoadedMemberScope and defers LoadedMemberScope.loadFunctionNames on it until invoke,
 * returning whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class MemberFunctionNamesLoader implements NoArgFunction {
    public final LoadedMemberScope target;

    public MemberFunctionNamesLoader(LoadedMemberScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.loadFunctionNames(target);
    }
}
