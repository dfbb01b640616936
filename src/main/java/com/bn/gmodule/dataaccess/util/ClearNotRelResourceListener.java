/*
 * Runs once when the servlet context starts. It fetches ClearNotRelResourceService from the Spring
 * web application context by bean name and calls runClear with the argument 300. Any exception
 * from runClear is printed and swallowed, so it does not reach the servlet container.
 */
package com.bn.gmodule.dataaccess.util;

import com.bn.gmodule.dataaccess.service.ClearNotRelResourceService;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 系统启动 时执行数据库的表清理
 */
public class ClearNotRelResourceListener implements ServletContextListener {

    public void contextDestroyed(ServletContextEvent event) {
		
		
	}

	public void contextInitialized(ServletContextEvent sc) {
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(sc.getServletContext());  
		ClearNotRelResourceService clearNotRelResourceService = (ClearNotRelResourceService)ctx.getBean("clearNotRelResourceService");
		try {
			clearNotRelResourceService.runClear(300);
	 	} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
