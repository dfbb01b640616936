/*
 * Category record returned by the DAO's lookups, with accessors for each field, which CategoryBo
 * extends to carry request parameters. Besides the category fields it has two fields marked in its
 * comments as extension attributes, pCategoryName and childNum, which a query can fill for display
 * alongside the stored values.
 */
package com.bn.gmodule.businesslogic.po;

public class CategoryPo {
	// 业务逻辑类型编码
	private String categoryCode;
	// 父级节点编码
	private String pCategoryCode;
	// 业务逻辑类型名称
	private String categoryName;
	// 父级节点名称(扩展属性)
	private String pCategoryName;
	// 业务逻辑类型路径
	private String categoryPath;
	// 是否启用 1：启用；0：不启用
	private String isUsed;
	// 排序号
	private String sortNo;
	// 子节点数量(扩展属性)
	private Integer childNum;

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getpCategoryCode() {
		return pCategoryCode;
	}

	public void setpCategoryCode(String pCategoryCode) {
		this.pCategoryCode = pCategoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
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

	/**
	 * childNum is an Integer, so it is null until set, and unboxing it into an int without a null
	 * check would throw.
	 */
	public Integer getChildNum() {
		return childNum;
	}

	public void setChildNum(Integer childNum) {
		this.childNum = childNum;
	}

	public String getpCategoryName() {
		return pCategoryName;
	}

	public void setpCategoryName(String pCategoryName) {
		this.pCategoryName = pCategoryName;
	}
}
