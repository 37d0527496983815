/*
 * Holds a LoadedMemberScope.MemberIndex and, on invoke, passes it to MemberIndex.loadIndexNames
 * and returns that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class IndexNamesLoader implements NoArgFunction {
    public final LoadedMemberScope.MemberIndex target;

    public IndexNamesLoader(LoadedMemberScope.MemberIndex target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.MemberIndex.loadIndexNames(target);
    }
}
