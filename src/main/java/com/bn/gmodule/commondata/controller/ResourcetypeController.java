/*
 * Serves resource-type lookups and edits over HTTP by delegating to ResourcetypeService. Query
 * handlers put the service result under rows, or under type for findById. On any exception they
 * print it and return an empty map, so the client sees a missing key rather than an error. Write
 * handlers report resultCode, except addResourcetype, which returns the service's own map.
 */
package com.bn.gmodule.commondata.controller;

import com.bn.gmodule.commondata.bo.ResourcetypeBo;
import com.bn.gmodule.commondata.service.ResourcetypeService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class ResourcetypeController {
		
	@Autowired
	private ResourcetypeService service;
	
	
	@RequestMapping(value = "/gmodule_resourcetype_findtypedata", method = RequestMethod.POST)
	public Map<String,Object> findTypeData(ResourcetypeBo bo){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			map.put("rows", service.findTypeData(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/projectres_findmenu", method = RequestMethod.POST)
	public Map<String,Object> findMenu(String id, String infoType){
		Map<String,Object> map = new HashMap<String,Object>();		
		try {
			ResourcetypeBo bo = new ResourcetypeBo();			
			// A missing id becomes -1; for example, id "7" gives typeId 7, while a non-numeric id
			// throws and leaves the map without rows.
			int pid = id == null ? -1:Integer.parseInt(id);
			bo.setInfoType(infoType);
			bo.setTypeId(pid);
			// The bo is built here, not bound from the request, so menu queries always use isUsed
			// "1".
			bo.setIsUsed("1");
			map.put("rows", service.findMenu(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_resourcetype_findtypeall", method = RequestMethod.POST)
	public Map<String,Object> findAll(ResourcetypeBo bo){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			map.put("rows", service.findAll(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_resourcetype_findbyinfotype", method = RequestMethod.POST)
	public Map<String,Object> findByinfoType(String infoType){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			map.put("rows", service.findByinfoType(infoType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_resourcetype_findbyid", method = RequestMethod.POST)
	public Map<String, Object> findById(ResourcetypeBo bo){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			// The key is type rather than rows because findById returns a single record.
			map.put("type", service.findById(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * The service builds the whole result map. If it throws, the caller gets resultCode 0.
	 */
	@RequestMapping(value = "/gmodule_resourcetype_add", method = RequestMethod.POST)
	public Map<String, Object> addResourcetype(ResourcetypeBo bo){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			map = service.addResourcetype(bo);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_resourcetype_modify", method = RequestMethod.POST)
	public Map<String, Object> modifyResourcetype(ResourcetypeBo bo){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			// The service's return value goes out unchanged as resultCode; 0 means an exception
			// was caught.
			map.put("resultCode",service.modifyResourcetype(bo));
		} catch (Exception e) {
			map.put("resultCode",0);
			e.printStackTrace();
		}
		return map;
	}
}
