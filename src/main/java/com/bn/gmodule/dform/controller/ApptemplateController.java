/*
 * Maps POST URLs to ApptemplateService calls that query, add, modify, remove and validate app
 * templates, and each handler returns a Map. Query handlers return the service's own map, while
 * write and validation handlers put the service's int result under the key resultCode. On an
 * exception the stack trace is printed. Every handler except the two validation handlers then sets
 * resultCode to 0, so a client reads 0 as failure.
 */
package com.bn.gmodule.dform.controller;

import com.bn.gmodule.dform.bo.ApptemplateBo;
import com.bn.gmodule.dform.service.ApptemplateService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 手机应用模板信息表 controller
 */
@Controller
public class ApptemplateController
{
	/**
	 * Injected by Spring and shared by every handler; the controller keeps no other state.
	 */
	@Autowired
	private ApptemplateService templateService;
	
	@RequestMapping(value = "/gmodule_dform_apptemplate_findpage", method = RequestMethod.POST)
	public Map<String, Object> findPage(ApptemplateBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// If the service throws, map still points to the fresh empty HashMap, so the response
			// is just resultCode=0.
			map =templateService.findPage(bo);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_apptemplate_findall", method = RequestMethod.POST)
	public Map<String, Object> findAll(){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = templateService.findAll();
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_apptemplate_findbyid", method = RequestMethod.POST)
	public Map<String, Object> findById (String templateCode, Integer infoType){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			 map = templateService.findById(templateCode, infoType);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_apptemplate_addApptemplate", method = RequestMethod.POST)
	public Map<String, Object> addApptemplate(ApptemplateBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = templateService.addApptemplate(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_apptemplate_modifyApptemplate", method = RequestMethod.POST)
	public Map<String, Object> modifyApptemplate(ApptemplateBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = templateService.modifyApptemplate(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_apptemplate_removeApptemplate", method = RequestMethod.POST)
	public Map<String, Object> removeApptemplate(String [] batchTemplateCode){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = templateService.removeApptemplate(batchTemplateCode);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_apptemplate_validateTemplateCode", method = RequestMethod.POST)
	public Map<String, Object> validateTemplateCode(ApptemplateBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = templateService.validateTemplateCode(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			// Unlike the write handlers, a failure here puts nothing in the map, so the client
			// gets an empty map with no resultCode key.
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Checks the template name under the validateTemplateName URL.
	 */
	@RequestMapping(value = "/gmodule_dform_apptemplate_validateTemplateName", method = RequestMethod.POST)
	public Map<String, Object> validateTemplateName(ApptemplateBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = templateService.validateTemplateName(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
