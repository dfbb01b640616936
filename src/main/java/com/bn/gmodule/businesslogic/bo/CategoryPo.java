/*
 * Plain category bean with six string fields and their accessors. CategoryBo extends the class of
 * the same name in the po package, not this one, and this class lacks that one's pCategoryName and
 * childNum.
 */
package com.bn.gmodule.businesslogic.bo;

public class CategoryPo {

	// 业务逻辑类型编码
	private String categoryCode;
	// 父级节点编码
	private String pCategoryCode;
	// 业务逻辑类型名称
	private String categoryName;
	// 业务逻辑类型路径
	private String categoryPath;
	// 是否启用 1：启用；0：不启用
	private String isUsed;
	// 排序号
	private String sortNo;

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	/**
	 * The accessor names keep a lower-case p after get and set, so bean introspection sees the
	 * property as pCategoryCode.
	 */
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
}
