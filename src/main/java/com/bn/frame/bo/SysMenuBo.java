/*
 * Menu business object extending the menu record with roleList and array; the setters only assign,
 * so setting roleList leaves array unchanged and a caller that reads array must fill it too.
 */
package com.bn.frame.bo;

import com.bn.frame.po.SysMenuPo;

/**
 * 菜单BO类定义；roleList为逗号分隔的角色ID，array为其拆分结果
 */
public class SysMenuBo extends SysMenuPo {
	//角色ID列表
	private String roleList;
	//角色ID数组
	private String[] array;
	public String getRoleList() {
		return roleList;
	}
	public void setRoleList(String roleList) {
		this.roleList = roleList;
	}
	public String[] getArray() {
		return array;
	}
	public void setArray(String[] array) {
		this.array = array;
	}
}
