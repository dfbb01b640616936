package com.bn.workflow.service;

import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.pvm.process.ActivityImpl;

public interface IProcessCoreService {

	/**
	* 结束流程
	* @param ruInstid  运行时流程ID
	*/
	public void endProcess(String ruInstid) throws Exception;
   
   	/**
	* 转办，指定某人办理
	* @param ruTaskid 运行时任务ID
	* @param appUserid 要转移到的用户ID
	*/
	public void transferAssignee(String ruTaskid, String appUserid);
    
    /**
	* 加签。
	* @param ruTaskid  运行时任务ID
	* @param appUserids 指定加签的用户id数组
	*/
	public void jointProcess(String ruTaskid,List<String> appUserids) throws Exception;

	/**
	* 收回
	* @param ruExeid  运行时流程ID
	* @param backToHiTaskId  历史任务节点ID，允许回退到指定节点
	*/
	public void callBackProcess(String ruExeid,String backToHiTaskId) throws Exception;
   
	/**
	* 退回
	* @param ruTaskid 运行时任务ID
	* @param backToHiTaskId 历史任务节点ID，允许回退到指定节点
	* @param variables 自定义的参数
	*/
	public void backProcess(String ruTaskid,String backToHiTaskId,Map<String, Object> variables) throws Exception;

	/**
	* 提交审批
	* @param ruTaskid  运行时任务id
	* @param variables  自定义的参数
	*/
	public void passProcess(String ruTaskid,Map<String, Object> variables) throws Exception;

	/**
	* 根据流程实例id，查找可回退任务节点。
	* @param ruExeid  运行时流程ID
	* @return 可回退的任务节点列表
	*/
	public List<ActivityImpl> findBackAvtivity(String ruExeid) throws Exception;

}
