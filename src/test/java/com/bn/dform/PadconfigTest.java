/*
 * Tests pad form configuration through the dform URLs: ids given to new forms, modify, find and
 * batch remove, and the form name validator on the add and edit paths.
 */
package com.bn.dform;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Pad forms, their ids, and the edit and add paths of the name validator.
 */
public class PadconfigTest extends DformTestBase {

	@Test
	public void addModifyFindRemove() throws Exception {
		MockHttpSession session = login();
		// Clears every id from 6000 up, as well as df forms, so 6000 is the highest id left once
		// it is seeded.
		jdbc.update("delete from APP_PAD_CONFIG where CONFIG_ID >= 6000 or FORM_NAME like 'df %'");
		jdbc.update("insert into APP_PAD_CONFIG (CONFIG_ID, FORM_NAME, MENU_ID) values (6000, 'df old', 'df_none')");
		code(1, session, "padconfig_addPadconfig", "formName", "df form", "accessCode", "df_code", "uiConfig", "{a:1}");
		// Worked id: with 6000 the highest, the added form must get 6001.
		assertEquals(1, count("select count(*) from APP_PAD_CONFIG where CONFIG_ID = 6001 and FORM_NAME = 'df form'"));

		code(1, session, "padconfig_modifyPadconfig", "configId", "6001", "formName", "df form 2", "isUsed", "0");
		call(session, "padconfig_findpage", "formName", "df form", "page", "1", "rows", "10")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].configId").value(6001))
				.andExpect(jsonPath("$.rows[0].formName").value("df form 2")).andExpect(jsonPath("$.rows[0].isUsed").value("0"));
		call(session, "padconfig_findall").andExpect(jsonPath("$.rows[?(@.configId == 6000)].formName").value("df old"));

		// batchConfigId is sent once per id, so both forms go in one call.
		code(1, session, "padconfig_removePadconfig", "batchConfigId", "6000", "batchConfigId", "6001");
		assertEquals(0, count("select count(*) from APP_PAD_CONFIG where CONFIG_ID >= 6000"));
	}

	@Test
	public void formNameValidatorTellsEditFromAdd() throws Exception {
		MockHttpSession session = login();
		jdbc.update("delete from APP_PAD_CONFIG where CONFIG_ID in (6101, 6102)");
		jdbc.update("insert into APP_PAD_CONFIG (CONFIG_ID, FORM_NAME) values (6101, 'df one')");
		jdbc.update("insert into APP_PAD_CONFIG (CONFIG_ID, FORM_NAME) values (6102, 'df two')");
		code(0, session, "padconfig_validateFormName", "formName", "df one");
		code(1, session, "padconfig_validateFormName", "formName", "df nine");
		// With configId 6101, the form's own name passes, while the name of form 6102 answers 0.
		code(1, session, "padconfig_validateFormName", "configId", "6101", "formName", "df one");
		code(0, session, "padconfig_validateFormName", "configId", "6101", "formName", "df two");
	}
}
