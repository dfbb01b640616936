/*
 * Exposes data access record operations as POST endpoints, each a thin wrapper that hands its
 * bound request data to the injected DataAccessService and returns the map the service builds. The
 * handlers share only that service field and keep no state between calls. Failures come back in
 * two shapes. The query, export and import handlers put resultCode 0 into a fresh mutable HashMap.
 * The add, modify, delete and two validation handlers return an immutable single-entry map holding
 * resultCode 0.
 */
package com.bn.gmodule.dataaccess.controller;

import com.bn.gmodule.dataaccess.bo.DataAccessBo;
import com.bn.gmodule.dataaccess.service.DataAccessService;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * 构件原子Controller类
 * 
 */
@Controller
public class DataAccessController {
	/**
	 * The single collaborator: every handler delegates to it, so the only logic in this class is
	 * the exception fallback around each call.
	 */
	@Autowired
	DataAccessService service;
	/**
	 * 分页加载原子
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_findpage",method=RequestMethod.POST)
	public Map<String,Object> findpage(DataAccessBo bo){
		// If the service throws, this map is returned holding only resultCode 0.
		Map<String,Object> map=new HashMap<String, Object>();
		try {
			// Every exception from the service is caught, printed and answered with resultCode 0
			// here, and none reaches the caller. The same pattern is used in each handler below.
			map=service.findPage(bo);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		// The service's map is passed through unchanged, and that includes null if the service
		// returned null. resultCode is set here only on failure, so any success code must come
		// from the service.
		return map;
		
	}
	/**
	 * 根据类别编号查找原子信息
	 * @param categoryCode
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_findByCategoryCode",method=RequestMethod.POST)
	public Map<String, Object> findByCategoryCode(String categoryCode) {
		Map<String,Object> map=new HashMap<String, Object>();
		try {
			// categoryCode arrives as a plain request parameter and is not checked here; whatever
			// value was bound, null included, reaches the service as given.
			map = service.findByCategoryCode(categoryCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	/**
	 * 判断某一原子类型是否被使用的方法
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_findAccess",method=RequestMethod.POST)
	public Map<String, Object> findAccess(DataAccessBo bo) {
		Map<String,Object> map=new HashMap<String, Object>();
		try {
			// The bo is filled from request parameters and is forwarded without any checks or
			// changes.
			map = service.findAccess(bo);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	/**
	 * 根据原子编号获取原子信息
	 * @param accessCode
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_findByCode",method=RequestMethod.POST)
	public  Map<String, Object> findByCode(String accessCode){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// On success the empty map created above is discarded, and the service's map is
			// returned in its place.
			map = service.findByCode(accessCode);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	/**
	 * 根据类别编号分页查找原子
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_findpagebycategorycode",method=RequestMethod.POST)
	public Map<String, Object> findPageByCategoryCode(DataAccessBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = service.findPageByCategoryCode(bo);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	/**
	 * 添加原子信息
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_add",method=RequestMethod.POST)
	public Map<String,Object> add(DataAccessBo bo){
		try {
			return service.add(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Collections.singletonMap is immutable, so a caller that tries to add entries to this
		// failure result gets UnsupportedOperationException. The success path instead returns the
		// service's own map.
		return Collections.singletonMap("resultCode", 0);
	}
	/**
	 * 修改原子信息
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_modify",method=RequestMethod.POST)
	public Map<String,Object> modify(DataAccessBo bo){
		try {
			return service.modify(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Collections.singletonMap("resultCode", 0);
	}
	/**
	 * 删除原子信息
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_delete",method=RequestMethod.POST)
	public Map<String,Object> delete(DataAccessBo bo){
		try {
			// The endpoint is named delete but calls the service's remove method.
			return service.remove(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Collections.singletonMap("resultCode", 0);
	}
	/**
	 * 检查页面填写是否已经存在
	 * @param bo
	 * @return
	 */
	@RequestMapping(value="/apron_punish_dataaccess_validateform",method=RequestMethod.POST)
	public Map<String, Object> validateForm(DataAccessBo bo){
		try {
			// valideForm here and valideCode below are the service's method names as they stand;
			// both results are returned untouched.
			return service.valideForm(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Collections.singletonMap("resultCode", 0);
	}
	/**
	 * 检查原子编号是否已经存在
	 * @param bo
	 * @return
	 */
	@RequestMapping(value = "/apron_punish_dataaccess_validate", method = RequestMethod.POST)
	public Map<String, Object> validateTypeCode(DataAccessBo bo) {
		try {
			return service.valideCode(bo);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return Collections.singletonMap("resultCode", 0);
	}	
	/**
	 * 批量导出原子信息
	 * @param response
	 * @param types
	 * @return
	 * @throws IOException
	 * @throws SQLException
	 */
	@RequestMapping(value = "/apron_punish_dataaccess_export", method = RequestMethod.POST)
	public  Map<String, Object> exportDataAccess(HttpServletResponse response,String types) throws IOException, SQLException{
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The servlet response is passed straight to the service, and this handler writes
			// nothing to it. The declared IOException and SQLException never leave the method,
			// because the catch takes every Exception.
			map = service.exportDataAccess(response, types);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
	
	/**
	 * 导入excel文件
	 * @param bo
	 * @param file
	 * @return
	 */
	@RequestMapping(value = "/apron_punish_dataaccess_import", method = RequestMethod.POST)
	public Map<String, Object> importAccess(DataAccessBo bo, @RequestParam(name="file", required = false)MultipartFile file) {
		Map<String, Object> map = new HashMap<String,Object>();
		try {
			// file is optional (required=false), so it is null when the request carries no "file"
			// part, and that null is forwarded to the service together with bo.
			map = service.importAccess(bo, file);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}

 }
