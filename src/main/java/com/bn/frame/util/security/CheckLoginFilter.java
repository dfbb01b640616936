/*
 * Servlet filter that lets a request through when its path matches an exclude pattern or the
 * session holds a logged-in user, and otherwise forwards it to a configured page. init reads two
 * comma-separated init parameters, redirectUrl and excludeUrl, into arrays that doFilter reads on
 * every request and destroy clears. The first redirect entry serves ordinary clients. A second
 * entry, if present, serves callers whose User-Agent contains httpclient.
 */
package com.bn.frame.util.security;

import com.bn.frame.po.SysUserPo;
import com.bn.frame.util.CommonFunction;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.util.UrlPathHelper;

/**
 * 判断用户登录session是否失效
 * 如果session失效转向指定页面或提供错误信息
 */
public class CheckLoginFilter implements Filter {
	protected Logger log4j = Logger.getLogger(this.getClass());
	FilterConfig filterConfig;
	private String[] redirectUrls = null;
	private String[] excludeUrls = null;

	public void doFilter(ServletRequest s_request, ServletResponse s_response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = ((HttpServletRequest) s_request);
		HttpServletResponse response = ((HttpServletResponse) s_response);
		boolean verifyLogin = true;
		String requestURI = request.getRequestURI();
		log4j.debug("---requestURI："+requestURI);
		// Each exclude entry is a regex matched from the start of the path within the application
		// (path parameters dropped); the first hit skips the login check.
		if(excludeUrls != null){
			for(String u : excludeUrls){
				// Each pattern is compiled again on every request. An entry such as /static/
				// matches /static/app.js because lookingAt needs only a match at the start of the
				// path, not of the whole path.
				Pattern p = Pattern.compile(u);
				Matcher m = p.matcher(new UrlPathHelper().getPathWithinApplication(request));
				verifyLogin = !m.lookingAt();
				if(!verifyLogin){
					break;
				}
			}
		}
		//判断用户是否已经登录
		
		SysUserPo user = CommonFunction.getUserFromSession();	
		log4j.debug("---SessionId："+CommonFunction.getSession().getId());
		
		if (verifyLogin) {
			// A user kept in the session after code 4 or 5 (password to change) is not logged in.
			if (user != null && user.isLogin()) {
				//放行
				chain.doFilter(request, response);
			} else {
				//未登录
				String redirectUrl = redirectUrls[0];
				//判断该请求是否是由httpClient这个工具类提交的请求
				String agent = request.getHeader("User-Agent");
				if(agent != null){
					agent = agent.toLowerCase();
				}
				log4j.debug("---agent："+agent);
				// Example: a User-Agent of Apache-HttpClient lowers to apache-httpclient, which
				// contains httpclient. With redirectUrl set to /login.jsp,/nologin.json such a
				// request is forwarded to /nologin.json, while a browser goes to /login.jsp.
				if(agent!= null 
						&& !"".equals(agent)
						&& agent.indexOf("httpclient")!=-1
						&& redirectUrls.length > 1){
					redirectUrl = redirectUrls[1];
				}
				log4j.debug("---redirectUrl："+redirectUrl);
				//如果用户不存在或者session失效则转向错误提示页面
				request.getRequestDispatcher(redirectUrl).forward(s_request, s_response);
			}
		} else {
			chain.doFilter(request, response);
		}
	}

	/**
	 * Runs once before any doFilter call, and the two arrays it builds are the only configuration
	 * doFilter uses. Entries are split on commas without trimming, so a space after a comma
	 * becomes part of the next path or pattern.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		String redirectUrl = this.filterConfig.getInitParameter("redirectUrl");
		if (redirectUrl == null || "".equals(redirectUrl)) {
			 try {
				throw new Exception ("CheckLoginFilter errror ! redirectUrl must set value!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//转向错误提示路径
		redirectUrls = redirectUrl.split(",");
		
		//不需要过滤的资源
		String excludeUrl = this.filterConfig.getInitParameter("excludeUrl");
		// Without excludeUrl, excludeUrls stays null, verifyLogin keeps its initial true, and
		// doFilter checks every request.
		if(excludeUrl != null){
			excludeUrls = excludeUrl.split(",");
		}
	}

	public void destroy() {
		this.filterConfig = null;
		this.redirectUrls = null;
		this.excludeUrls = null;
	}
}
