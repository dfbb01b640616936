/*
 * Passes three POST requests to CreateXmlService: createXml for one categoryCode, createAllXml
 * with no parameters and queryXml for an id. Each returns the service's map as the response.
 */
package com.bn.gmodule.dataaccess.controller;

import com.bn.gmodule.dataaccess.service.CreateXmlService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class CreateXmlController {

    @Autowired
    CreateXmlService service;

    @RequestMapping(value = "/gmodule_dataaccess_createxml_createxml", method = RequestMethod.POST)
    public Map<String, Object> createXml(String categoryCode) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // If the service throws, the map is returned holding only resultCode 0.
            map = service.createXml(categoryCode);
        } catch (Exception e) {
            // resultCode is set before the stack trace is printed. The order has no effect on the
            // response.
            map.put("resultCode", 0);
            e.printStackTrace();
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_createxml_createallxml", method = RequestMethod.POST)
    public Map<String, Object> createAllXml() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map = service.createAllXml();
        } catch (Exception e) {
            map.put("resultCode", 0);
            e.printStackTrace();
        }
        return map;
    }

    @RequestMapping(value = "/gmodule_dataaccess_createxml_queryxml", method = RequestMethod.POST)
    public Map<String, Object> queryXml(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map = service.queryXml(id);
        } catch (Exception e) {
            map.put("resultCode", 0);
            e.printStackTrace();
        }
        return map;
    }

}
