/*
 * Holder that hands back-end objects to business-logic scripts: a logic DAO, a data-access helper,
 * a MyBatis SqlSession, an uploaded file, a parameter DAO, the Activiti process engine and its
 * individual services, a workflow core service and a resource service. It only stores references;
 * each field is null until its setter runs, so a script sees null for anything the caller did not
 * set.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.gmodule.commondata.service.ResManageService;
import com.bn.gmodule.dataaccess.dao.BusinesslogicDao;
import com.bn.workflow.service.ProcessCoreServiceImpl;

import org.activiti.engine.FormService;
import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.ManagementService;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.apache.ibatis.session.SqlSession;
import org.springframework.web.multipart.MultipartFile;

/**
 * 业务逻辑帮助类，不由容器管理，由BusinesslogicApiService逐项设置后以logicHelper放入脚本引擎，
 * 脚本通过get方法取用
 */
public class BusinesslogicHelper {
	
	//业务api逻辑dao对象
	private BusinesslogicDao bDao;
	
	//数据访问帮助类对象
	private DataAccessHelper dataAccessHelper;
	
	//sqlsession对象
	private SqlSession session;
	
	//上传文件
	private MultipartFile file;
	
	//参数注册dao对象
	private SysParamDao paramDao;
	
	//---------------------activiti相关属性------------------------------------
	//引擎对象
	private ProcessEngine processEngine;
	
	//资源服务
	private RepositoryService repositoryService;
	
	//运行时服务
	private RuntimeService runtimeService;
	
	//任务服务
	private TaskService taskService;
	
	//历史服务
	private HistoryService historyService;
	
	//管理服务
	private ManagementService managementService;
	
	//表单服务
	private FormService formService;
	
	//身份服务
	private IdentityService identityService;
	
	//工作流核心service
	private ProcessCoreServiceImpl processCoreService;
	
	//资源管理service对象
	private ResManageService resmangeService;

	/**
	 * Named getbDao with a lowercase b so that JavaBeans introspection yields the property name
	 * bDao, matching the field.
	 */
	public BusinesslogicDao getbDao() {
		return bDao;
	}

	public void setbDao(BusinesslogicDao bDao) {
		this.bDao = bDao;
	}

	public DataAccessHelper getDataAccessHelper() {
		return dataAccessHelper;
	}

	public void setDataAccessHelper(DataAccessHelper dataAccessHelper) {
		this.dataAccessHelper = dataAccessHelper;
	}

	/**
	 * The helper never commits, rolls back or closes this SqlSession; whoever sets it keeps that
	 * responsibility, and scripts that use it work inside that session's transaction.
	 */
	public SqlSession getSession() {
		return session;
	}

	public void setSession(SqlSession session) {
		this.session = session;
	}

	/**
	 * file is a Spring MultipartFile and is null when no upload was set, so scripts should check
	 * it before reading its content.
	 */
	public MultipartFile getFile() {
		return file;
	}

	public void setFile(MultipartFile file) {
		this.file = file;
	}

	public SysParamDao getParamDao() {
		return paramDao;
	}

	public void setParamDao(SysParamDao paramDao) {
		this.paramDao = paramDao;
	}

	/**
	 * Setting processEngine does not fill the service fields; although an Activiti ProcessEngine
	 * can supply each service through its own getters, each service here is set separately.
	 */
	public ProcessEngine getProcessEngine() {
		return processEngine;
	}

	public void setProcessEngine(ProcessEngine processEngine) {
		this.processEngine = processEngine;
	}

	public RepositoryService getRepositoryService() {
		return repositoryService;
	}

	public void setRepositoryService(RepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public RuntimeService getRuntimeService() {
		return runtimeService;
	}

	public void setRuntimeService(RuntimeService runtimeService) {
		this.runtimeService = runtimeService;
	}

	public TaskService getTaskService() {
		return taskService;
	}

	public void setTaskService(TaskService taskService) {
		this.taskService = taskService;
	}

	public HistoryService getHistoryService() {
		return historyService;
	}

	public void setHistoryService(HistoryService historyService) {
		this.historyService = historyService;
	}

	public ManagementService getManagementService() {
		return managementService;
	}

	public void setManagementService(ManagementService managementService) {
		this.managementService = managementService;
	}

	public FormService getFormService() {
		return formService;
	}

	public void setFormService(FormService formService) {
		this.formService = formService;
	}

	public IdentityService getIdentityService() {
		return identityService;
	}

	public void setIdentityService(IdentityService identityService) {
		this.identityService = identityService;
	}

	/**
	 * processCoreService is typed as the concrete ProcessCoreServiceImpl, so whatever is set must
	 * be that class or a subclass.
	 */
	public ProcessCoreServiceImpl getProcessCoreService() {
		return processCoreService;
	}

	public void setProcessCoreService(ProcessCoreServiceImpl processCoreService) {
		this.processCoreService = processCoreService;
	}

	/**
	 * The resmange spelling is part of the accessor names, so a script must call
	 * getResmangeService.
	 */
	public ResManageService getResmangeService() {
		return resmangeService;
	}

	public void setResmangeService(ResManageService resmangeService) {
		this.resmangeService = resmangeService;
	}
	
}
