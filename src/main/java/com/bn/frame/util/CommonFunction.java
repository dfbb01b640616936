/*
 * Static helpers that reach the HTTP session of the request bound to the current thread, and read,
 * store or remove the logged-in SysUserPo under Const.USER_KEY.
 */
package com.bn.frame.util;

import com.bn.frame.po.SysUserPo;

import java.sql.Timestamp;

import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 公共方法：取当前请求的session及其中的登录用户
 * (当前请求由RequestContextListener绑定到线程)
 */
public class CommonFunction {

	/**
	 * 取得当前请求的session，没有则新建
	 */
	public static HttpSession getSession() {
		// currentRequestAttributes throws IllegalStateException when no request is bound to the
		// thread, so these helpers fail outside request handling, such as in background jobs.
		ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		// getSession(true) creates a session when none exists, so even a user lookup for an
		// anonymous visitor leaves a new session behind.
		return attrs.getRequest().getSession(true);
	}

	/**
	 * 取得session中的用户，未登录返回null
	 */
	public static SysUserPo getUserFromSession() {
		return (SysUserPo) getSession().getAttribute(Const.USER_KEY);
	}

	/**
	 * 将用户写入session
	 */
	public static void saveUserToSession(HttpSession session, SysUserPo user) {
		session.setAttribute(Const.USER_KEY, user);
	}

	/**
	 * 将用户移出session
	 */
	public static void removeUserFromSession() {
		getSession().removeAttribute(Const.USER_KEY);
	}

	/**
	 * 取得session中用户的ID，未登录返回null
	 */
	public static String getUserId() {
		SysUserPo user = getUserFromSession();
		return user == null ? null : user.getUserId();
	}

	/**
	 * 取得当前时间
	 */
	public static Timestamp getCurTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}
}
