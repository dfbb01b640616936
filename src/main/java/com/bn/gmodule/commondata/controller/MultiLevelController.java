/*
 * Maps POST endpoints for multi-level records onto MultiLevelService: list all, fetch one by type
 * id, add, modify and type id validation. The two lookups wrap their result under "rows" or "row".
 * The other three put the service's int under "resultCode" and fall back to 0 when an exception is
 * printed.
 */
package com.bn.gmodule.commondata.controller;

import com.bn.gmodule.commondata.bo.MultiLevelBo;
import com.bn.gmodule.commondata.service.MultiLevelService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class MultiLevelController {

	@Autowired
	MultiLevelService service;

	@RequestMapping(value = "/gmodule_multilevel_findall", method = RequestMethod.POST)
	public Map<String, Object> findAll(MultiLevelBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The list goes under "rows". On failure no "rows" key is written, and the map comes
			// back empty.
			map.put("rows", service.findAll(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_multilevel_findbyid", method = RequestMethod.POST)
	public Map<String, Object> findByTypeId(MultiLevelBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// A single record goes under "row", so clients read one object here and a list from
			// findAll.
			map.put("row", service.findByTypeId(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_multilevel_addmultilevel", method = RequestMethod.POST)
	public Map<String, Object> addMultiLevel(MultiLevelBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", service.addMultiLevel(bo));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_multilevel_modifymultilevel", method = RequestMethod.POST)
	public Map<String, Object> modifyMultiLevel(MultiLevelBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", service.modifyMultiLevel(bo));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_multilevel_validatetypeid", method = RequestMethod.POST)
	public Map<String, Object> validateTypeId(MultiLevelBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// This validation also writes 0 on failure, so an exception reads the same as a 0
			// returned by the service.
			map.put("resultCode", service.validateTypeId(bo));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}
}
