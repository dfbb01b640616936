/*
 * Spring MVC controller exposing POST endpoints for the category tree: node lookup by parent, add,
 * fetch, modify, remove and code validation, each delegating straight to BusinessCategoryService.
 * The add, modify, remove and validate handlers put the service's result under resultCode. Every
 * handler except findNodes catches any exception, prints it and reports resultCode "0" instead.
 */
package com.bn.gmodule.businesslogic.controller;

import com.bn.gmodule.businesslogic.bo.CategoryBo;
import com.bn.gmodule.businesslogic.service.BusinessCategoryService;
import com.bn.javax.po.NodePo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class BusinessCategoryController {

	@Autowired
	BusinessCategoryService businessCategoryService;
	
	@RequestMapping(value = "/gmodule_businesslogic_findnodes", method = RequestMethod.POST)
	public List<NodePo> findNodes(String id){
		// Only pCategoryCode is set on the query bean; for example, id "A01" passes A01 to the
		// service as the parent code.
		CategoryBo categoryBo = new CategoryBo();
		String pCategoryCode = (id==null?"%root%":id);//%root%标识去数据库取树形根节点
		categoryBo.setpCategoryCode(pCategoryCode);
		return businessCategoryService.findNodes(categoryBo);
	}
	
	@RequestMapping(value = "/gmodule_businesslogic_addbusinesscategory", method = RequestMethod.POST)
	public Map<String, Object> addBusinessCategory(CategoryBo categoryBo){
    	Map<String, Object> map = new HashMap<String, Object>();
    	try {
    		// resultCode carries whatever the service returns, so a service result that is itself
    		// "0" cannot be told apart from a caught exception.
    		map.put("resultCode", businessCategoryService.addBusinessCategory(categoryBo));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", "0");
		}
    	return map;
	}
	
	@RequestMapping(value = "/gmodule_businesslogic_findbyid", method = RequestMethod.POST)
	public Map<String, Object> findById(String Id){
    	Map<String, Object> map = new HashMap<String, Object>();
    	try {
    		// On success the map holds only categoryPo, and on failure only resultCode "0", so
    		// callers must tell the cases apart by which key is present.
    		map.put("categoryPo", businessCategoryService.findById(Id));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", "0");
		}
    	return map;
	}
	
	@RequestMapping(value = "/gmodule_businesslogic_modifybusinesscategory", method = RequestMethod.POST)
	public Map<String, Object> modifyBusinessCategory(CategoryBo categoryBo){
    	Map<String, Object> map = new HashMap<String, Object>();
    	try {
    		map.put("resultCode", businessCategoryService.modifyBusinessCategory(categoryBo));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", "0");
		}
    	return map;
	}
	
	@RequestMapping(value = "/gmodule_businesslogic_removebusinesscategory", method = RequestMethod.POST)
	public Map<String, Object> removeBusinessCategory(String Id){
    	Map<String, Object> map = new HashMap<String, Object>();
    	try {
    		map.put("resultCode", businessCategoryService.removeBusinessCategory(Id));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", "0");
		}
    	return map;
	}
	
	@RequestMapping(value = "/gmodule_businesslogic_validatecategorycode", method = RequestMethod.POST)
	public Map<String, Object> validateCategoryCode(CategoryBo categoryBo){
    	Map<String, Object> map = new HashMap<String, Object>();
    	try {
    		// Answers the same way as add, modify and remove: the service result is sent
    		// unchanged, and "0" also covers a thrown error.
    		map.put("resultCode", businessCategoryService.validateCategoryCode(categoryBo));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", "0");
		}
    	return map;
	}
}
