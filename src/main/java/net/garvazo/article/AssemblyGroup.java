/*
 * Describes one node of the assembly group tree by its id and name, as returned for a car and a
 * parent node.
 */
package net.garvazo.article;

/**
 * A node of the assembly group tree; hasChilds is true where a level below leads to articles.
 */
public class AssemblyGroup {
	public int assemblyGroupNodeId;
	public String assemblyGroupName;
	public boolean hasChilds;
}
