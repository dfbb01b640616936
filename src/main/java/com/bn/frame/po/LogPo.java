/*
 * Login log record, one object per login entry, with the user, login, last-access and check times,
 * client IP and online status. All times are strings, so parsing and formatting happen outside
 * this class; logId is an Integer and stays null until assigned.
 */
package com.bn.frame.po;

import com.bn.javax.po.BasePo;

/**
 * 登录日志PO类定义
 */
public class LogPo extends BasePo {
	//日志编号
	private Integer logId;
	//用户ID
	private String userId;
	//登录时间
	private String loginTime;
	//最后访问时间
	private String lastAccessTime;
	//检测时间
	private String testTime;
	//登录IP
	private String ip;
	//状态 1：在线 0：离线
	private String status;
	public Integer getLogId() {
		return logId;
	}
	public void setLogId(Integer logId) {
		this.logId = logId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public String getLastAccessTime() {
		return lastAccessTime;
	}
	public void setLastAccessTime(String lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}
	public String getTestTime() {
		return testTime;
	}
	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * status is a string flag, so compare it as the text "1" or "0" rather than as a number.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
