/*
 * Exposes business-logic execution over four POST paths. Two are plain and two also accept an
 * optional uploaded file, and each pair has a plain variant and an api_ variant that call
 * excuteLogic or apiExcuteLogic on BusinesslogicService. Every request parameter is bound into one
 * map, and logicId is bound again on its own. Failures are reported as errorCode -1 with the
 * exception message, not as a resultCode.
 */
package com.bn.gmodule.dataaccess.controller;

import com.bn.gmodule.dataaccess.service.BusinesslogicApiService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class BusinesslogicApiController {

  @Autowired
  BusinesslogicApiService service;

  @RequestMapping(value = "/businesslogic", method = RequestMethod.POST)
  public Map<String, Object> excuteLogic(@RequestParam Map<String, Object> map, String logicId) {
    Map<String, Object> resultMap = new HashMap<String, Object>();
    try {
      resultMap = service.excuteLogic(map, logicId);
    } catch (Exception e) {
      e.printStackTrace();
      resultMap.put("errorCode", -1);
      // getMessage returns null for exceptions created without a message, and errorMessage is then
      // null.
      resultMap.put("errorMessage", e.getMessage());
    }
    return resultMap;
  }

  @RequestMapping(value = "/api_businesslogic", method = RequestMethod.POST)
  public Map<String, Object> apiExcuteLogic(@RequestParam Map<String, Object> map, String logicId) {
    Map<String, Object> resultMap = new HashMap<String, Object>();
    try {
      resultMap = service.apiExcuteLogic(map, logicId);
    } catch (Exception e) {
      e.printStackTrace();
      resultMap.put("errorCode", -1);
      resultMap.put("errorMessage", e.getMessage());
    }
    return resultMap;
  }

  @RequestMapping(value = "/businesslogic_upload", method = RequestMethod.POST)
  public Map<String, Object> excuteLogic(@RequestParam Map<String, Object> map, String logicId,
      @RequestParam(name = "uploadFile", required = false) MultipartFile file) {
    Map<String, Object> resultMap = new HashMap<String, Object>();
    try {
      resultMap = service.excuteLogic(map, logicId, file);
    } catch (Exception e) {
      e.printStackTrace();
      resultMap.put("errorCode", -1);
      resultMap.put("errorMessage", e.getMessage());
    }
    return resultMap;
  }

  @RequestMapping(value = "/api_businesslogic_upload", method = RequestMethod.POST)
  public Map<String, Object> apiExcuteLogic(@RequestParam Map<String, Object> map, String logicId,
      @RequestParam(name = "uploadFile", required = false) MultipartFile file) {
    Map<String, Object> resultMap = new HashMap<String, Object>();
    try {
      resultMap = service.apiExcuteLogic(map, logicId, file);
    } catch (Exception e) {
      e.printStackTrace();
      resultMap.put("errorCode", -1);
      resultMap.put("errorMessage", e.getMessage());
    }
    return resultMap;
  }

}
