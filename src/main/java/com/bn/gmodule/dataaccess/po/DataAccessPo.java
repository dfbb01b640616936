/*
 * Mutable bean for one data access record. It holds the record's code, name and description, the
 * database type code and description, the package name, and the type and category codes with their
 * display names. It also holds the parameter and return descriptions, SQL text, enabled flag, sort
 * number, URL, Java method and API call type. Every field has a getter and setter, and the bean
 * has no other logic.
 */
package com.bn.gmodule.dataaccess.po;

import com.bn.javax.po.BasePo;

/**
 * 数据原子表实体类
 * 
 */
public class DataAccessPo extends BasePo{
	/**
	 * 原子编号
	 */
	private String accessCode;
	/**
	 * 数据库类型code
	 */
	private String dbType;
	/**
	 * 数据库类型描述
	 */
	private String dbTypeDesc;
	/**
	 * 原子名称
	 */
	private String accessName;
	/**
	 * 原子描述
	 */
	private String accessDesc;
	/**
	 * 包名
	 */
	private String packageName;
	/**
	 * 原子类型编号（参照原子类型表）
	 */
	private String typeCode;
	/**
	 * 原子类别编号/代码（参照原子类别表）
	 */
	private String categoryCode;
	/**
	 * 参数描述
	 */
	private String parameterDesc;
	/**
	 * 返回信息描述(定义可用的字段，如injectAmount)
	 */
	private String returnedDesc;
	/**
	 * SQL语句
	 */
	private String accessSQL;
	/**
	 * 是否启用
	 */
	private Integer isUsed;
	/**
	 * 排列顺序
	 */
	private String sortNo;
	/**
	 * 访问路径（URL）
	 */
	private String accessUrl;
	/**
	 * 方法名（Javamethod）
	 */
	private String javaMethod;
	/**
	 * 类型名称
	 */
	private String typeName;
	
	/**
	 * 类别名称
	 */
	private String categoryName;

	/**
	 * A free-form string like the same field in BusinesslogicPo; no values are checked.
	 */
	private String apiCallType;
	
	public String getApiCallType() {
		return apiCallType;
	}

	public void setApiCallType(String apiCallType) {
		this.apiCallType = apiCallType;
	}

	/**
	 * dbTypeDesc and dbType are separate fields with no link kept between them, so setting one
	 * leaves the other unchanged.
	 */
	public String getDbTypeDesc() {
		return dbTypeDesc;
	}

	public void setDbTypeDesc(String dbTypeDesc) {
		this.dbTypeDesc = dbTypeDesc;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * categoryCode and categoryName, like typeCode and typeName, are stored independently.
	 * Changing a code leaves the old name in place until the name is set too.
	 */
	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public String getAccessName() {
		return accessName;
	}

	public String getAccessDesc() {
		return accessDesc;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getParameterDesc() {
		return parameterDesc;
	}

	public String getReturnedDesc() {
		return returnedDesc;
	}

	/**
	 * accessSQL holds statement text as a plain String; the bean neither parses nor checks it.
	 */
	public String getAccessSQL() {
		return accessSQL;
	}

	/**
	 * isUsed is a nullable Integer here, while AccessTypePo uses a primitive char under the same
	 * name, so copying between the two needs a conversion, and null has no char equivalent.
	 */
	public Integer getIsUsed() {
		return isUsed;
	}

	/**
	 * sortNo is text, so ordering by it in Java compares characters, and "10" comes before "9".
	 */
	public String getSortNo() {
		return sortNo;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public String getJavaMethod() {
		return javaMethod;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	public void setAccessName(String accessName) {
		this.accessName = accessName;
	}

	public void setAccessDesc(String accessDesc) {
		this.accessDesc = accessDesc;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public void setParameterDesc(String parameterDesc) {
		this.parameterDesc = parameterDesc;
	}

	public void setReturnedDesc(String returnedDesc) {
		this.returnedDesc = returnedDesc;
	}

	public void setAccessSQL(String accessSQL) {
		this.accessSQL = accessSQL;
	}

	public void setIsUsed(Integer isUsed) {
		this.isUsed = isUsed;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public void setJavaMethod(String javaMethod) {
		this.javaMethod = javaMethod;
	}	
	
}
