package com.bn.workflow.service;

public interface IProcessExtService {

	/**
	* 执行datacenter服务
	* @param accessId datacenter服务id
	* @param param datacenter执行必要参数
	*/
	public void execDataAccess(String accessId,String param  ) throws Exception;
	
	/**
	* 执行业务逻辑组件
	* @param logicId 业务逻辑组件id
	* @param params 业务逻辑组件执行必要参数
	*/
	public void execLogic(String logicId,String params ) throws Exception;
}
