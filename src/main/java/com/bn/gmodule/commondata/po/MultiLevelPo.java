/*
 * Node of a multi-level type hierarchy: typeId and pTypeId link each node to its parent and
 * typeRoute records its path, while the extension fields id, text, state, children and childNum
 * let the same object serve as a tree node with nested children.
 */
package com.bn.gmodule.commondata.po;

import com.bn.javax.po.BasePo;

import java.util.List;

/**
 * 多级数据实体类
 */
public class MultiLevelPo extends BasePo {
	
	private String typeId;//数据类型编号
	
	private String pTypeId;//父级数据类型编号
	
	private String typeName;//数据类型名称
	
	private String infoType;//信息类型
	
	private String typeRoute;//数据类型路径
	
	private String isUsed;//是否启用 1：启用；0：不启用
	
	private String sortNo;//排序号
	
	private Integer childNum;//子节点数量(扩展属性)
	
	private String id;//树节点编号(扩展属性)
	
	private String text;//树节点显示文本(扩展属性)
	
	private String state;//树节点状态 closed：有子节点；open：叶子节点(扩展属性)
	
	private List<MultiLevelPo> children;//子节点(扩展属性)

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * The accessor is named getpTypeId rather than getPTypeId so that JavaBeans introspection
	 * derives the property name pTypeId; with getPTypeId it would derive PTypeId, and binding by
	 * the field name would miss it.
	 */
	public String getpTypeId() {
		return pTypeId;
	}

	public void setpTypeId(String pTypeId) {
		this.pTypeId = pTypeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getTypeRoute() {
		return typeRoute;
	}

	public void setTypeRoute(String typeRoute) {
		this.typeRoute = typeRoute;
	}

	public String getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public Integer getChildNum() {
		return childNum;
	}

	public void setChildNum(Integer childNum) {
		this.childNum = childNum;
	}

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

	/**
	 * children is recursive, so a whole subtree can hang under one node; it is null, not empty,
	 * until set.
	 */
	public List<MultiLevelPo> getChildren() {
		return children;
	}

	public void setChildren(List<MultiLevelPo> children) {
		this.children = children;
	}
	
}
