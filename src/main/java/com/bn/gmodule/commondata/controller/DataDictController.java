/*
 * Maps POST endpoints for data dictionary entries onto DataDictService: paging, listing by type
 * code, add, modify, remove, description validation, export and file import. Each handler starts
 * from an empty map. It then either replaces that map with the one the service returns or stores
 * the service's result under "resultCode". Any exception is printed and then dropped, so the
 * caller receives an empty map instead of an error.
 */
package com.bn.gmodule.commondata.controller;

import com.bn.gmodule.commondata.bo.DataDictBo;
import com.bn.gmodule.commondata.service.DataDictService;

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
public class DataDictController {

	@Autowired
	DataDictService service;

	@RequestMapping(value = "/gmodule_datadict_findpage", method = RequestMethod.POST)
	public Map<String, Object> findPage(DataDictBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The service's map replaces the local one. If the call throws, the empty map created
			// above is returned.
			map = service.findPage(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_datadict_findall", method = RequestMethod.POST)
	public Map<String, Object> findAll(String typeCode) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = service.findAll(typeCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_datadict_add", method = RequestMethod.POST)
	public Map<String, Object> addDataDict(DataDictBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// On failure no "resultCode" key is written, so a client sees a missing key rather
			// than a 0.
			map.put("resultCode", service.addDataDict(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_datadict_modify", method = RequestMethod.POST)
	public Map<String, Object> modifyDataDict(DataDictBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", service.modifyDataDict(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_datadict_remove", method = RequestMethod.POST)
	public Map<String, Object> removeDataDict(DataDictBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", service.removeDataDict(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_datadict_validatedicttypedesc", method = RequestMethod.POST)
	public Map<String, Object> validateDataDictDesc(DataDictBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", service.validateDataDictDesc(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * The servlet response is passed through so the service can write to it. The declared
	 * IOException and SQLException are caught by the catch block below, so they never leave this
	 * method.
	 */
	@RequestMapping(value = "/gmodule_datadict_export", method = RequestMethod.POST)
	public Map<String, Object> exportDataDict(HttpServletResponse response, String typeCodes)
			throws IOException, SQLException {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = service.exportDataDict(response, typeCodes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_datadict_import", method = RequestMethod.POST)
	public Map<String, Object> importDataDict(DataDictBo bo,
			@RequestParam(name = "file", required = false) MultipartFile file) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = service.importDataDict(bo, file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
