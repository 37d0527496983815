/*
 * Extends the declaration interfaces with accessors for a member's message data, its name and type
 * index tables, and its labeled source.
 */
package deferred;

import model.Declaration;
import model.MemberDeclaration;
import proto.MessageData;
import tables.NameIndex;
import tables.TypeIndex;

public interface SerializedMember extends Declaration, MemberDeclaration {
    MessageData getData();

    NameIndex getNameIndex();

    TypeIndex getTypeIndex();

    LabeledValue getSource();
}
