/*
 * Runs once when the servlet context starts, reading the system parameter dataaccess.autogen
 * through the Spring-managed SysParamDao. Only when its value is exactly "1" does it ask
 * CreateXmlService to generate XML for each access category returned by findByParent for the code
 * "-1". Every collaborator is looked up by bean name from the Spring web application context, so
 * that context must already be loaded when this listener runs.
 */
package com.bn.gmodule.dataaccess.util;

import com.bn.frame.dao.SysParamDao;
import com.bn.frame.po.SysParamPo;
import com.bn.gmodule.dataaccess.bo.AccessCategoryBo;
import com.bn.gmodule.dataaccess.dao.AccessCategoryDao;
import com.bn.gmodule.dataaccess.po.AccessCategoryPo;
import com.bn.gmodule.dataaccess.service.CreateXmlService;

import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 系统启动 时读取数据库系统参数表的dataaccess.autogen,
 * 如果值==1,执行数据库的表级生成.xml 的配置文件  运行一次
 */
public class AutoGenDataAccessXmlfileListener implements ServletContextListener {

    public void contextDestroyed(ServletContextEvent event) {
		
		
	}

	public void contextInitialized(ServletContextEvent sc) {
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(sc.getServletContext());  
		SysParamDao paramDao = (SysParamDao)ctx.getBean("sysParamDao");
		SysParamPo param = paramDao.findById("dataaccess.autogen");
		// A missing row, a null value or any other text such as "0" or " 1" skips generation,
		// because "1".equals is false for all of them.
		if(param == null || !"1".equals(param.getParamValue())){
			return;
		}
		AccessCategoryDao dao = (AccessCategoryDao)ctx.getBean("accessCategoryDao");
		CreateXmlService createXmlService = (CreateXmlService)ctx.getBean("createXmlService");
		AccessCategoryBo bo = new AccessCategoryBo();
		// The bo carries only the code -1, which findByParent uses as its parent key.
		bo.setCategoryCode("-1");
		List<AccessCategoryPo> list = dao.findByParent(bo);
		for(AccessCategoryPo po : list){
			 // Each category has its own try, so one failing createXml call is printed and the
			 // loop goes on to the next category.
			 try {
				createXmlService.createXml(po.getCategoryCode());
		 	 } catch (Exception e) {
				e.printStackTrace();
			 }
		}
	}
	
	
}
