/*
 * Serves one POST endpoint that looks up a system parameter by its id through SysParamService and
 * returns it under the key param.
 */
package com.bn.frame.controller;

import com.bn.frame.service.SysParamService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
* 系统参数controller控制器
 *
 */
@Controller
public class SysParamController {

    @Autowired
    private SysParamService paramService;

    /**
     * 查询单条数据
     * @param paramId
     * @return
     */
    @RequestMapping(value = "/apron_punish_sysparam_findbyid", method = RequestMethod.POST)
    public Map<String, Object> findById(String paramId) {
        Map<String, Object> map = new HashMap<String, Object>();
        // No exception handling: a failed lookup propagates instead of producing a map, and a
        // request without paramId passes null to the service.
        map.put("param", this.paramService.findById(paramId));
        return map;
    }
}
