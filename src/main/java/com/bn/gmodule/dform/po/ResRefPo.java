/*
 * Link row relating a module or shortcut-navigation item, identified by infoId and distinguished
 * by infoType, to one resource by resID; one object stands for one link.
 */
package com.bn.gmodule.dform.po;

import com.bn.javax.po.BasePo;

/**
 * 模块及快捷导航与资源关联实体类
 */
public class ResRefPo extends BasePo {
	
	private String infoId;//模块或快捷导航编号
	
	private Integer infoType;//信息类型
	
	private Integer resID;//资源编号

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public Integer getInfoType() {
		return infoType;
	}

	public void setInfoType(Integer infoType) {
		this.infoType = infoType;
	}

	public Integer getResID() {
		return resID;
	}

	public void setResID(Integer resID) {
		this.resID = resID;
	}
	
}
