/*
 * Maps POST URLs to PadconfigService calls that page, list, add, modify and remove pad
 * configuration rows, and that validate a form name. The findPage and findAll handlers pass the
 * service's map through unchanged. The write and validation handlers put the service's int result
 * under resultCode. After an exception only add, modify and remove set resultCode to 0; the query
 * and validation handlers return an empty map.
 */
package com.bn.gmodule.dform.controller;

import com.bn.gmodule.dform.bo.PadconfigBo;
import com.bn.gmodule.dform.service.PadconfigService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 手机Pad配置表 controller
 */
@Controller
public class PadconfigController
{
	/**
	 * Injected by Spring and used by every handler; the controller keeps no state of its own.
	 */
	@Autowired
	private PadconfigService configService;
	
	@RequestMapping(value = "/gmodule_dform_padconfig_findpage", method = RequestMethod.POST)
	public Map<String, Object> findPage(PadconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// When the service throws, the freshly created empty map is returned as is, with no
			// resultCode.
			map =configService.findPage(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_padconfig_findall", method = RequestMethod.POST)
	public Map<String, Object> findAll(){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = configService.findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_padconfig_addPadconfig", method = RequestMethod.POST)
	public Map<String, Object> addPadconfig(PadconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = configService.addPadconfig(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			// Writing 0 after the exception gives the client a resultCode even when the service
			// call never returned.
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_padconfig_modifyPadconfig", method = RequestMethod.POST)
	public Map<String, Object> modifyPadconfig(PadconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = configService.modifyPadconfig(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_padconfig_removePadconfig", method = RequestMethod.POST)
	public Map<String, Object> removePadconfig(String [] batchConfigId){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = configService.removePadconfig(batchConfigId);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_dform_padconfig_validateFormName", method = RequestMethod.POST)
	public Map<String, Object> validateFormName(PadconfigBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			int resultCode = configService.validateFormName(bo);
			map.put("resultCode", resultCode);
		} catch (Exception e) {
			// No resultCode is written on failure, so the client receives an empty map.
			e.printStackTrace();
		}
		return map;
	}
}
