/*
 * Exposes the main frame's POST endpoints, each building a fresh map around one call to the
 * injected MainFrameService: welcome text, logout, last-access refresh, field icons and the theme
 * list. Logout and last-access refresh catch any exception and report resultCode 0, the welcome
 * handler only prints its error, and the icon and theme lookups let exceptions pass out of the
 * handler.
 */
package com.bn.frame.controller;

import com.bn.frame.bo.SysIconsBo;
import com.bn.frame.service.MainFrameService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
* 主页框架panel控制类定义
 *
 */
@Controller
public class MainFrameController {

    /**
     * Injected by Spring; every handler delegates its work to this service and the controller
     * keeps no state between requests.
     */
    @Autowired
    private MainFrameService service;

    /**
     * 获取欢迎信息
     * @return
     */
    @RequestMapping(value = "/frame_mainframe_welcome", method = RequestMethod.POST)
    public Map<String, Object> getDateSx() {
        Map<String, Object> map = new HashMap<String, Object>();
        // On failure the exception is only printed, so the returned map is empty with no welcome
        // key, and callers must cope with its absence.
        try {
            map.put("welcome", service.getDateSx());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 注销用户信息
     * @return
     */
    @RequestMapping(value = "/frame_mainframe_logout", method = RequestMethod.POST)
    public Map<String, Object> logout() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("resultCode", service.logout());
        }catch (Exception e) {
            e.printStackTrace();
            // Written in place of the service result so the caller still finds a resultCode, with
            // 0 meaning the call threw.
            map.put("resultCode", 0);
        }
        return map;
    }

    /**
     * 更新最后一次访问时间
     * @return
     */
    @RequestMapping(value = "/frame_mainframe_updateLastAccessTime", method = RequestMethod.POST)
    public Map<String, Object> updateLastAccessTime() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("resultCode", service.updateLastAccessTime());
        }catch (Exception e) {
            e.printStackTrace();
            map.put("resultCode", 0);
        }
        return map;
    }

    /**
     * 查询系统字段图标
     * @param bo
     * @return
     */
    @RequestMapping(value = "/frame_mainframe_findicons", method = RequestMethod.POST)
    public Map<String, Object> findSysIcons(SysIconsBo bo) {
        Map<String, Object> map = new HashMap<String, Object>();
        // No try block here, unlike logout: an exception from the service propagates out of the
        // handler instead of producing a map.
        map.put("icons", this.service.findSysIcons(bo));
        return map;
    }

    /**
     * 查询皮肤主题
     * @return
     */
    @RequestMapping(value = "/frame_mainframe_findthemes", method = RequestMethod.POST)
    public Map<String, Object> findThemeList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("themeList", this.service.findThemeList());
        return map;
    }
}
