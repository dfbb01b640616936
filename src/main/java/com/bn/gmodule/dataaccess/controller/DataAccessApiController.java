/*
 * Runs a data access chosen by accessId through DataAccessApiService. The plain path and the api_
 * path differ only in the service method they call. Both add the session user to the parameter map
 * first and report failures as errorCode -1 plus the exception message.
 */
package com.bn.gmodule.dataaccess.controller;

import com.bn.frame.util.CommonFunction;
import com.bn.gmodule.dataaccess.service.DataAccessApiService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class DataAccessApiController {

    @Autowired
    DataAccessApiService service;

    @RequestMapping(value = "/dataaccess", method = RequestMethod.POST)
    public Map<String, Object> excute(@RequestParam Map<String, Object> map, String accessId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        try {
            // the current session user is handed to the service with the request parameters
            map.put("loginUser", CommonFunction.getUserFromSession());
            resultMap = service.excute(map, accessId);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("errorCode", -1);
            // If reading the session user throws, the service is never called and the same error
            // fields are returned.
            resultMap.put("errorMessage", e.getMessage());
        }
        return resultMap;
    }

    @RequestMapping(value = "/api_dataaccess", method = RequestMethod.POST)
    public Map<String, Object> apiExcute(@RequestParam Map<String, Object> map, String accessId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        try {
            // A request parameter named loginUser is overwritten by the session value, so clients
            // cannot supply it.
            map.put("loginUser", CommonFunction.getUserFromSession());
            resultMap = service.apiExcute(map, accessId);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("errorCode", -1);
            resultMap.put("errorMessage", e.getMessage());
        }
        return resultMap;
    }

}
