/*
 * Holds a LoadedMemberScope and defers LoadedMemberScope.loadClassNames on it until invoke,
 * returning whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class MemberClassNamesLoader implements NoArgFunction {
    public final LoadedMemberScope target;

    public MemberClassNamesLoader(LoadedMemberScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.loadClassNames(target);
    }
}
