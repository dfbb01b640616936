/*
 * Describes one node of a tree for a tree widget. Nodes nest through children, so a whole tree is
 * built by filling each node's list with more NodePo objects and handing over the top-level list.
 */
package com.bn.javax.po;

import java.util.List;

/**
 * easyui树节点
 */
public class NodePo {
	private String id;
	private String text;
	//closed：有子节点，open：叶子节点
	private String state;
	/**
	 * False unless set.
	 */
	private boolean checked;
	private String url;
	/**
	 * Null unless set. The state field, not this list, is what marks whether a node can expand.
	 */
	private List<NodePo> children;
	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private String typeRoute;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public List<NodePo> getChildren() {
		return children;
	}
	public void setChildren(List<NodePo> children) {
		this.children = children;
	}
	public String getTypeRoute() {
		return typeRoute;
	}
	public void setTypeRoute(String typeRoute) {
		this.typeRoute = typeRoute;
	}
}
