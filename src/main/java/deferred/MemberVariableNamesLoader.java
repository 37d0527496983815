/*
 * Holds a LoadedMemberScope and defers LoadedMemberScope.loadVariableNames on it until invoke,
 * returning whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class MemberVariableNamesLoader implements NoArgFunction {
    public final LoadedMemberScope target;

    public MemberVariableNamesLoader(LoadedMemberScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.loadVariableNames(target);
    }
}
