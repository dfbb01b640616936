/*
 * Holds one access-form record as PadconfigDao returns it, and every field has a plain getter and
 * setter with no validation. PadconfigService reads only formName from it, comparing the stored
 * name with the submitted one to decide whether a rename collides with another form.
 */
package com.bn.gmodule.dform.po;

import com.bn.javax.po.BasePo;

public class PadconfigPo extends BasePo {
	/**
	 * Integer rather than int, so an unset id stays null; PadconfigDao.findById takes this same
	 * Integer type as its key.
	 */
	private Integer configId;//接入表单编号
	
	private String formName;//接入表单名称
	
	private String menuId;//对应菜单
	
	private String menuName;
	private Integer apiType;
	
	private String accessCode;//服务编码
	
	private String accessDesc;//功能描述
	
	private String accessName;//功能名称
	
	private String uiConfig;//UI配置
	
	/**
	 * Kept as a String here, whereas ApptemplatePo stores its isUsed flag as an Integer, so the
	 * two flags cannot be swapped without conversion.
	 */
	private String isUsed;//是否可用
	
	private String tableName;//表名

	public Integer getApiType() {
		return apiType;
	}

	public void setApiType(Integer apiType) {
		this.apiType = apiType;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getAccessDesc() {
		return accessDesc;
	}

	public void setAccessDesc(String accessDesc) {
		this.accessDesc = accessDesc;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getAccessName() {
		return accessName;
	}

	public void setAccessName(String accessName) {
		this.accessName = accessName;
	}

	public Integer getConfigId() {
		return configId;
	}

	public void setConfigId(Integer configId) {
		this.configId = configId;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	public String getUiConfig() {
		return uiConfig;
	}

	public void setUiConfig(String uiConfig) {
		this.uiConfig = uiConfig;
	}

	public String getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	} 
}
