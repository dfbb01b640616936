/*
 * Mutable bean for one business logic record. It holds the code, name, description, type code and
 * type display name, the predefined and enabled flags, input parameters, return info, the script,
 * the URL and an API call type. Every field has a getter and setter, and the bean has no other
 * logic.
 */
package com.bn.gmodule.dataaccess.po;

import com.bn.javax.po.BasePo;

/**
 * 逻辑实体类
 */
public class BusinesslogicPo extends BasePo{
	
	/**
	 * 逻辑编号
	 */
	private String logicCode;
	/**
	 * 逻辑名称
	 */
	private String logicName;
	/**
	 * 逻辑描述
	 */
	private String logicDesc;
	/**
	 * 逻辑类别
	 */
	private String logicType;
	/**
	 * 逻辑类型名称
	 */
	private String typeName;
	/**
	 * 是否预定义 1为是，0为否
	 */
	private Integer isPreDefin;
	/**
	 * 输入参数
	 */
	private String inParams;
	/**
	 * 返回信息
	 */
	private String retInfo;
	/**
	 * 逻辑脚本
	 */
	private String logicScript;
	/**
	 * 调用路径
	 */
	private String url;
	/**
	 * 是否启用	 0为否，1为是
	 */
	private Integer isUsed;
	
	/**
	 * apiCallType is a plain String; no set of allowed values is checked here.
	 */
	private String apiCallType;

	public String getApiCallType() {
		return apiCallType;
	}

	public void setApiCallType(String apiCallType) {
		this.apiCallType = apiCallType;
	}

	/**
	 * typeName and logicType are set independently, so nothing in this bean keeps the display name
	 * consistent with the type code.
	 */
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getLogicCode() {
		return logicCode;
	}

	public void setLogicCode(String logicCode) {
		this.logicCode = logicCode;
	}

	public String getLogicName() {
		return logicName;
	}

	public void setLogicName(String logicName) {
		this.logicName = logicName;
	}

	public String getLogicDesc() {
		return logicDesc;
	}

	public void setLogicDesc(String logicDesc) {
		this.logicDesc = logicDesc;
	}

	public String getLogicType() {
		return logicType;
	}

	public void setLogicType(String logicType) {
		this.logicType = logicType;
	}

	/**
	 * Integer rather than int, so null means the flag was never set and is distinct from 0.
	 * Unboxing a null value to int throws NullPointerException. The setter accepts any integer,
	 * not only the documented 0 and 1.
	 */
	public Integer getIsPreDefin() {
		return isPreDefin;
	}

	public void setIsPreDefin(Integer isPreDefin) {
		this.isPreDefin = isPreDefin;
	}

	public String getInParams() {
		return inParams;
	}

	public void setInParams(String inParams) {
		this.inParams = inParams;
	}

	public String getRetInfo() {
		return retInfo;
	}

	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}

	public String getLogicScript() {
		return logicScript;
	}

	/**
	 * The script is stored as opaque text; this bean neither parses nor runs it.
	 */
	public void setLogicScript(String logicScript) {
		this.logicScript = logicScript;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Same nullable Integer as isPreDefin: the documented values are 0 and 1, but null and any
	 * other integer pass through the setter.
	 */
	public Integer getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(Integer isUsed) {
		this.isUsed = isUsed;
	}
	
}
