/*
 * Maps the workflow HTTP endpoints onto WorkProcessService, passing each request's parameters
 * straight through. Endpoints that return data answer with a map whose resultCode is the service
 * result, or 0 after an exception. Endpoints for BPMN files and diagrams let the service write
 * straight to the response and send HTTP 500 when it throws.
 */
package com.bn.workflow.controller;

import com.bn.workflow.bo.WorkProcessBo;
import com.bn.workflow.service.WorkProcessService;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class WorkProcessController {
	
	@Autowired
	private WorkProcessService service;
	
	/**
	 * flowFile is optional, so the service is also called with a null file; its return value
	 * becomes resultCode unchanged.
	 */
	@RequestMapping(value="/app_frame_workflow_uploadAndDeployFlow",method=RequestMethod.POST)
	public Map<String,Object> uploadAndDeployFlow(WorkProcessBo bo,@RequestParam(name = "flowFile", required = false)MultipartFile bpmnfile)
	{
		Map<String,Object> map = new HashMap<String,Object>();
		try{
			map.put("resultCode", service.uploadAndDeployFlow(bo, bpmnfile));
		}catch(Exception e){
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	
	/**
	 * The service writes the BPMN content for procDefId into the response itself, so nothing is
	 * returned here.
	 */
	@RequestMapping(value="/app_frame_workflow_downloadBpmn",method=RequestMethod.GET)
	public void downloadBpmn(HttpServletResponse response,String procDefId) throws IOException, SQLException
	{
		try{
			service.downloadBpmn(response, procDefId);
		}catch(Exception e){
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
	
	
	
	/**
	 * Needs both the definition id and the instance id; the service renders the tracking output
	 * into the response.
	 */
	@RequestMapping(value="/app_frame_workflow_trackflow",method=RequestMethod.GET)
	public void trackFlow(HttpServletResponse response,String procDefId,String procInstId) throws IOException, SQLException
	{
		try{
			service.trackFlow(response, procDefId,procInstId);
		}catch(Exception e){
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
	
	
	/**
	 * On success the service's map is returned whole, so resultCode is present only if the service
	 * sets it. On failure the empty map gets resultCode 0, and the exception is not printed.
	 */
	@RequestMapping(value="/app_frame_workflow_gethistory",method=RequestMethod.POST)
	public Map<String,Object> getHistory(String procInstId)
	{
		Map<String,Object> map = new HashMap<String,Object>();
		try{
			map = service.getHistory(procInstId);
		}catch(Exception e){
			map.put("resultCode", 0);
			}
		return map;
	}
	
	@RequestMapping(value="/app_frame_workflow_getflowpic",method=RequestMethod.GET)
	public void getFlowPic(HttpServletResponse response,String procDefId) throws IOException, SQLException
	{
		try{
			service.getFlowPic(response, procDefId);
		}catch(Exception e){
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}	
}
