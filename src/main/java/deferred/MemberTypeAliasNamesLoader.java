/*
 * Holds a LoadedMemberScope and defers LoadedMemberScope.loadTypeAliasNames on it until invoke,
 * returning whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class MemberTypeAliasNamesLoader implements NoArgFunction {
    public final LoadedMemberScope target;

    public MemberTypeAliasNamesLoader(LoadedMemberScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.loadTypeAliasNames(target);
    }
}
