/*
 * Resource type tree node: typeId and pTypeId link a type to its parent, typeRoute holds its path,
 * isDefault marks the default selection, and childNum and state support tree display.
 */
package com.bn.gmodule.commondata.po;

import com.bn.javax.po.BasePo;

/**
 * 资源类型实体类
 */
public class ResourcetypePo extends BasePo {
	
	/**
	 * typeId and pTypeId are primitive ints, so an unset parent reads as 0 and cannot be told
	 * apart from a real ID of 0.
	 */
	private int typeId;//类型编号
	
	private int pTypeId;//父级类型编号
	
	private String typeName;//类型名称
	
	private String infoType;//信息类型
	
	private String typeRoute;//类型路径
	
	private String isUsed;//是否启用 1：启用；0：不启用
	
	private String isDefault;//是否默认选中 1：是；0：否
	
	private Integer childNum;//子节点数量(扩展属性)
	
	private String state;//树节点状态 closed：有子节点；open：叶子节点(扩展属性)

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * The lowercase p after get keeps the JavaBeans property name pTypeId, matching the field.
	 */
	public int getpTypeId() {
		return pTypeId;
	}

	public void setpTypeId(int pTypeId) {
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

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public Integer getChildNum() {
		return childNum;
	}

	public void setChildNum(Integer childNum) {
		this.childNum = childNum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
}
