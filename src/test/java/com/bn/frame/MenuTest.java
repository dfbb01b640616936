/*
 * Calls the menu URLs through the base class's call helper, with parameters as name/value pairs,
 * and checks both the JSON answers and the SYS_MENU rows. Tree answers give state 'closed' for a
 * node with children and 'open' for a leaf, so adding a child turns its parent from open to
 * closed. The other tests rely on seeded menus and the grants of role admin, such as 01 and its
 * children, the special function 01.03, 97.01.07 in the desktop tree and 98 in the Android menu.
 */
package com.bn.frame;

import com.bn.WebTestBase;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Menu administration, and a user's menus and rights (seeded grants of role admin).
 */
public class MenuTest extends WebTestBase {

	@Test
	public void addedMenuAppearsUnderItsParent() throws Exception {
		MockHttpSession session = login();
		// Removes T8 and its children from earlier runs, so the add calls start from no such rows.
		jdbc.update("delete from SYS_MENU where MENU_ID like 'T8%'");
		// no parent and no url: a top-level menu with a blank url
		call(session, "/frame_menu_add.json", "menuId", "T8", "menuName", "t8", "url", "").andExpect(jsonPath("$.resultCode").value(1));
		// An empty url is stored as one space, a missing parent as '%root%', and IS_USED and
		// IS_SPEC_FUNCTION default to '1' and '0'.
		assertEquals(1, count("select count(*) from SYS_MENU where MENU_ID = 'T8' and P_MENU_ID = '%root%' and URL = ' ' and IS_USED = '1' and IS_SPEC_FUNCTION = '0'"));
		// Without menuId the top level is listed; T8 is a leaf so far.
		call(session, "/frame_menu_findmenudata.json").andExpect(jsonPath("$.rows[?(@.menuId == 'T8')].state").value("open"));

		call(session, "/frame_menu_add.json", "menuId", "T8.01", "pMenuId", "T8", "menuName", "t801", "url", "a.html")
				.andExpect(jsonPath("$.resultCode").value(1));
		// With menuId the list holds that menu's children.
		call(session, "/frame_menu_findmenudata.json", "menuId", "T8").andExpect(jsonPath("$.rows[0].menuId").value("T8.01"))
				.andExpect(jsonPath("$.rows[0].pMenuId").value("T8")).andExpect(jsonPath("$.rows[0].state").value("open"));
		call(session, "/frame_menu_findmenudata.json").andExpect(jsonPath("$.rows[?(@.menuId == 'T8')].state").value("closed"));
		call(session, "/frame_menu_findmenu.json").andExpect(jsonPath("$.rows[?(@.id == 'T8')].state").value("closed"));
		// This list answers under data rather than rows.
		call(session, "/frame_menu_findAllmenudata.json").andExpect(jsonPath("$.data[*].menuId", hasItem("T8.01")));

		// the id checked is the parent id followed by the code
		call(session, "/frame_menu_valid.json", "pMenuId", "T8", "menuId", ".01").andExpect(jsonPath("$.resultCode").value(0));
		// Under %root% the code alone is checked: T8 exists, so 0, while a free id such as T8.02
		// below gives 1.
		call(session, "/frame_menu_valid.json", "pMenuId", "%root%", "menuId", "T8").andExpect(jsonPath("$.resultCode").value(0));
		call(session, "/frame_menu_valid.json", "pMenuId", "T8", "menuId", ".02").andExpect(jsonPath("$.resultCode").value(1));

		call(session, "/frame_menu_modify.json", "menuId", "T8.01", "pMenuId", "T8", "menuName", "renamed", "isUsed", "1")
				.andExpect(jsonPath("$.resultCode").value(1));
		// Modify was sent no url, and the stored a.html became one space.
		call(session, "/frame_menu_findbyid.json", "menuId", "T8.01").andExpect(jsonPath("$.menu.menuName").value("renamed"))
				.andExpect(jsonPath("$.menu.url").value(" "));
	}

	@Test
	public void desktopTreeShowsOnlyItsMenuUnderTheDefaultParent() throws Exception {
		MockHttpSession session = login();
		// The desktop tree shows only 97.01.07 at its default level, closed as it has children.
		call(session, "/frame_menu_findmenudatatree.json").andExpect(jsonPath("$.rows.length()").value(1))
				.andExpect(jsonPath("$.rows[0].id").value("97.01.07")).andExpect(jsonPath("$.rows[0].state").value("closed"));
		call(session, "/frame_menu_findmenudatatree.json", "id", "97.01.07")
				.andExpect(jsonPath("$.rows[0].id").value("97.01.07.01")).andExpect(jsonPath("$.rows[0].state").value("open"));
		// The Android menu holds 98 and leaves out 01.
		call(session, "/frame_menu_androidmenu.json").andExpect(jsonPath("$.rows[*].menuId", hasItem("98")))
				.andExpect(jsonPath("$.rows[*].menuId", not(hasItem("01"))));
	}

	@Test
	public void navigationListsTheRolesGrantedMenus() throws Exception {
		MockHttpSession session = login();
		// Top-level entries carry their granted children under children; 98 is absent and the
		// special function 01.03 is left out when isSpecFunction is 0.
		call(session, "/frame_menu_navmenu.json", "roleList", "admin", "isSpecFunction", "0")
				.andExpect(jsonPath("$.rows[*].id", hasItem("01"))).andExpect(jsonPath("$.rows[*].id", not(hasItem("98"))))
				.andExpect(jsonPath("$.rows[?(@.id == '01')].children[*].id", hasItem("01.02")))
				.andExpect(jsonPath("$.rows[?(@.id == '01')].children[*].url", hasItem("view/frame/role.html")))
				.andExpect(jsonPath("$.rows[?(@.id == '01')].children[*].id", not(hasItem("01.03"))));
		// no roles, no menus
		call(session, "/frame_menu_navmenu.json").andExpect(jsonPath("$.rows.length()").value(0));
	}

	@Test
	public void userMenusLeaveOutSpecialFunctions() throws Exception {
		MockHttpSession session = login();
		// With menuId, the children of 01 granted to admin, without the special function 01.03.
		call(session, "/frame_menu_findusermenu.json", "roleList", "admin", "menuId", "01")
				.andExpect(jsonPath("$.rows[*].id", hasItem("01.01"))).andExpect(jsonPath("$.rows[*].id", not(hasItem("01.03"))));
		// Without menuId the top level is listed; 97 has children, so it is closed.
		call(session, "/frame_menu_findusermenu.json", "roleList", "admin").andExpect(jsonPath("$.rows[?(@.id == '97')].state").value("closed"));
		// roleList takes several roles separated by commas; the unknown role adds nothing, and
		// 97.01.01, which admin is not granted, stays out.
		call(session, "/frame_menu_findAllUserUsedMenu.json", "roleList", "nobody,admin")
				.andExpect(jsonPath("$.data[*].menuId", hasItem("97.01.07"))).andExpect(jsonPath("$.data[*].menuId", not(hasItem("01.03"))))
				.andExpect(jsonPath("$.data[*].menuId", not(hasItem("97.01.01"))));
	}

	@Test
	public void authTreeChecksGrantedMenusAndVclCountsRoleGrants() throws Exception {
		MockHttpSession session = login();
		// The children of 97.01 are listed, with checked true only for those granted to the roles.
		call(session, "/frame_menu_findtreeauthmenu.json", "roleList", "admin", "menuId", "97.01")
				.andExpect(jsonPath("$.rows[?(@.id == '97.01.07')].checked").value(true))
				.andExpect(jsonPath("$.rows[?(@.id == '97.01.01')].checked").value(false));
		// the special function is granted to the user's role
		call(session, "/frame_menu_ismenuvcl.json", "menuId", "01.03").andExpect(jsonPath("$.resultCode").value(1));
		// ismenuvcl answers 1 when a role of the session user is granted the menu and 0 otherwise.
		call(session, "/frame_menu_ismenuvcl.json", "menuId", "97.01.01").andExpect(jsonPath("$.resultCode").value(0));
	}
}
