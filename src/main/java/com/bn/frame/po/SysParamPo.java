/*
 * System parameter record holding an ID, a display name and a value; paramValue is a plain string,
 * so a numeric or boolean parameter must be converted by whoever reads it, and nothing here
 * validates it.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

/**
 * 系统参数PO类定义
 */
public class SysParamPo extends BasePo {
	//参数ID
	private String paramId;
	//参数名称
	private String paramName;
	//参数值
	private String paramValue;
	public String getParamId() {
		return paramId;
	}
	public void setParamId(String paramId) {
		this.paramId = paramId;
	}
	public String getParamName() {
		return paramName;
	}
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	public String getParamValue() {
		return paramValue;
	}
	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
}
