/*
 * Page module record with a code, a name, creator and last modifier with their times, and a
 * version number. Times are plain strings, so their format is set by whoever fills them.
 */
package com.bn.gmodule.dform.po;

import com.bn.javax.po.BasePo;

/**
 * 页面模块实体类
 */
public class ModuleconfigPo extends BasePo {
	
	private String moduleCode;//模块编号
	
	private String moduleName;//模块名称
	
	private String createBy;//创建人
	
	private String createTime;//创建时间
	
	private String modifyBy;//最后修改人
	
	private String modifyTime;//最后修改时间
	
	/**
	 * ver is an Integer, so it is null until assigned, and unboxing it before then throws
	 * NullPointerException.
	 */
	private Integer ver;//版本号

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModifyBy() {
		return modifyBy;
	}

	public void setModifyBy(String modifyBy) {
		this.modifyBy = modifyBy;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Integer getVer() {
		return ver;
	}

	public void setVer(Integer ver) {
		this.ver = ver;
	}
	
}
