/*
 * Maps POST URLs to ModuleconfigService calls that page, list, fetch, add, modify, remove and
 * validate app module configurations. Query handlers pass the service's map through unchanged,
 * while write and validation handlers store the service's int result under resultCode. On an
 * exception the stack trace is printed. Only the add, modify and remove handlers then set
 * resultCode to 0; every other handler returns an empty map, so callers must handle both failure
 * shapes.
 */
package com.bn.gmodule.dform.controller;

import com.bn.gmodule.dform.bo.ModuleconfigBo;
import com.bn.gmodule.dform.service.ModuleconfigService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 手机应用组件配置表 controller
 */
@Controller
public class ModuleconfigController
{
	/**
	 * Injected by Spring and shared by all handlers; no other state is held.
	 */
	@Autowired
	private ModuleconfigService moduleService;
	
	@RequestMapping(value = "/gmodule_dform_moduleconfig_findpage", method = RequestMethod.POST)
	public Map<String, Object> findPage(ModuleconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// A failure here leaves the empty HashMap in place with no resultCode key, unlike the
			// apptemplate query handlers, which add resultCode=0.
			map =moduleService.findPage(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_moduleconfig_findall", method = RequestMethod.POST)
	public Map<String, Object> findAll(){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = moduleService.findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_moduleconfig_findById", method = RequestMethod.POST)
	public Map<String, Object> findById(String moduleCode){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = moduleService.findById(moduleCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_moduleconfig_addModuleconfig", method = RequestMethod.POST)
	public Map<String, Object> addModuleconfig(ModuleconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = moduleService.addModuleconfig(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			// Setting 0 after the exception makes a failed write look the same as a service result
			// of 0.
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_moduleconfig_modifyModuleconfig", method = RequestMethod.POST)
	public Map<String, Object> modifyModuleconfig(ModuleconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = moduleService.modifyModuleconfig(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_moduleconfig_removeModuleconfig", method = RequestMethod.POST)
	public Map<String, Object> removeModuleconfig(String [] batchModuleCode){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = moduleService.removeModuleconfig(batchModuleCode);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_moduleconfig_validateModuleCode", method = RequestMethod.POST)
	public Map<String, Object> validateModuleCode(ModuleconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = moduleService.validateModuleCode(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			// No resultCode is put on failure, so the response is an empty map.
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Checks the module name under the validateModuleName URL.
	 */
	@RequestMapping(value = "/gmodule_dform_moduleconfig_validateModuleName", method = RequestMethod.POST)
	public Map<String, Object> validateModuleName(ModuleconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = moduleService.validateModuleName(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
