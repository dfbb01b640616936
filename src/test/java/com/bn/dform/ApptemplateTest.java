/*
 * Tests app templates through the dform URLs: a template's resource references are counted in
 * REF_NUMS, replaced on modify and cleared on remove, and the code and name validators tell an
 * edit from an add.
 */
package com.bn.dform;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * App templates with their resource references (replaced on modify, removed on remove),
 * and the edit and add paths of the validators.
 */
public class ApptemplateTest extends DformTestBase {

	/**
	 * Reuses count() to read the REF_NUMS value of a single resource.
	 */
	private int refNums(int resId) {
		return count("select REF_NUMS from RES_MANAGE where RES_ID = ?", resId);
	}

	@Test
	public void referencesFollowTheTemplate() throws Exception {
		MockHttpSession session = login();
		// Both resources start at REF_NUMS 0, and any template or references left from an earlier
		// run are deleted.
		jdbc.update("delete from RES_MANAGE where RES_ID in (6201, 6202)");
		jdbc.update("insert into RES_MANAGE (RES_ID, RES_DESC, REF_NUMS) values (6201, 'df res 1', 0)");
		jdbc.update("insert into RES_MANAGE (RES_ID, RES_DESC, REF_NUMS) values (6202, 'df res 2', 0)");
		jdbc.update("delete from APP_TEMPLATE where TEMPLATE_CODE = 'df_t1'");
		jdbc.update("delete from RES_REF where INFO_ID = 'df_t1'");
		// resIdArr is sent twice, so the template references both resources, and each count rises
		// to 1.
		code(1, session, "apptemplate_addApptemplate", "templateCode", "df_t1", "templateName", "df template",
				"infoType", "2001", "resIdArr", "6201", "resIdArr", "6202");
		call(session, "apptemplate_findbyid", "templateCode", "df_t1", "infoType", "2001")
				.andExpect(jsonPath("$.row.templateName").value("df template"))
				.andExpect(jsonPath("$.row.resIdArr.length()").value(2))
				.andExpect(jsonPath("$.row.resIdArr[0]").value(6201)).andExpect(jsonPath("$.row.resIdArr[1]").value(6202));
		assertEquals(1, refNums(6201));
		assertEquals(1, refNums(6202));

		// The modify sends only 6201. The references are replaced, so 6201 stays at 1 rather than
		// 2, and 6202 drops back to 0.
		code(1, session, "apptemplate_modifyApptemplate", "templateCode", "df_t1", "templateName", "df template 2",
				"infoType", "2001", "resIdArr", "6201");
		call(session, "apptemplate_findpage", "templateName", "df template 2", "page", "1", "rows", "10")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].templateCode").value("df_t1"));
		call(session, "apptemplate_findbyid", "templateCode", "df_t1", "infoType", "2001")
				.andExpect(jsonPath("$.row.resIdArr.length()").value(1)).andExpect(jsonPath("$.row.resIdArr[0]").value(6201));
		assertEquals(1, refNums(6201));
		assertEquals(0, refNums(6202));

		// Removing the template deletes its RES_REF rows and releases 6201.
		code(1, session, "apptemplate_removeApptemplate", "batchTemplateCode", "df_t1");
		assertEquals(0, refNums(6201));
		assertEquals(0, count("select count(*) from RES_REF where INFO_ID = 'df_t1'"));
		assertEquals(0, count("select count(*) from APP_TEMPLATE where TEMPLATE_CODE = 'df_t1'"));
		// findbyid of a removed template answers resultCode 0.
		call(session, "apptemplate_findbyid", "templateCode", "df_t1", "infoType", "2001").andExpect(jsonPath("$.resultCode").value(0));
	}

	@Test
	public void validatorsTellEditFromAdd() throws Exception {
		MockHttpSession session = login();
		jdbc.update("delete from APP_TEMPLATE where TEMPLATE_CODE in ('df_v1', 'df_v2')");
		jdbc.update("insert into APP_TEMPLATE (TEMPLATE_CODE, TEMPLATE_NAME) values ('df_v1', 'df one')");
		jdbc.update("insert into APP_TEMPLATE (TEMPLATE_CODE, TEMPLATE_NAME) values ('df_v2', 'df two')");
		// On add, a taken code or name answers 0 and a free one answers 1. With templateCode sent,
		// the template's own name passes and another template's name does not.
		code(0, session, "apptemplate_validateTemplateCode", "templateCode", "df_v1");
		code(1, session, "apptemplate_validateTemplateCode", "templateCode", "df_v9");
		code(0, session, "apptemplate_validateTemplateName", "templateName", "df one");
		code(1, session, "apptemplate_validateTemplateName", "templateCode", "df_v1", "templateName", "df one");
		code(0, session, "apptemplate_validateTemplateName", "templateCode", "df_v1", "templateName", "df two");
	}
}
