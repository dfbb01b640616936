/*
 * Exposes resource management over HTTP by passing each request straight to the injected
 * ResManageService: paged and picture listings, file and picture downloads written into the
 * servlet response, and add, modify, remove, description check and lookups. The add, modify,
 * remove and check handlers catch any exception, print it and report resultCode 0. The download
 * handlers also catch and print, so on error the response stays as the service left it. The find
 * handlers have no try block, so service errors propagate to the caller.
 */
package com.bn.gmodule.commondata.controller;

import com.bn.gmodule.commondata.bo.ResManageBo;
import com.bn.gmodule.commondata.service.ResManageService;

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
public class ResManageController {

	@Autowired
	ResManageService service;
	
	@RequestMapping(value = "/gmodule_resmanage_findpage", method = RequestMethod.POST)
	public Map<String, Object> findPage(ResManageBo bo){
		return service.findPage(bo);
	}
	
	@RequestMapping(value = "/gmodule_resmanage_findpageforpic", method = RequestMethod.POST)
	public Map<String, Object> findPageForPic(ResManageBo bo){
		return service.findPageForPic(bo);
	}
	
	@RequestMapping(value = "/gmodule_res_picture", method = RequestMethod.GET)
	public void downloadResPicture(HttpServletResponse response, ResManageBo bo) throws IOException, SQLException{
		try {
			
			service.downloadResPicture(response, bo);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@RequestMapping(value = "/gmodule_resmanage_filedown", method = RequestMethod.GET)
	public void downloadResInfo(HttpServletResponse response, String id) throws IOException, SQLException{
		try {
			// The only call sits inside a catch of Exception, so the declared IOException and
			// SQLException never leave this method from the service call.
			service.fileDownloadChoise(response, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If the service throws, the client gets resultCode 0.
	 */
	@RequestMapping(value = "/gmodule_resmanage_add", method = RequestMethod.POST)
	public Map<String, Object> addProjectRes(ResManageBo bo, @RequestParam(name="uploadFile",required=false)MultipartFile uploadFile){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			// The service's map replaces the local one; if the service throws first, the empty
			// local map gets only resultCode.
			map = service.addProjectRes(bo, uploadFile);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_resmanage_modify", method = RequestMethod.POST)
	public Map<String, Object> modifyProjectRes(ResManageBo bo, @RequestParam(name="uploadFile",required=false)MultipartFile uploadFile){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			// Whatever the service returns goes out unchanged as resultCode; 0 is what a caught
			// exception produces.
			map.put("resultCode", service.modifyProjectRes(bo, uploadFile));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
		
	}
	
	@RequestMapping(value = "/gmodule_resmanage_remove", method = RequestMethod.POST)
	public Map<String, Object> removeProjectRes(String id){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			// A null or non-numeric id makes parseInt throw NumberFormatException, which lands in
			// the catch and yields resultCode 0.
			map.put("resultCode", service.removeProjectRes(Integer.parseInt(id)));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_resmanage_validatedesc", method = RequestMethod.POST)
	public Map<String, Object> validateProjectResDesc(ResManageBo bo){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			// On an exception resultCode is 0.
			map.put("resultCode", service.validateProjectResDesc(bo));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	@RequestMapping(value = "/gmodule_resmanage_findById", method = RequestMethod.POST)
	public Map<String, Object> findById(String id){
		// Unlike removeProjectRes, a missing or non-numeric id here throws NumberFormatException
		// out of the handler uncaught.
		return service.findById(Integer.parseInt(id));
	}

	@RequestMapping(value = "/gmodule_resmanage_findbypro", method = RequestMethod.POST)
	public Map<String, Object> findByProId(ResManageBo bo){
		return service.findByProId(bo);
	}
	
}
