/*
 * Role-membership row tying one user ID to one role ID, with the role and user names carried
 * alongside for display.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

/**
 * 角色成员PO类定义；countNum为统计结果
 */
public class SysRoleMemberPo extends BasePo {
	//用户ID
	private String userId;
	//角色ID
	private String roleId;
	//角色名称
	private String roleName;
	//用户名
	private String userName;
	//统计数
	private Integer countNum;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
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
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * countNum holds a count result rather than membership data; as an Integer it is null until
	 * set, and unboxing it then throws NullPointerException.
	 */
	public Integer getCountNum() {
		return countNum;
	}
	public void setCountNum(Integer countNum) {
		this.countNum = countNum;
	}
}
