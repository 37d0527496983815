/*
 * Acts as a one-argument function over a MemberIndex and a LoadedMemberScope. invoke casts its
 * argument to Identifier and calls MemberIndex.findMembers with the index, the scope and the name,
 * in that order. An argument that is not an Identifier fails the cast.
 */
package deferred;

import functions.SingleArgFunction;
import names.Identifier;

public class MembersByNameFunction implements SingleArgFunction {
    public final LoadedMemberScope context;
    public final LoadedMemberScope.MemberIndex target;

    public MembersByNameFunction(LoadedMemberScope.MemberIndex target, LoadedMemberScope context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public Object invoke(Object p1) {
        return LoadedMemberScope.MemberIndex.findMembers(target, context, (Identifier) p1);
    }
}
