/*
 * Builds a tree of semantics nodes on top of layout nodes, finding each node's children by walking
 * down layout children until it reaches nodes that pass the f(8) check. When merging is enabled, a
 * node that merges its descendants lists only the next layer of merging nodes as children. Its
 * config folds in its non-merging descendants' properties through each key's merge policy.
 * Replaced children are synthetic nodes built from a role or a content description. They have no
 * children, name this node as parent, and take their coordinates from it, while bounds fall back
 * to e1.d_2.e when no usable coordinates exist.
 */
package app.ui

import D0.N_2
import Y0.o_2
import v1.a0_2
import x1.D_2
import x1.Y_2

class SemanticsNode(
	val outerSemanticsNode: o_2,
	val mergingEnabled: Boolean,
	val layoutNode: D_2,
	val unmergedConfig: SemanticsConfiguration
) 
 {

	val boundsInWindow: e1.d_2
	 get() { val coordinates = coordinates

        if (coordinates == null || !coordinates.i()) {
            return e1.d_2.e
        }
        return a0_2.f(coordinates)
    }

    val boundsInRoot: e1.d_2
     get() { val coordinates = coordinates

        if (coordinates == null || !coordinates.i()) {
            return e1.d_2.e
        }
        return a0_2.g(coordinates).E(coordinates, true)
    }

    /**
     * Set only by createReplacedChild; it makes getChildList empty and makes coordinates come from
     * the merging parent.
     */
    var replacedChildren: Boolean = false

    val coordinates: Y_2?
     get() { if (replacedChildren) {
            return mergingParent?.coordinates
        }
        // Uses the node returned by t5.f_2.s for layoutNode when there is one, and otherwise the
        // stored outer node.
        val outerMergingNode =
            t5.f_2.s(layoutNode)

        // 8 selects the semantics node kind
        return x1.f_2.p(outerMergingNode ?: outerSemanticsNode, 8)
    }

    /**
     * When merging, builds a new configuration on every read, so merging never changes
     * unmergedConfig.
     */
    val config: SemanticsConfiguration get() = if (isMergingSemanticsOfDescendants) {
        val result = SemanticsConfiguration().apply { isMergingSemanticsOfDescendants = unmergedConfig.isMergingSemanticsOfDescendants
            isClearingSemantics = unmergedConfig.isClearingSemantics
            props.putAll(unmergedConfig.props)
            // Runs after the node's own props are copied in, so each merge policy combines a
            // descendant value with this node's value.
            mergeDescendantConfig(this)
        }
        result
    } else {
        unmergedConfig
    }
    val id: Int = layoutNode.b
    val isMergingSemanticsOfDescendants: Boolean get() = mergingEnabled && unmergedConfig.isMergingSemanticsOfDescendants
    /**
     * Returns the explicit parent first. With merging enabled it then looks for the nearest
     * ancestor that merges descendants, then for the nearest ancestor passing f(8), and returns
     * null at the root.
     */
    val mergingParent: SemanticsNode? get() {
        val parent = parent
        if (parent != null) return parent
        var node: D_2? = null
        if (mergingEnabled) {
            node = layoutNode.t()
            while (node != null) {
                val semanticsConfig = node.o()
                if (semanticsConfig != null && semanticsConfig.isMergingSemanticsOfDescendants) break
                node = node.t()
            }
        }
        if (node == null) {
            node = layoutNode.t()
            while (node != null && !node.s0.f(8)) {
                node = node.t()
            }
        }
        if (node == null) return null
        return t5.f_2.c(node, mergingEnabled)
    }

    var parent: SemanticsNode? = null

    /**
     * Searches depth first in child order and skips children where E() is false or C0 is true. It
     * stops descending at each semantics node, so for layout A with child B without the flag and
     * grandchild C with it, the list gets C.
     */
    fun collectSemanticsNodes(
        currentLayoutNode: D_2,
        unmergedChildren: MutableList<SemanticsNode>
    ) {
        val children = currentLayoutNode.v()
        val size = children.c
        if (size > 0) {
            val content = children.a
            var index = 0
            do {
                val child = content[index] as D_2
                if (child.E() && !child.C0) {
                    if (child.s0.f(8)) {
                        unmergedChildren.add(t5.f_2.c(child, mergingEnabled))
                    } else {
                        collectSemanticsNodes(child, unmergedChildren)
                    }
                }
            } while (++index < size)
        }
    }

    /**
     * Stops at merging children and recurses through the others, but drops the whole subtree of a
     * child that clears semantics.
     */
    fun findOneLayerOfMergingSemanticsNodes(list: MutableList<SemanticsNode>) {
        val unmergedChildren = getChildList(false)
        val size = unmergedChildren.size
        for (index in 0 until size) {
            val child = unmergedChildren[index]
            if (child.isMergingSemanticsOfDescendants) {
                list.add(child)
            } else if (!child.unmergedConfig.isClearingSemantics) {
                child.findOneLayerOfMergingSemanticsNodes(list)
            }
        }
    }

    /**
     * Leaves replaced children out by default when merging is enabled; a clearing node then
     * reports no children.
     */
    fun getChildren(
        includeReplacedChildren: Boolean = !mergingEnabled,
        includeFakeNodes: Boolean = false
    ): List<SemanticsNode> {
        if (!includeReplacedChildren && unmergedConfig.isClearingSemantics) return emptyList()
        if (isMergingSemanticsOfDescendants) {
            val mergedChildren = ArrayList<SemanticsNode>()
            findOneLayerOfMergingSemanticsNodes(mergedChildren)
            return mergedChildren
        }
        return getChildList(includeFakeNodes)
    }

    /**
     * Returns true only for a node that is not replaced, has no children even counting fake nodes,
     * and has no ancestor merging its descendants.
     */
    fun isUnmergedLeaf(): Boolean {
        val isEmptySemantics = !replacedChildren && getChildren(includeReplacedChildren = false, includeFakeNodes = true).isEmpty()

        if (isEmptySemantics) {
            var node = layoutNode.t()
            while (node != null) {
                val semanticsConfig = node.o()
                if (semanticsConfig != null && semanticsConfig.isMergingSemanticsOfDescendants) break
                node = node.t()
            }
            return node == null
        }

        return false
    }

    fun getChildList(includeReplacedChild: Boolean): List<SemanticsNode> {
        // Replaced nodes never list children, so fake nodes cannot nest.
        if (replacedChildren) return emptyList()
        val unmergedChildren = ArrayList<SemanticsNode>()
        collectSemanticsNodes(layoutNode, unmergedChildren)

        if (includeReplacedChild) {
            val fakeNodes = unmergedConfig
            val config = fakeNodes.props
            
            // Role
            val role = config[SemanticsProperties.Role] as Role?
			val addRoleNode = role != null && fakeNodes.isMergingSemanticsOfDescendants && unmergedChildren.isNotEmpty()
			// Adds a role node only when the node merges descendants and already has real
			// children.
			if (addRoleNode) unmergedChildren.add(createReplacedChild(role, CallbackLambda(role, 0)))
            
            // ContentDescription
            val contentDescription = config[SemanticsProperties.ContentDescription] as List<*>?
            if (config.containsKey(SemanticsProperties.ContentDescription) && unmergedChildren.isNotEmpty() && fakeNodes.isMergingSemanticsOfDescendants) {
				// Uses only the first description; a null list, an empty list or a null first
				// entry adds nothing.
				val description = contentDescription?.firstOrNull() as String?
				if (description != null) {
					val descriptionNode = createReplacedChild(null, N_2(description, 1))
					// Goes at index 0, ahead of the real children and any role node.
					unmergedChildren.add(0, descriptionNode)
				}
            }
        }
        return unmergedChildren
    }

    /**
     * For id 42, a role child gets id 1000000042 and a description child gets 2000000042. Its
     * configuration starts with both flags off before root fills it.
     */
    fun createReplacedChild(key: Role?, root: Function1<SemanticsPropertyReceiver, Any?>): SemanticsNode {
        val properties = SemanticsConfiguration()
        properties.isMergingSemanticsOfDescendants = false
        properties.isClearingSemantics = false
        root.invoke(properties)
        // fake nodes get ids offset from the id of the node they belong to
        val node = SemanticsNode(
            outerSemanticsNode = ForwardingCallback(root),
            mergingEnabled = false,
            layoutNode = D_2(true, id + if (key != null) 1_000_000_000 else 2_000_000_000),
            unmergedConfig = properties
        )
        // Marking the node replaced and making this node its parent lets its coordinates resolve
        // through this node.
        node.replacedChildren = true
        node.parent = this
        return node
    }
    
    @Suppress("UNCHECKED_CAST")
    fun mergeDescendantConfig(config: SemanticsConfiguration): Unit {
        if (!unmergedConfig.isClearingSemantics) {
			getChildList(false).forEach { childrenNode ->
				if (!childrenNode.isMergingSemanticsOfDescendants) {
					val mergedProps = config.props
					for ((key, value) in childrenNode.unmergedConfig.props) {
						val existing = mergedProps[key]
						val mergeKey = key as SemanticsPropertyKey<Any?>
						val merged = mergeKey.mergePolicy.invoke(existing, value)
						if (merged != null) {
							mergedProps[key] = merged
						}
					}
					childrenNode.mergeDescendantConfig(config)
				}
			}
		}
    }
}
