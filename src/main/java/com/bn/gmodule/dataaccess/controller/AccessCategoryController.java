/*
 * Maps category requests to AccessCategoryService in two styles. listData, findAllLeaf and
 * findByCode return the service's map unchanged and fall back to an immutable single-entry map.
 * The other five endpoints build a fresh HashMap and put the service's return value under
 * resultCode, so the client reads the same key on success and on failure.
 */
package com.bn.gmodule.dataaccess.controller;

import com.bn.gmodule.dataaccess.bo.AccessCategoryBo;
import com.bn.gmodule.dataaccess.service.AccessCategoryService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * All endpoints are POST and delegate to AccessCategoryService. Every endpoint answers resultCode 0
 * if the service throws.
 */
@Controller
public class AccessCategoryController {

  @Autowired
  private AccessCategoryService categoryService;

  @RequestMapping(value = "/apron_punish_dataaccess_category_listdata",
      method = RequestMethod.POST)
  public Map<String, Object> listData(AccessCategoryBo bo) {
    // Any exception from the service is printed and resultCode 0 is returned instead of the data.
    try {
      return categoryService.listData(bo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Collections.singletonMap is immutable, so nothing can be added to this fallback map later.
    return Collections.singletonMap("resultCode", 0);
  }

  @RequestMapping(value = "/apron_punish_dataaccess_category_findallleaf",
      method = RequestMethod.POST)
  public Map<String, Object> findAllLeaf(AccessCategoryBo bo) {
    try {
      return categoryService.findAllLeaf(bo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Collections.singletonMap("resultCode", 0);
  }

  @RequestMapping(value = "/apron_punish_dataaccess_category_findbycode",
      method = RequestMethod.POST)
  public Map<String, Object> findByCode(AccessCategoryBo bo) {
    try {
      // Only the bo's categoryCode reaches the service. Its other bound fields are ignored here.
      return categoryService.findByCode(bo.getCategoryCode());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Collections.singletonMap("resultCode", 0);
  }

  @RequestMapping(value = "/apron_punish_dataaccess_category_add",
      method = RequestMethod.POST)
  public Map<String, Object> addCategory(AccessCategoryBo bo) {
    Map<String, Object> map = new HashMap<String, Object>();
    try {
      // Whatever addCategory returns is stored as resultCode, so its value and type decide what a
      // success looks like to the client.
      map.put("resultCode", categoryService.addCategory(bo));
    } catch (Exception e) {
      e.printStackTrace();
      map.put("resultCode", 0);
    }
    return map;
  }

  @RequestMapping(value = "/apron_punish_dataaccess_category_modify",
      method = RequestMethod.POST)
  public Map<String, Object> modifyCategory(AccessCategoryBo bo) {
    Map<String, Object> map = new HashMap<String, Object>();
    try {
      // The modify result is reported the same way as the add result.
      map.put("resultCode", categoryService.modifyCategory(bo));
    } catch (Exception e) {
      e.printStackTrace();
      map.put("resultCode", 0);
    }
    return map;
  }

  @RequestMapping(value = "/apron_punish_dataaccess_category_delete",
      method = RequestMethod.POST)
  public Map<String, Object> deleteCategory(AccessCategoryBo bo) {
    Map<String, Object> map = new HashMap<String, Object>();
    try {
      // deleteCategory and removeCategory are separate service calls on separate paths. The
      // controller handles both the same way.
      map.put("resultCode", categoryService.deleteCategory(bo));
    } catch (Exception e) {
      e.printStackTrace();
      map.put("resultCode", 0);
    }
    return map;
  }

  @RequestMapping(value = "/apron_punish_dataaccess_category_remove",
      method = RequestMethod.POST)
  public Map<String, Object> removeCategory(AccessCategoryBo bo) {
    Map<String, Object> map = new HashMap<String, Object>();
    try {
      map.put("resultCode", categoryService.removeCategory(bo));
    } catch (Exception e) {
      e.printStackTrace();
      map.put("resultCode", 0);
    }
    return map;
  }

  @RequestMapping(value = "/apron_punish_dataaccess_category_validatecode",
      method = RequestMethod.POST)
  public Map<String, Object> validateCategoryCode(AccessCategoryBo bo) {
    Map<String, Object> map = new HashMap<String, Object>();
    try {
      // The validation outcome is reported under resultCode, the same key that carries 0 on an
      // exception.
      map.put("resultCode", categoryService.validateCategoryCode(bo));
    } catch (Exception e) {
      e.printStackTrace();
      map.put("resultCode", 0);
    }
    return map;
  }

}
