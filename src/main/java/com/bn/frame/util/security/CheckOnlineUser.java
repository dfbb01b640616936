/*
 * Servlet whose only job is to start a Timer at init and stop it on destroy. The Timer runs
 * CheckUserStatus against the sysSecurityService bean, first after one second and then every
 * 180000 ms.
 */
package com.bn.frame.util.security;

import com.bn.frame.service.SysSecurityService;

import java.util.Timer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 定时刷新登录用户状态
 *
 */
public class CheckOnlineUser extends HttpServlet {
	
	private CheckUserStatus task = null;

	private Timer timer =null;
	//系统安全service
	private SysSecurityService scService;

	public final void init(ServletConfig config) throws ServletException {
		ServletContext application = config.getServletContext();
		// If the Spring root context is not yet loaded, this returns null and the bean lookup on
		// the next line fails.
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(application);
		scService = (SysSecurityService)ctx.getBean("sysSecurityService");
		task = new CheckUserStatus(scService);
		timer = new Timer();
		//每三分钟刷新一次登录用户状态表
		timer.schedule(task, 1000L, 180000L);
	}

	public void destroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task = null;
		}
	}
}
