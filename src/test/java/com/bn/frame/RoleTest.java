/*
 * Runs the role URLs on roles TR* and users TU*, checking the answers and the SYS_ROLE and
 * SYS_ROLE_MEMBER rows. Before each test the TR roles and their members are removed, users TUA and
 * TUB are created again and a session is taken from the base class's login, so every test starts
 * with two users and no test roles. Members are passed as selectedUser, a comma-separated list of
 * user ids, and modify replaces a role's membership as a whole.
 */
package com.bn.frame;

import com.bn.WebTestBase;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Role administration and role members (roles TR_*, users TU_*).
 */
public class RoleTest extends WebTestBase {

	/**
	 * Logged-in session used by all calls of one test, replaced before each.
	 */
	private MockHttpSession session;

	@Before
	public void usersAndNoRoles() throws Exception {
		// Old members, roles and TU users are deleted first, so TUA and TUB can be inserted again
		// on every run.
		jdbc.update("delete from SYS_ROLE_MEMBER where ROLE_ID like 'TR%'");
		jdbc.update("delete from SYS_ROLE where ROLE_ID like 'TR%'");
		jdbc.update("delete from SYS_USER where USER_ID like 'TU%'");
		jdbc.update("insert into SYS_USER (USER_ID, USER_NAME) values ('TUA', 'tua')");
		jdbc.update("insert into SYS_USER (USER_ID, USER_NAME) values ('TUB', 'tub')");
		session = login();
	}

	@Test
	public void addedRoleIsListedWithItsMembers() throws Exception {
		call(session, "/frame_sysrole_add.json", "roleId", "TR1", "roleName", "tr1", "selectedUser", "TUA,TUB")
				.andExpect(jsonPath("$.resultCode").value(1));
		call(session, "/frame_sysrole_add.json", "roleId", "TR2", "roleName", "tr2").andExpect(jsonPath("$.resultCode").value(1));
		// keyWord filters the roles; page 2 with one row per page shows TR2, while total still
		// counts both matches, and a new role is not predefined.
		call(session, "/frame_sysrole_list.json", "keyWord", "TR", "page", "2", "rows", "1")
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows.length()").value(1))
				.andExpect(jsonPath("$.rows[0].roleId").value("TR2")).andExpect(jsonPath("$.rows[0].isPreDefine").value("0"));
		// For an existing role, memberId lists its members and nonMember the other users, admin
		// among them.
		call(session, "/frame_sysrole_memberandnon.json", "roleId", "TR1")
				.andExpect(jsonPath("$.memberId[*].userId", hasItem("TUA"))).andExpect(jsonPath("$.memberId[*].userId", hasItem("TUB")))
				.andExpect(jsonPath("$.memberId.length()").value(2)).andExpect(jsonPath("$.nonMember[*].userId", not(hasItem("TUA"))))
				.andExpect(jsonPath("$.nonMember[*].userId", hasItem("admin")));
		call(session, "/frame_find_sysrolebyid.json", "roleId", "TR1").andExpect(jsonPath("$.role.roleName").value("tr1"));
		call(session, "/frame_sysrole_findallusedrole_list.json").andExpect(jsonPath("$.usedRoleAll[*].roleId", hasItem("TR2")));
		// TUB belongs only to TR1, so its first used role is tr1.
		call(session, "/frame_sysrole_findusedrolebyid_list.json", "userId", "TUB")
				.andExpect(jsonPath("$.usedRoleFindByID[0].roleName").value("tr1"));
	}

	@Test
	public void modifyRewritesMembersAndRemoveDeletesRolesAndMembers() throws Exception {
		call(session, "/frame_sysrole_add.json", "roleId", "TR3", "roleName", "tr3", "selectedUser", "TUA,TUB");
		call(session, "/frame_sysrole_add.json", "roleId", "TR4", "roleName", "tr4", "selectedUser", "TUA");
		// TUA is dropped and TUB kept, leaving one member row.
		call(session, "/frame_sysrole_modify.json", "roleId", "TR3", "roleName", "renamed", "selectedUser", "TUB")
				.andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(1, count("select count(*) from SYS_ROLE where ROLE_ID = 'TR3' and ROLE_NAME = 'renamed'"));
		assertEquals(1, count("select count(*) from SYS_ROLE_MEMBER where ROLE_ID = 'TR3' and USER_ID = 'TUB'"));
		assertEquals(1, count("select count(*) from SYS_ROLE_MEMBER where ROLE_ID = 'TR3'"));
		// With no selectedUser, modify removes every member.
		call(session, "/frame_sysrole_modify.json", "roleId", "TR4", "roleName", "tr4").andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(0, count("select count(*) from SYS_ROLE_MEMBER where ROLE_ID = 'TR4'"));

		// batchRoleId is repeated once per role; the members go with their roles.
		call(session, "/frame_sysrole_remove.json", "batchRoleId", "TR3", "batchRoleId", "TR4").andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(0, count("select count(*) from SYS_ROLE where ROLE_ID like 'TR%'"));
		assertEquals(0, count("select count(*) from SYS_ROLE_MEMBER where ROLE_ID like 'TR%'"));
		// Without ids nothing is removed and the answer is 0.
		call(session, "/frame_sysrole_remove.json").andExpect(jsonPath("$.resultCode").value(0));
	}

	/**
	 * Without roleId, memberId is empty; selectedUser keeps those users, admin included, out of
	 * nonMember, and keyWord TU returns the two test users with tub second.
	 */
	@Test
	public void memberAndNonForNewRoleAndForAllUsers() throws Exception {
		// adding a role: the users not yet selected
		call(session, "/frame_sysrole_memberandnon.json", "selectedUser", "TUA,admin")
				.andExpect(jsonPath("$.memberId.length()").value(0)).andExpect(jsonPath("$.nonMember[*].userId", hasItem("TUB")))
				.andExpect(jsonPath("$.nonMember[*].userId", not(hasItem("TUA")))).andExpect(jsonPath("$.nonMember[*].userId", not(hasItem("admin"))));
		// nothing selected: every user matching the key word
		call(session, "/frame_sysrole_memberandnon.json", "keyWord", "TU")
				.andExpect(jsonPath("$.nonMember.length()").value(2)).andExpect(jsonPath("$.nonMember[1].userName").value("tub"));
	}

	@Test
	public void validatorsAndRoleOfTheSessionUser() throws Exception {
		call(session, "/frame_sysrole_add.json", "roleId", "TR5", "roleName", "tr5");
		// 0 when the id is taken, 1 when free; with no roleId the answer has no resultCode at all.
		call(session, "/frame_sysrole_validRoleId.json", "roleId", "TR5").andExpect(jsonPath("$.resultCode").value(0));
		call(session, "/frame_sysrole_validRoleId.json", "roleId", "TR6").andExpect(jsonPath("$.resultCode").value(1));
		call(session, "/frame_sysrole_validRoleId.json").andExpect(jsonPath("$.resultCode").doesNotExist());
		// 1 for admin, a role of the session user, and 0 for TR5, which has no members.
		call(session, "/frame_sysrole_isrole.json", "roleId", "admin").andExpect(jsonPath("$.resultCode").value(1));
		call(session, "/frame_sysrole_isrole.json", "roleId", "TR5").andExpect(jsonPath("$.resultCode").value(0));
		// finduser returns the session user, admin, with its role list.
		call(session, "/frame_sysrole_finduser.json").andExpect(jsonPath("$.user.userId").value("admin"))
				.andExpect(jsonPath("$.user.roleList").value("admin"));
	}
}
