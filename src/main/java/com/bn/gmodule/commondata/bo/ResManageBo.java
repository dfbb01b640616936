/*
 * Resource business object adding a resource ID and image width and height used as download
 * parameters; all three are primitive ints, so a missing request value reads as 0 rather than
 * null.
 */
package com.bn.gmodule.commondata.bo;

import com.bn.gmodule.commondata.po.ResManagePo;

/**
 * 资源管理控制器转换实体bo
 */
public class ResManageBo extends ResManagePo {
	
	private int id;//资源ID(图片下载参数)
	
	private int w;//图片宽度
	
	private int h;//图片高度

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}
	
}
