/*
 * Pairs a LoadedMemberScope with a ProtoReader. When invoked, it passes both, scope first and
 * reader second, to LoadedMemberScope.MemberIndex.parseMembers and returns the result unchanged.
 */
package deferred;

import encoding.ProtoReader;
import functions.NoArgFunction;

public class MemberParser implements NoArgFunction {
    public final ProtoReader context;
    public final LoadedMemberScope target;

    public MemberParser(LoadedMemberScope target, ProtoReader context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.MemberIndex.parseMembers(target, context);
    }
}
