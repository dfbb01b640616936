/*
 * Passes type requests to AccessTypeService and returns the service's map as the response.
 * findpage and findAll start from an empty HashMap and replace it. add, modify, delete and
 * validate return the service map directly and fall back to an immutable single-entry map.
 */
package com.bn.gmodule.dataaccess.controller;

import com.bn.gmodule.dataaccess.bo.AccessTypeBo;
import com.bn.gmodule.dataaccess.service.AccessTypeService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * All endpoints are POST. Every endpoint answers resultCode 0 on an exception.
 */
@Controller
public class AccessTypeController {

  @Autowired
  AccessTypeService service;

  @RequestMapping(value = "/apron_punish_accesstype_findpage", method = RequestMethod.POST)
  public Map<String, Object> findpage(AccessTypeBo bo) {
    Map<String, Object> map = new HashMap<String, Object>();
    // map starts empty, so an exception in the service leaves a map holding only resultCode 0.
    try {
      map = service.findPage(bo);
    } catch (Exception e) {
      e.printStackTrace();
      map.put("resultCode", 0);
    }
    return map;
  }

  @RequestMapping(value = "/apron_punish_accesstype_findall", method = RequestMethod.POST)
  public Map<String, Object> findAll() {
    Map<String, Object> map = new HashMap<String, Object>();
    try {
      map = service.findAll();
    } catch (Exception e) {
      e.printStackTrace();
      map.put("resultCode", 0);
    }
    return map;
  }

  @RequestMapping(value = "/apron_punish_accesstype_add", method = RequestMethod.POST)
  public Map<String, Object> add(AccessTypeBo bo) {
    try {
      // The service builds the whole response for add, modify and delete. The controller adds
      // nothing on success.
      return service.add(bo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The fallback is a singletonMap, which cannot be modified later.
    return Collections.singletonMap("resultCode", 0);
  }

  @RequestMapping(value = "/apron_punish_accesstype_modify", method = RequestMethod.POST)
  public Map<String, Object> modify(AccessTypeBo bo) {
    try {
      return service.modify(bo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Collections.singletonMap("resultCode", 0);
  }

  @RequestMapping(value = "/apron_punish_accesstype_delete", method = RequestMethod.POST)
  public Map<String, Object> delete(AccessTypeBo bo) {
    // The delete path calls service.remove, not a method named delete.
    try {
      return service.remove(bo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Collections.singletonMap("resultCode", 0);
  }

  @RequestMapping(value = "/apron_punish_accesstype_validate", method = RequestMethod.POST)
  public Map<String, Object> validateTypeCode(AccessTypeBo bo) {
    try {
      // Returns the service map as-is, or resultCode 0 if the validation throws.
      return service.valideCode(bo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Collections.singletonMap("resultCode", 0);
  }

}
