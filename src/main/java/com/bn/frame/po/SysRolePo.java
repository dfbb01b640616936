/*
 * Role record with an ID, a name and a predefined flag; isPreDefine is a string, so test it with
 * "1".equals(...) rather than a numeric comparison, which also keeps a null flag from throwing.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

/**
 * 角色PO类定义
 */
public class SysRolePo extends BasePo {
	//角色ID
	private String roleId;
	//角色名称
	private String roleName;
	//是否预定义 1：是
	private String isPreDefine;
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getIsPreDefine() {
		return isPreDefine;
	}
	public void setIsPreDefine(String isPreDefine) {
		this.isPreDefine = isPreDefine;
	}
}
