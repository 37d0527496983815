package app.modifierlocal;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeChain;

import i1.X_2;

/**
 * Modifier node that can provide locals and read them from its surroundings. getLocalMap defaults
 * to the empty map, so a provider supplies nothing unless it overrides this method. getLocal
 * requires the node to be attached, then walks outward through layout nodes one at a time. In each
 * layout node's chain it inspects the nodes whose flags match, expands DelegatingNodes into their
 * matching delegates, and returns the value from the first ModifierLocalProvider whose map holds
 * the key. If no provider is found, the key's default factory supplies the value.
 */
public interface ModifierLocalProvider extends ModifierLocalReadScope, DelegatableNode {
    default LocalMap getLocalMap() {
        return EmptyLocalMap.INSTANCE;
    }

    @Override
    default Object getLocal(ModifierLocalKey key) {
        // Reading while unattached throws IllegalArgumentException instead of falling back to the
        // default value.
        if (!q().Y1()) {
            throw new IllegalArgumentException("ModifierLocal accessed from an unattached node".toString());
        }
        // Mask tested with & against the flags below; only nodes whose flags share a bit with it
        // are examined.
        int type = X_2.a(32);
        if (!q().Y1()) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        Modifier.Node nextNode = q().V1();
        LayoutNode parent = DelegatableNodeKt.k(this);
        // Walk up the ancestors, nearest first, until a provider of the key is found
        while (parent != null) {
            // When this test fails, the chain scan is skipped and the walk moves straight on to
            // the next parent.
            if ((parent.j0().k().O1() & type) != 0) {
                for (; nextNode != null; nextNode = nextNode.V1()) {
                    if ((nextNode.T1() & type) != 0) {
                        Modifier.Node currentNode = nextNode;
                        MutableVector stack = null;
                        // Depth-first visit of currentNode and its matching delegates; the stack
                        // is allocated only when a node has more than one matching delegate.
                        while (currentNode != null) {
                            if (currentNode instanceof ModifierLocalProvider) {
                                ModifierLocalProvider provider = (ModifierLocalProvider) currentNode;
                                // Returns on the first map that contains the key, so later nodes
                                // and further parents are never checked for it.
                                if (provider.getLocalMap().containsKey(key)) {
                                    return provider.getLocalMap().getLocal(key);
                                }
                            } else if ((currentNode.T1() & type) != 0 && currentNode instanceof DelegatingNode) {
                                Modifier.Node delegate = ((DelegatingNode) currentNode).s2();
                                int count = 0;
                                for (; delegate != null; delegate = delegate.P1()) {
                                    if ((delegate.T1() & type) != 0) {
                                        // Example: if delegates A and B both match, A first
                                        // becomes currentNode; at B, A is pushed, currentNode is
                                        // cleared and B is pushed, so both are later taken from
                                        // the stack.
                                        if (++count == 1) {
                                            currentNode = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new Modifier.Node[16], 0);
                                            }
                                            if (currentNode != null) {
                                                stack.b(currentNode);
                                                currentNode = null;
                                            }
                                            stack.b(delegate);
                                        }
                                    }
                                }
                                // A single matching delegate is visited directly
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Reached when currentNode needs no further expansion; the next node
                            // comes from the stack through DelegatableNodeKt.b, and the loop ends
                            // once that yields null.
                            currentNode = DelegatableNodeKt.b(stack);
                        }
                    }
                }
            }
            parent = parent.m0();
            if (parent != null) {
                NodeChain nodes = parent.j0();
                // If the parent has no node chain, nextNode becomes null, so that parent's scan
                // finds nothing and the walk continues upward.
                if (nodes != null) {
                    nextNode = nodes.p();
                    continue;
                }
            }
            nextNode = null;
        }
        // Reached only when no ancestor provides the key; the factory is invoked on every such
        // call, so the default value is not cached.
        return key.defaultFactory().invoke();
    }
}
