package com.bn.frame.util.security;

import com.bn.frame.service.SysSecurityService;

import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * 刷新用户登录状态类
 *
 */
class CheckUserStatus extends TimerTask{
	private SysSecurityService service;
	private Logger log4j = Logger.getLogger(this.getClass());
	
	public CheckUserStatus(SysSecurityService service){
		this.service = service;
	}

	/**
	 * This runs on the Timer thread; an exception escaping here would end the Timer, so a failed
	 * refresh is logged and the next one still runs.
	 */
	@Override
	public void run() {
		log4j.info("正在刷新登录用户的状态...");
		try {
			service.refreshStatus();
			log4j.info("登录用户的状态已经刷新完毕");
		} catch (Exception e) {
			log4j.error("刷新登录用户的状态失败", e);
		}
	}
}
