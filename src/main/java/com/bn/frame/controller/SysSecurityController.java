/*
 * Handles login over two POST endpoints that share SysSecurityService.auth, differing only in the
 * boolean flag: false for the page login and true for the interface login. The servlet request is
 * passed through to the service unchanged, and any exception is reported as resultCode 3 after its
 * stack trace is printed.
 */
package com.bn.frame.controller;

import com.bn.frame.bo.SysUserBo;
import com.bn.frame.service.SysSecurityService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 安全验证控制类定义
 *
 */
@Controller
public class SysSecurityController {

	@Autowired
	private SysSecurityService service;
	
	/**
	 * 登录验证
	 * @param bo
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/sc_auth", method = RequestMethod.POST)
	public Map<String, Object> auth(SysUserBo bo, HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The false flag marks the page login path; apiAuth passes true with otherwise the
			// same arguments.
			map.put("resultCode", this.service.auth(bo, false, request));
		} catch (Exception e) {
			map.put("resultCode", 3);
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 接口登录验证
	 * @param bo
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/api_auth", method = RequestMethod.POST)
	public Map<String, Object> apiAuth(SysUserBo bo, HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("resultCode", this.service.auth(bo, true, request));
		} catch (Exception e) {
			// Same failure code as the page login, so callers of either endpoint read 3 as an
			// error during authentication.
			map.put("resultCode", 3);
			e.printStackTrace();
		}
		return map;
	}
}
