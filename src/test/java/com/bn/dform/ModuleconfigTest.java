/*
 * Tests module configuration through the dform URLs: add, find, modify and batch remove, with the
 * version, creator, create time and modifier fields that are kept on a row, and the code and name
 * validators on the add and edit paths.
 */
package com.bn.dform;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Module configuration, and the edit and add paths of its validators.
 */
public class ModuleconfigTest extends DformTestBase {

	@Test
	public void addFindModifyRemove() throws Exception {
		MockHttpSession session = login();
		jdbc.update("delete from APP_MODULE_CONFIG where MODULE_CODE like 'df_m%'");
		// df_m0 is seeded with VER 40. The module added next is expected at 41, and at 42 after
		// one modify.
		jdbc.update("insert into APP_MODULE_CONFIG (MODULE_CODE, MODULE_NAME, VER) values ('df_m0', 'df old', 40)");
		code(1, session, "moduleconfig_addModuleconfig", "moduleCode", "df_m1", "moduleName", "df module");
		call(session, "moduleconfig_findById", "moduleCode", "df_m1").andExpect(jsonPath("$.rows.createBy").value("admin"))
				.andExpect(jsonPath("$.rows.ver").value(41));
		// The create time is read as text to the second, to compare with what findpage returns
		// after the modify.
		String created = jdbc.queryForObject("select to_char(CREATE_TIME, 'yyyy-mm-dd hh24:mi:ss') from APP_MODULE_CONFIG where MODULE_CODE = 'df_m1'", String.class);
		// CREATE_BY is changed by hand, so the modify must be seen keeping the creator while it
		// sets modifyBy to admin.
		jdbc.update("update APP_MODULE_CONFIG set CREATE_BY = 'df_creator' where MODULE_CODE = 'df_m1'");

		code(1, session, "moduleconfig_modifyModuleconfig", "moduleCode", "df_m1", "moduleName", "df renamed");
		// "df ren" matches the renamed module by part of its name.
		call(session, "moduleconfig_findpage", "moduleName", "df ren", "page", "1", "rows", "10")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].moduleName").value("df renamed"))
				.andExpect(jsonPath("$.rows[0].createBy").value("df_creator"))
				.andExpect(jsonPath("$.rows[0].createTime").value(created))
				.andExpect(jsonPath("$.rows[0].modifyBy").value("admin")).andExpect(jsonPath("$.rows[0].ver").value(42));

		// batchModuleCode is sent once per code, removing the seeded and the added module
		// together.
		code(1, session, "moduleconfig_removeModuleconfig", "batchModuleCode", "df_m0", "batchModuleCode", "df_m1");
		assertEquals(0, count("select count(*) from APP_MODULE_CONFIG where MODULE_CODE like 'df_m%'"));
	}

	@Test
	public void validatorsTellTakenFromFree() throws Exception {
		MockHttpSession session = login();
		jdbc.update("delete from APP_MODULE_CONFIG where MODULE_CODE like 'df_v%'");
		jdbc.update("insert into APP_MODULE_CONFIG (MODULE_CODE, MODULE_NAME) values ('df_v1', 'df one')");
		jdbc.update("insert into APP_MODULE_CONFIG (MODULE_CODE, MODULE_NAME) values ('df_v2', 'df two')");
		// A taken code answers 0 and a free one answers 1.
		code(0, session, "moduleconfig_validateModuleCode", "moduleCode", "df_v1");
		code(1, session, "moduleconfig_validateModuleCode", "moduleCode", "df_v9");
		// add: the name alone decides
		code(0, session, "moduleconfig_validateModuleName", "moduleName", "df one");
		code(1, session, "moduleconfig_validateModuleName", "moduleName", "df nine");
		// edit: its own name passes, another module's does not
		code(1, session, "moduleconfig_validateModuleName", "moduleCode", "df_v1", "moduleName", "df one");
		code(0, session, "moduleconfig_validateModuleName", "moduleCode", "df_v1", "moduleName", "df two");
	}
}
