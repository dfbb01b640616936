/*
 * Maps POST endpoints for dictionary types onto DataDictTypeService: paging, add, modify, remove
 * by type code, and code and description validation. Every handler except findPage puts the
 * service's int under "resultCode". Those handlers print and drop any exception, so the reply is
 * then an empty map.
 */
package com.bn.gmodule.commondata.controller;

import com.bn.gmodule.commondata.bo.DataDictTypeBo;
import com.bn.gmodule.commondata.service.DataDictTypeService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class DataDictTypeController {

	@Autowired
	DataDictTypeService dictTypeService;

	@RequestMapping(value = "/gmodule_dicttype_findpage", method = RequestMethod.POST)
	public Map<String, Object> findPage(DataDictTypeBo bo) {
		// findPage has no try block, so a service exception propagates to Spring's error handling
		// instead of yielding an empty map.
		return dictTypeService.findPage(bo);
	}

	@RequestMapping(value = "/gmodule_dicttype_add", method = RequestMethod.POST)
	public Map<String, Object> addDictType(DataDictTypeBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", dictTypeService.addDictType(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_dicttype_modify", method = RequestMethod.POST)
	public Map<String, Object> modifyDictType(DataDictTypeBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", dictTypeService.modifyDictType(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_dicttype_remove", method = RequestMethod.POST)
	public Map<String, Object> removeDictType(String typeCode) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", dictTypeService.removeDictType(typeCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_dicttype_validatedicttypecode", method = RequestMethod.POST)
	public Map<String, Object> validateDictTypeCode(DataDictTypeBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The int from the service is passed through unchanged; this controller gives it no
			// meaning of its own.
			map.put("resultCode", dictTypeService.validateDictTypeCode(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_dicttype_validatedicttypedesc", method = RequestMethod.POST)
	public Map<String, Object> validateDictTypeDesc(DataDictTypeBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", dictTypeService.validateDictTypeDesc(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
