/*
 * Exposes POST endpoints over MetamanageService for metadata about tables and their columns:
 * paging and lookup, add, modify, batch removal, name validation, table creation, export and
 * import. Lookup handlers return the service's map directly, and write handlers wrap an int under
 * "resultCode". When the service throws, add, modify, remove and createTable put 0 under
 * "resultCode". The validate handlers leave the map empty instead, so clients see two different
 * failure shapes.
 */
package com.bn.gmodule.commondata.controller;

import com.bn.gmodule.commondata.bo.MetaColumnBo;
import com.bn.gmodule.commondata.bo.MetaTableBo;
import com.bn.gmodule.commondata.service.MetamanageService;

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
public class MetamanageController {

	@Autowired
	MetamanageService metamanageService;

	@RequestMapping(value = "/gmodule_commondata_metamanage_findpage", method = RequestMethod.POST)
	public Map<String, Object> findPage(MetaTableBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// A service exception leaves the fresh empty map in place, so a failed query returns
			// an empty map.
			map = metamanageService.findPage(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_findByTableName", method = RequestMethod.POST)
	public Map<String, Object> findByTableName(MetaTableBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = metamanageService.findByTableName(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_add", method = RequestMethod.POST)
	public Map<String, Object> addMetamanage(MetaTableBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The bound MetaTableBo can carry its column list along with the table fields, and the
			// whole object goes to the service in one call.
			map.put("resultCode", metamanageService.addMetamanage(bo));
		} catch (Exception e) {
			e.printStackTrace();
			// Writing 0 after printing the trace gives callers an explicit failure code instead of
			// a missing key.
			map.put("resultCode", 0);
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_modify", method = RequestMethod.POST)
	public Map<String, Object> modifyMetamanage(MetaTableBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", metamanageService.modifyMetamanage(bo));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_remove", method = RequestMethod.POST)
	public Map<String, Object> removeMetamanage(String[] batchTableName) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", metamanageService.removeMetamanage(batchTableName));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_validatetablename", method = RequestMethod.POST)
	public Map<String, Object> validateTableName(MetaTableBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// There is no fallback here, so a failing validation returns a map with no
			// "resultCode" key.
			map.put("resultCode", metamanageService.validateTableName(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_validateentityname", method = RequestMethod.POST)
	public Map<String, Object> validateEntityName(MetaTableBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", metamanageService.validateEntityName(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_findColumnByTableName", method = RequestMethod.POST)
	public Map<String, Object> findColumnByTableName(MetaTableBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = metamanageService.findColumnByTableName(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_column_findByColumnName", method = RequestMethod.POST)
	public Map<String, Object> findByColumnName(MetaColumnBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = metamanageService.findByColumnName(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_column_validateColumnName", method = RequestMethod.POST)
	public Map<String, Object> validateColumnName(MetaColumnBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", metamanageService.validateColumnName(bo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_findByTableType", method = RequestMethod.POST)
	public Map<String, Object> findByTableType(MetaTableBo bo) {
		// Follows the other lookups: the service's map is returned as is, or an empty map is
		// returned on failure.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = metamanageService.findByTableType(bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_createTable", method = RequestMethod.POST)
	public Map<String, Object> createTable(MetaTableBo bo) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Any exception thrown while the service creates the table becomes resultCode 0 after
			// its trace is printed.
			map.put("resultCode", metamanageService.createTable(bo));
		} catch (Exception e) {
			e.printStackTrace();
			map.put("resultCode", 0);
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_export", method = RequestMethod.POST)
	public Map<String, Object> exportMetaData(HttpServletResponse response, String types)
			throws IOException, SQLException {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The servlet response goes to the service along with the types string. The declared
			// checked exceptions are caught below and never propagate.
			map = metamanageService.exportMetaData(response, types);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/gmodule_commondata_metamanage_import", method = RequestMethod.POST)
	public Map<String, Object> importMetamanage(MetaTableBo bo,
			@RequestParam(name = "file", required = false) MultipartFile file) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = metamanageService.importMetamanage(bo, file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}
