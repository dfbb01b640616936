/*
 * Holds one end-template record as read back by ApptemplateDao, plus two fields that are not
 * template columns: resIdArr and infoType. ApptemplateService.findById fills resIdArr with the
 * linked resource ids before returning the record. Every field has a plain getter and setter with
 * no checks or copying, so getResIdArr returns the same array instance that was set.
 */
package com.bn.gmodule.dform.po;

import com.bn.javax.po.BasePo;

public class ApptemplatePo extends BasePo{
	
	/**
	 * Empty rather than null when a template has no links, because findById sizes it from the
	 * reference list.
	 */
	private Integer[] resIdArr;//用来接收前台页面选中资源的的资源编号
	
	private int infoType;//用来接收前台要保存的信息类型
	
	private String templateCode;//端模板编号
	
	private String templateName;//端模板名称
	
	private String templateDesc;//端模板说明
	
	private String templateCat;//端模板类别
	
	private String typeName;//模板类型名称
	
	private String moduleConfigURL;//接入URL
	
	/**
	 * Integer rather than int, so it can stay null when no version was stored.
	 */
	private Integer ver;//版本号
	
	private Integer isUsed;//是否可用

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateDesc() {
		return templateDesc;
	}

	public void setTemplateDesc(String templateDesc) {
		this.templateDesc = templateDesc;
	}

	public String getTemplateCat() {
		return templateCat;
	}

	public void setTemplateCat(String templateCat) {
		this.templateCat = templateCat;
	}

	public String getModuleConfigURL() {
		return moduleConfigURL;
	}

	public void setModuleConfigURL(String moduleConfigURL) {
		this.moduleConfigURL = moduleConfigURL;
	}

	public Integer getVer() {
		return ver;
	}

	public void setVer(Integer ver) {
		this.ver = ver;
	}

	public Integer getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(Integer isUsed) {
		this.isUsed = isUsed;
	}

	public Integer[] getResIdArr() {
		return resIdArr;
	}

	public void setResIdArr(Integer[] resIdArr) {
		this.resIdArr = resIdArr;
	}

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	
}
