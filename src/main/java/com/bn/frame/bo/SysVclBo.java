/*
 * Menu-permission business object pairing a member (user) ID with a menu ID, on top of the
 * countNum count inherited from SysVCLPo; it holds data only.
 */
package com.bn.frame.bo;

import com.bn.frame.po.SysVCLPo;

/**
 * 菜单权限BO类定义
 */
public class SysVclBo extends SysVCLPo {
	//成员ID(用户)
	private String memberId;
	//菜单ID
	private String menuId;
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
}
