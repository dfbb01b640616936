/*
 * Data-atom category tree node: categoryCode and pcategoryCode link a category to its parent,
 * categoryPath records its position, packageName holds the category's package name, and childNum
 * and state are extension fields for tree display.
 */
package com.bn.gmodule.dataaccess.po;

import com.bn.javax.po.BasePo;

/**
 * 数据原子类别实体类
 */
public class AccessCategoryPo extends BasePo {
	
	private String categoryCode;//类别编码
	
	private String pcategoryCode;//父级类别编码
	
	private String categoryName;//类别名称
	
	private String packageName;//包名
	
	private String categoryPath;//类别路径
	
	/**
	 * isUsed is a string flag here, so compare it with "1" as text.
	 */
	private String isUsed;//是否启用 1：启用；0：不启用
	
	private String sortNo;//排序号
	
	/**
	 * childNum and state describe the node as displayed rather than stored category data; both are
	 * null until set.
	 */
	private Integer childNum;//子节点数量(扩展属性)
	
	private String state;//树节点状态 closed：有子节点；open：叶子节点(扩展属性)

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getPcategoryCode() {
		return pcategoryCode;
	}

	public void setPcategoryCode(String pcategoryCode) {
		this.pcategoryCode = pcategoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getCategoryPath() {
		return categoryPath;
	}

	public void setCategoryPath(String categoryPath) {
		this.categoryPath = categoryPath;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
}
