/*
 * Holds a LoadedMemberScope and defers LoadedMemberScope.loadAllNames on it until invoke,
 * returning that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class MemberAllNamesLoader implements NoArgFunction {
    public final LoadedMemberScope target;

    public MemberAllNamesLoader(LoadedMemberScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.loadAllNames(target);
    }
}
