/*
 * System user record: identity, password hash, enable and lock flags, failed-login counter and
 * password-policy flags are the user table fields, while the trailing login, role and logId fields
 * describe the current session. Flags are strings where "1" means yes, so compare them as text.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

/**
 * 系统用户表PO类定义；login、roleList、roleNameList、roleIdScope、logId只存于session
 */
public class SysUserPo extends BasePo {
	//用户ID
	private String userId;
	//用户名
	private String userName;
	//密码(MD5)
	private String password;
	//是否启用 1：启用
	private String isUsed;
	//是否锁定 1：锁定
	private String isLock;
	//失败登录次数
	private Integer errorLoginTimes;
	//首次登录是否须修改默认密码 1：是
	private String modDefaultPwd;
	//是否默认密码 1：是
	private String isDefaultPwd;
	//是否定期修改密码 1：是
	private String modPwdSomedays;
	//最近访问时间
	private String recentAccess;
	//是否已登录
	private boolean login;
	//角色ID列表
	private String roleList;
	//角色名称列表
	private String roleNameList;
	//带引号的角色ID列表
	private String roleIdScope;
	//本次登录日志编号
	private Integer logId;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getIsUsed() {
		return isUsed;
	}
	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}
	public String getIsLock() {
		return isLock;
	}
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	/**
	 * errorLoginTimes is an Integer, so it can be null; incrementing it without a null check
	 * throws NullPointerException on unboxing.
	 */
	public Integer getErrorLoginTimes() {
		return errorLoginTimes;
	}
	public void setErrorLoginTimes(Integer errorLoginTimes) {
		this.errorLoginTimes = errorLoginTimes;
	}
	public String getModDefaultPwd() {
		return modDefaultPwd;
	}
	public void setModDefaultPwd(String modDefaultPwd) {
		this.modDefaultPwd = modDefaultPwd;
	}
	public String getIsDefaultPwd() {
		return isDefaultPwd;
	}
	public void setIsDefaultPwd(String isDefaultPwd) {
		this.isDefaultPwd = isDefaultPwd;
	}
	public String getModPwdSomedays() {
		return modPwdSomedays;
	}
	public void setModPwdSomedays(String modPwdSomedays) {
		this.modPwdSomedays = modPwdSomedays;
	}
	public String getRecentAccess() {
		return recentAccess;
	}
	public void setRecentAccess(String recentAccess) {
		this.recentAccess = recentAccess;
	}
	/**
	 * login is a primitive boolean, so a freshly built user reads as not logged in until
	 * setLogin(true) is called.
	 */
	public boolean isLogin() {
		return login;
	}
	public void setLogin(boolean login) {
		this.login = login;
	}
	/**
	 * roleList, roleNameList and roleIdScope are separate strings; setting one does not update the
	 * others, so whoever builds the session user fills them together.
	 */
	public String getRoleList() {
		return roleList;
	}
	public void setRoleList(String roleList) {
		this.roleList = roleList;
	}
	public String getRoleNameList() {
		return roleNameList;
	}
	public void setRoleNameList(String roleNameList) {
		this.roleNameList = roleNameList;
	}
	public String getRoleIdScope() {
		return roleIdScope;
	}
	public void setRoleIdScope(String roleIdScope) {
		this.roleIdScope = roleIdScope;
	}
	/**
	 * logId uses the same Integer type as LogPo.logId and holds the number of the log entry for
	 * this login.
	 */
	public Integer getLogId() {
		return logId;
	}
	public void setLogId(Integer logId) {
		this.logId = logId;
	}
}
