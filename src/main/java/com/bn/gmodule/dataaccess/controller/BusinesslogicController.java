/*
 * Routes business-logic administration requests to BusinesslogicService under the
 * gmodule_dataaccess_businesslogic_ prefix. The responses come in two styles. The lookups, export
 * and import replace the local map with the service's map, while add, modify, remove and the two
 * validations put the service's return value under resultCode. On an exception the fallback is a
 * mutable HashMap, so after a failed lookup the response holds only resultCode 0.
 */
package com.bn.gmodule.dataaccess.controller;

import com.bn.gmodule.dataaccess.bo.BusinesslogicBo;
import com.bn.gmodule.dataaccess.service.BusinesslogicService;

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

/**
 * All endpoints are POST and delegate to BusinesslogicService. Every endpoint reports resultCode 0
 * on an exception.
 */
@Controller
public class BusinesslogicController {

    @Autowired
    private BusinesslogicService logicService;

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_findpage", method = RequestMethod.POST)
    public Map<String, Object> findPage(BusinesslogicBo bo) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map = logicService.findPage(bo);
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_findByLogicType", method = RequestMethod.POST)
    public Map<String, Object> findByLogicType(String logicType) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map = logicService.findByLogicType(logicType);
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_findById", method = RequestMethod.POST)
    public Map<String, Object> findById(String logicCode) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map = logicService.findById(logicCode);
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_addBusinesslogic", method = RequestMethod.POST)
    public Map<String, Object> addBusinesslogic(BusinesslogicBo bo) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // The return of addBusinesslogic is stored as resultCode, the same key that carries 0
            // on an exception.
            map.put("resultCode", logicService.addBusinesslogic(bo));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_modifyBusinesslogic", method = RequestMethod.POST)
    public Map<String, Object> modifyBusinesslogic(BusinesslogicBo bo) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // The modify result is reported the same way as the add result.
            map.put("resultCode", logicService.modifyBusinesslogic(bo));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_removeBusinesslogic", method = RequestMethod.POST)
    public Map<String, Object> removeBusinesslogic(String[] batchLogicCode) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("resultCode", logicService.removeBusinesslogic(batchLogicCode));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_validateLogicCode", method = RequestMethod.POST)
    public Map<String, Object> validateLogicCode(BusinesslogicBo bo) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // Validation results share the resultCode key with the exception fallback.
            map.put("resultCode", logicService.validateLogicCode(bo));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_validateLogicName", method = RequestMethod.POST)
    public Map<String, Object> validateDictTypeDesc(BusinesslogicBo bo) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("resultCode", logicService.validateLogicName(bo));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_export", method = RequestMethod.POST)
    public Map<String, Object> exportBusinessLogic(HttpServletResponse response, String types,
                                                   String infoType) throws IOException, SQLException {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map = logicService.exportBusinessLogic(response, types, infoType);
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_businesslogic_import", method = RequestMethod.POST)
    public Map<String, Object> importLogic(BusinesslogicBo bo,
                                           @RequestParam(name = "file", required = false) MultipartFile file) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // importLogic receives both the bound bo and the file, and its map replaces the local
            // one.
            map = logicService.importLogic(bo, file);
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

}
