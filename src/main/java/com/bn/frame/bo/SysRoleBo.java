/*
 * Role business object adding member selection and search fields to the role record; selectedUser
 * and array hold the same members as a comma-separated string and as an array, but the setters
 * only assign, so neither is derived from the other.
 */
package com.bn.frame.bo;

import com.bn.frame.po.SysRolePo;

/**
 * 角色BO类定义；selectedUser为逗号分隔的成员用户ID，array为其拆分结果
 */
public class SysRoleBo extends SysRolePo {
	//选中的成员
	private String selectedUser;
	//成员用户ID数组
	private String[] array;
	//用户ID
	private String userId;
	//查询关键字
	private String keyWord;
	public String getSelectedUser() {
		return selectedUser;
	}
	public void setSelectedUser(String selectedUser) {
		this.selectedUser = selectedUser;
	}
	public String[] getArray() {
		return array;
	}
	public void setArray(String[] array) {
		this.array = array;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
}
