/*
 * Mutable bean holding one access type row with its code, names, operation type, description, URL,
 * Java method name, usage flag and sort number. Every field has a getter and setter and no other
 * logic.
 */
package com.bn.gmodule.dataaccess.po;

import com.bn.javax.po.BasePo;

public class AccessTypePo extends BasePo {
	private String typeCode;
	private String typeName;
	/**
	  *操作类型
	  */
	private String opType;
	/**
	  *操作类型描述
	  */
	private String opTypeDesc;
	
	public String getOpTypeDesc() {
		return opTypeDesc;
	}

	public void setOpTypeDesc(String opTypeDesc) {
		this.opTypeDesc = opTypeDesc;
	}

	/**
	 * These fields are declared after the opTypeDesc accessors; field order has no effect on
	 * behaviour.
	 */
	private String typeDesc;
	private String accessUrl;
	private String javaMethod;
	private char isUsed;
	/**
	 * sortNo is a String, so any ordering done on it in Java compares text, and "10" sorts before
	 * "9".
	 */
	private String sortNo;
	public String getTypeCode() {
		return typeCode;
	}
	public String getTypeName() {
		return typeName;
	}
	public String getOpType() {
		return opType;
	}
	public String getTypeDesc() {
		return typeDesc;
	}
	public String getAccessUrl() {
		return accessUrl;
	}
	public String getJavaMethod() {
		return javaMethod;
	}
	public char getIsUsed() {
		return isUsed;
	}
	public String getSortNo() {
		return sortNo;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setOpType(String opType) {
		this.opType = opType;
	}
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}
	public void setJavaMethod(String javaMethod) {
		this.javaMethod = javaMethod;
	}
	public void setIsUsed(char isUsed) {
		this.isUsed = isUsed;
	}
	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}
	
}
