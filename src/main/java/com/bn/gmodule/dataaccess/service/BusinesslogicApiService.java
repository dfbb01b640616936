/*
 * Runs stored business-logic scripts. It loads a script by logic id and evaluates it in a Nashorn
 * engine with bindings to the request parameters, a result map, data-access and logic helpers, and
 * the workflow engine services. The script's database work goes through one SqlSession whose
 * connection has auto-commit turned off. That connection is committed after a successful eval and
 * rolled back when eval throws. The apiExcuteLogic overloads first check the logic's apiCallType
 * and, when login is required, the session user, before delegating to excuteLogic.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.frame.po.SysUserPo;
import com.bn.frame.util.CommonFunction;
import com.bn.gmodule.commondata.service.ResManageService;
import com.bn.gmodule.dataaccess.dao.AccessCategoryDao;
import com.bn.gmodule.dataaccess.dao.BusinesslogicDao;
import com.bn.gmodule.dataaccess.dao.DataAccessDao;
import com.bn.workflow.service.ProcessCoreServiceImpl;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.activiti.engine.FormService;
import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.ManagementService;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class BusinesslogicApiService {
	/**
	 * Created for the runtime class and handed to scripts as the "log" binding.
	 */
	protected Logger log4j= Logger.getLogger(this.getClass());
	//业务api逻辑dao对象
	@Autowired
	BusinesslogicDao bDao;
	//数据访问dao对象
	@Autowired
	DataAccessDao dao;
	//数据访问分组dao对象
	@Autowired
	AccessCategoryDao acdao;
	//sqlsessionFactory对象
	@Autowired
	SqlSessionFactory sessionFactory;
	//参数注册dao对象
	@Autowired
	SysParamDao paramDao;
	//资源管理service对象
	@Autowired
	ResManageService resmangeService;
	
	//---------------------activiti相关属性------------------------------------
	//引擎对象
	@Autowired
	ProcessEngine processEngine;
	//资源服务
	@Autowired
	RepositoryService repositoryService;
	//运行时服务
	@Autowired
	RuntimeService runtimeService;
	//任务服务
	@Autowired
	TaskService taskService;
	//历史服务
	@Autowired
	HistoryService historyService;
	//管理服务
	@Autowired
	ManagementService managementService;
	//表单服务
	@Autowired
	FormService formService;
	//身份服务
	@Autowired
	IdentityService identityService;
	//工作流核心service
	@Autowired
	ProcessCoreServiceImpl processCoreService;
	
	/**
	 * 业务api逻辑执行入口方法
	 * @param map
	 * @param logicId
	 * @return
	 * @throws Exception
	 */
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public Map<String,Object> excuteLogic(Map<String, Object> map,String logicId) throws Exception{
		
		// Delegates to the three-argument form with no uploaded file.
		return excuteLogic(map, logicId, null);
	}
	/**
	 * api调用入口方法
	 * @param map
	 * @param logicId
	 * @return
	 * @throws Exception 
	 */
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public Map<String, Object> apiExcuteLogic(Map<String, Object> map,
			String logicId) throws Exception {
		// "1" runs with no login check and "0" requires a logged-in session user. Any other value
		// skips the script and returns an empty map without a resultCode.
		String apiCallType=bDao.findById(logicId).getApiCallType();
		Map<String, Object> returnMap=new HashMap<String, Object>();
		if(apiCallType.equals("1")){//无需鉴权
			returnMap=excuteLogic(map, logicId, null);
		}else if(apiCallType.equals("0")){//需要鉴权
			//首先判断当前用户是否鉴权
			SysUserPo user=CommonFunction.getUserFromSession();
			// The user must both exist in the session and report isLogin() as true.
			if(user!=null&&user.isLogin()){//已通过鉴权
				returnMap=excuteLogic(map, logicId, null);
			}else{
				// A rejected call still returns normally; the caller receives resultCode 0 and a
				// message, and no script runs.
				returnMap.put("resultCode", 0);
				returnMap.put("resultMsg","尚未通过鉴权，只有鉴权后才能调用!");
			}
		}
		return returnMap;
	}
	/**
	 * 需要传参数的api调用入口方法
	 * @param map
	 * @param logicId
	 * @param file
	 * @return
	 * @throws Exception
	 */
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public Map<String, Object> apiExcuteLogic(Map<String, Object> map,
			String logicId, MultipartFile file) throws Exception {
		// Same gate as the two-argument overload, with the uploaded file passed through to the
		// script run.
		String apiCallType=bDao.findById(logicId).getApiCallType();
		Map<String, Object> returnMap=new HashMap<String, Object>();
		if(apiCallType.equals("1")){//无需鉴权
			returnMap=excuteLogic(map, logicId, file);
		}else if(apiCallType.equals("0")){//需要鉴权
			//首先判断当前用户是否鉴权
			SysUserPo user=CommonFunction.getUserFromSession();
			if(user!=null&&user.isLogin()){//已通过鉴权
				returnMap=excuteLogic(map, logicId, file);
			}else{
				returnMap.put("resultCode", 0);
				returnMap.put("resultMsg","尚未通过鉴权，只有鉴权后才能调用!");
			}
		}
		return returnMap;
	}
	/**
	 * 需要批量传参数的api调用入口方法
	 * @param map
	 * @param logicId
	 * @param file
	 * @return
	 * @throws Exception
	 */
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public Map<String, Object> excuteLogic(Map<String, Object> map,
			String logicId, MultipartFile file) throws Exception {
		//定义返回结果对象
		Map<String,Object> resultMap=new HashMap<String,Object>();
		//获取业务api逻辑js代码
		String jsCode=bDao.findById(logicId).getLogicScript();
		//定义代码执行引擎
		ScriptEngineManager manager=new ScriptEngineManager();
		// The engine is looked up by name; javax.script returns null when no engine of that name
		// is registered in the running JVM.
		ScriptEngine engine=manager.getEngineByName("nashorn");
		//打开sqlsession
		SqlSession session=sessionFactory.openSession();
		// Methods here are NOT_SUPPORTED, so Spring suspends any surrounding transaction. With
		// auto-commit off on this session's connection, all script work through the helpers joins
		// one unit that is committed or rolled back below.
		Connection conn=session.getConnection();
		//设置为非事务自动提交
		conn.setAutoCommit(false);
		//数据访问帮助类实例
		DataAccessHelper dataAccessHelper=new DataAccessHelper(dao,acdao,session);
		//将输入参数放在引擎中
		engine.put("params", map);
		engine.put("resultMap", resultMap);
		engine.put("dataAccessHelper", dataAccessHelper);
		engine.put("session", CommonFunction.getSession());
		engine.put("loginUser", CommonFunction.getUserFromSession());
		engine.put("sysParamDao", paramDao);
		engine.put("processEngine", processEngine);
		engine.put("repositoryService", repositoryService);
		engine.put("runtimeService", runtimeService);
		engine.put("taskService", taskService);
		engine.put("historyService", historyService);
		engine.put("managementService", managementService);
		engine.put("formService", formService);
		engine.put("identityService", identityService);
		engine.put("processCoreService", processCoreService);
		// The file is stored on the injected resManageService instance, which the script then
		// reaches as "resMange".
		resmangeService.setFile(file);
		engine.put("resMange", resmangeService);
		engine.put("log", log4j);
		//构造逻辑帮助类
		BusinesslogicHelper logicHelper=new BusinesslogicHelper();
		logicHelper.setbDao(bDao);
		logicHelper.setDataAccessHelper(dataAccessHelper);
		logicHelper.setSession(session);
		logicHelper.setFile(file);
		logicHelper.setParamDao(paramDao);
		//---------------------------activiti相关------------------------------
		logicHelper.setProcessEngine(processEngine);
		logicHelper.setRepositoryService(repositoryService);
		logicHelper.setRuntimeService(runtimeService);
		logicHelper.setTaskService(taskService);
		logicHelper.setHistoryService(historyService);
		logicHelper.setManagementService(managementService);
		logicHelper.setFormService(formService);
		logicHelper.setIdentityService(identityService);
		logicHelper.setProcessCoreService(processCoreService);
		//---------------------------------------------------------------------
		logicHelper.setResmangeService(resmangeService);
		engine.put("logicHelper", logicHelper);
		try{
			//执行代码块
			engine.eval(jsCode);
			//提交所有
			conn.commit();
		}catch(Exception e){
			// The work is rolled back, the trace printed, and the exception rethrown so the caller
			// sees the failure. The finally block closes the session on both success and failure.
			conn.rollback();
			e.printStackTrace();
			throw e;
		}finally{
			if(session!=null){
				session.close();
			}
		}
		// Holds only what the script wrote into resultMap; nothing is added here.
		return resultMap;
	}
	
}
