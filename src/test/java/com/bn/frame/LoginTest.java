/*
 * Drives the login URLs /sc_auth.json and /api_auth.json through MockMvc and checks the resultCode
 * returned, the user left in the session and the rows of SYS_USER and SYS_LOG. Each scenario
 * recreates its user with addUser, so counts and locks from earlier runs are gone. The codes
 * expected are 0 for success, 1 for an unknown or disabled user, 2 for a locked account, 3 for a
 * wrong or missing password, 4 for a first login on the default password and 5 for an expired
 * password.
 */
package com.bn.frame;

import com.bn.WebTestBase;
import com.bn.frame.po.SysUserPo;
import com.bn.frame.util.Const;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The logins sc_auth and api_auth, and the rules of checkUser.
 */
public class LoginTest extends WebTestBase {

	/**
	 * Deletes and then inserts, so an id can be reused across tests and runs; flags are '0'/'1'
	 * strings, the user name equals the id and ERROR_LOGIN_TIMES starts at 0.
	 */
	private void addUser(String userId, String isUsed, String isLock, String modDefaultPwd, String isDefaultPwd,
			String modPwdSomedays) {
		jdbc.update("delete from SYS_USER where USER_ID = ?", userId);
		// password "secret"
		jdbc.update("insert into SYS_USER (USER_ID, USER_NAME, PASSWORD, IS_USED, IS_LOCK, ERROR_LOGIN_TIMES,"
				+ " MOD_DEFAULT_PWD, IS_DEFAULT_PWD, MOD_PWD_SOMEDAYS) values (?, ?, '5ebe2294ecd0e0f08eab7690d2a6ee69', ?, ?, 0, ?, ?, ?)",
				userId, userId, isUsed, isLock, modDefaultPwd, isDefaultPwd, modPwdSomedays);
	}

	/**
	 * Posts the credentials on the given session and reads resultCode from the JSON body; the
	 * caller keeps the session to inspect it, and a new session per attempt keeps attempts apart.
	 */
	private int auth(String url, MockHttpSession session, String userId, String password) throws Exception {
		String body = mvc.perform(post(url).session(session).param("userId", userId).param("password", password))
				.andReturn().getResponse().getContentAsString();
		return com.jayway.jsonpath.JsonPath.read(body, "$.resultCode");
	}

	@Test
	public void browserLoginPutsUserInSessionAndWritesLog() throws Exception {
		// Counting before and after proves exactly one new log row for this login, whatever rows
		// earlier tests left.
		int logs = count("select count(*) from SYS_LOG where USER_ID = 'admin'");
		MockHttpSession session = new MockHttpSession();
		assertEquals(0, auth("/sc_auth.json", session, "admin", "admin"));
		SysUserPo user = (SysUserPo) session.getAttribute(Const.USER_KEY);
		assertTrue(user.isLogin());
		assertEquals("admin", user.getRoleList());
		// roleIdScope holds the role in single quotes, roleList holds it bare.
		assertEquals("'admin'", user.getRoleIdScope());
		assertEquals(logs + 1, count("select count(*) from SYS_LOG where USER_ID = 'admin'"));
		// The session user's log id points to the new row, open with STATUS '1'.
		assertEquals(1, count("select count(*) from SYS_LOG where LOG_ID = ? and STATUS = '1'", user.getLogId()));
	}

	@Test
	public void apiLoginWritesNoLog() throws Exception {
		int logs = count("select count(*) from SYS_LOG");
		MockHttpSession session = new MockHttpSession();
		assertEquals(0, auth("/api_auth.json", session, "admin", "admin"));
		assertTrue(((SysUserPo) session.getAttribute(Const.USER_KEY)).isLogin());
		// The API login still sets a logged-in session user but adds no SYS_LOG row.
		assertEquals(logs, count("select count(*) from SYS_LOG"));
	}

	@Test
	public void unknownOrDisabledUserGetsOne() throws Exception {
		addUser("t_disabled", "0", "0", "0", "0", "0");
		// An id with no row and a user with IS_USED '0' both give 1, the latter even with the
		// right password.
		assertEquals(1, auth("/sc_auth.json", new MockHttpSession(), "nobody", "x"));
		assertEquals(1, auth("/sc_auth.json", new MockHttpSession(), "t_disabled", "secret"));
	}

	@Test
	public void wrongPasswordsAreCountedThenTheAccountLocks() throws Exception {
		addUser("t_wrong", "1", "0", "0", "0", "0");
		// error.login.times is 5: five failures are counted, the sixth locks
		for (int i = 1; i <= 5; i++) {
			// Each failure answers 3 and raises ERROR_LOGIN_TIMES by one, so after attempt i the
			// column reads i, e.g. 3 after the third.
			assertEquals(3, auth("/sc_auth.json", new MockHttpSession(), "t_wrong", "bad"));
			assertEquals(i, count("select ERROR_LOGIN_TIMES from SYS_USER where USER_ID = 't_wrong'"));
		}
		// The sixth failure answers 2 and sets IS_LOCK to '1'.
		assertEquals(2, auth("/sc_auth.json", new MockHttpSession(), "t_wrong", "bad"));
		assertEquals(1, count("select count(*) from SYS_USER where USER_ID = 't_wrong' and IS_LOCK = '1'"));
		// locked: even the right password is refused
		assertEquals(2, auth("/sc_auth.json", new MockHttpSession(), "t_wrong", "secret"));
	}

	@Test
	public void goodPasswordResetsTheFailureCount() throws Exception {
		addUser("t_reset", "1", "0", "0", "0", "0");
		assertEquals(3, auth("/sc_auth.json", new MockHttpSession(), "t_reset", "bad"));
		// A good login answers 0, sets the failure count back to 0 and stamps RECENT_ACCESS.
		assertEquals(0, auth("/sc_auth.json", new MockHttpSession(), "t_reset", "secret"));
		assertEquals(0, count("select ERROR_LOGIN_TIMES from SYS_USER where USER_ID = 't_reset'"));
		assertEquals(1, count("select count(*) from SYS_USER where USER_ID = 't_reset' and RECENT_ACCESS is not null"));
	}

	@Test
	public void firstLoginAndPasswordExpiryLeaveTheUserLoggedOut() throws Exception {
		// With MOD_DEFAULT_PWD and IS_DEFAULT_PWD both '1' the answer is 4, and the session keeps
		// the user, not logged in and with no log id.
		addUser("t_first", "1", "0", "1", "1", "0");
		MockHttpSession session = new MockHttpSession();
		assertEquals(4, auth("/sc_auth.json", session, "t_first", "secret"));
		SysUserPo user = (SysUserPo) session.getAttribute(Const.USER_KEY);
		assertEquals(false, user.isLogin());
		assertNull(user.getLogId());

		// With only MOD_PWD_SOMEDAYS '1' the answer is 5, and again the session user is not logged
		// in.
		addUser("t_expired", "1", "0", "0", "0", "1");
		session = new MockHttpSession();
		assertEquals(5, auth("/sc_auth.json", session, "t_expired", "secret"));
		assertEquals(false, ((SysUserPo) session.getAttribute(Const.USER_KEY)).isLogin());
	}

	@Test
	public void loginWithoutPasswordIsReportedAsThree() throws Exception {
		// A missing password parameter is answered like a wrong one.
		mvc.perform(post("/sc_auth.json").param("userId", "admin")).andExpect(jsonPath("$.resultCode").value(3));
	}
}
