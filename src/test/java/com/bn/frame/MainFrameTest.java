/*
 * Exercises the main-frame URLs on sessions from the base class's login and reads SYS_LOG through
 * jdbc to see what each call changed. The session user's log id ties the session to its SYS_LOG
 * row: the heartbeat refreshes LAST_ACCESS_TIME, logout sets STATUS '0' and drops the user from
 * the session, and the CheckOnlineUser servlet sets STATUS '0' on rows idle past the access
 * interval. Requests without a logged-in user are forwarded to /nologin.html instead of reaching
 * the URL.
 */
package com.bn.frame;

import com.bn.WebTestBase;
import com.bn.frame.po.SysUserPo;
import com.bn.frame.util.Const;
import com.bn.frame.util.security.CheckOnlineUser;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Logout and heartbeat, welcome, icons and themes, the login gate, the online sweep
 * and the system parameter.
 */
public class MainFrameTest extends WebTestBase {

	/**
	 * The session must hold a SysUserPo under Const.USER_KEY.
	 */
	private Integer logId(MockHttpSession session) {
		return ((SysUserPo) session.getAttribute(Const.USER_KEY)).getLogId();
	}

	@Test
	public void heartbeatThenLogout() throws Exception {
		MockHttpSession session = login();
		Integer logId = logId(session);
		// Oracle date arithmetic counts in days, so this moves the time back one day and lets the
		// check below see that the heartbeat rewrote it.
		jdbc.update("update SYS_LOG set LAST_ACCESS_TIME = sysdate - 1 where LOG_ID = ?", logId);
		mvc.perform(post("/frame_mainframe_updateLastAccessTime.json").session(session))
				.andExpect(jsonPath("$.resultCode").value(1));
		// 0.01 days is 14.4 minutes, so only a time written by the heartbeat passes.
		assertEquals(1, count("select count(*) from SYS_LOG where LOG_ID = ? and LAST_ACCESS_TIME > sysdate - 0.01", logId));

		mvc.perform(post("/frame_mainframe_logout.json").session(session)).andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(1, count("select count(*) from SYS_LOG where LOG_ID = ? and STATUS = '0'", logId));
		assertNull(session.getAttribute(Const.USER_KEY));
	}

	@Test
	public void logoutAfterApiLoginWhichWroteNoLog() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// This login wrote no SYS_LOG row, yet heartbeat and logout must still answer 1 and clear
		// the session.
		mvc.perform(post("/api_auth.json").session(session).param("userId", "admin").param("password", "admin"))
				.andExpect(jsonPath("$.resultCode").value(0));
		mvc.perform(post("/frame_mainframe_updateLastAccessTime.json").session(session)).andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/frame_mainframe_logout.json").session(session)).andExpect(jsonPath("$.resultCode").value(1));
		assertNull(session.getAttribute(Const.USER_KEY));
	}

	@Test
	public void welcomeIconsAndThemes() throws Exception {
		MockHttpSession session = login();
		mvc.perform(post("/frame_mainframe_welcome.json").session(session))
				.andExpect(jsonPath("$.welcome").isNotEmpty());
		// iconsId user resolves to images/icons/user.png.
		mvc.perform(post("/frame_mainframe_findicons.json").session(session).param("iconsId", "user"))
				.andExpect(jsonPath("$.icons.rows.userFilePath").value("images/icons/user.png"));
		mvc.perform(post("/frame_mainframe_findthemes.json").session(session))
				.andExpect(jsonPath("$.themeList[0].themeId").value("default"))
				.andExpect(jsonPath("$.themeList.length()").value(2));
	}

	@Test
	public void requestWithoutLoginIsForwardedToThePage() throws Exception {
		// A request with no session at all.
		mvc.perform(post("/frame_mainframe_welcome.json")).andExpect(forwardedUrl("/nologin.html"));
		// first login: the user is kept in the session, not logged in, until the password changes
		MockHttpSession firstLogin = new MockHttpSession();
		mvc.perform(post("/sc_auth.json").session(firstLogin).param("userId", "guest").param("password", "guest"))
				.andExpect(jsonPath("$.resultCode").value(4));
		// The session does hold a user here, yet the request is still forwarded: a user not logged
		// in is not enough to pass.
		mvc.perform(post("/frame_mainframe_welcome.json").session(firstLogin)).andExpect(forwardedUrl("/nologin.html"));
		MockHttpSession session = login();
		mvc.perform(post("/frame_mainframe_welcome.json").session(session)).andExpect(status().isOk())
				.andExpect(jsonPath("$.welcome").exists());
	}

	@Test
	public void onlineSweepMarksIdleLogsOffline() throws Exception {
		MockHttpSession idle = login();
		// Two logins give two separate log rows, one to age and one to keep fresh.
		MockHttpSession active = login();
		// log.accessInterval is 10 minutes
		jdbc.update("update SYS_LOG set LAST_ACCESS_TIME = sysdate - 11 / 1440.0 where LOG_ID = ?", logId(idle));
		// The servlet is started by hand on the web application's context; the 2.5-second wait
		// gives the sweep started by init time to run, and destroy in finally stops it even if the
		// wait is interrupted.
		CheckOnlineUser servlet = new CheckOnlineUser();
		servlet.init(new MockServletConfig(wac.getServletContext()));
		try {
			Thread.sleep(2500);
		} finally {
			servlet.destroy();
		}
		assertEquals(1, count("select count(*) from SYS_LOG where LOG_ID = ? and STATUS = '0'", logId(idle)));
		assertEquals(1, count("select count(*) from SYS_LOG where LOG_ID = ? and STATUS = '1'", logId(active)));
	}

	@Test
	public void systemParameterById() throws Exception {
		MockHttpSession session = login();
		mvc.perform(post("/apron_punish_sysparam_findbyid.json").session(session).param("paramId", "dataaccess.xml"))
				.andExpect(jsonPath("$.param.paramValue").value("dataaccess"));
		// An unknown parameter id leaves param out of the JSON.
		mvc.perform(post("/apron_punish_sysparam_findbyid.json").session(session).param("paramId", "no.such"))
				.andExpect(jsonPath("$.param").doesNotExist());
	}
}
