/*
 * Exercises the access-category tree and the access-type endpoints through `call`, which takes a
 * session, a URL and alternating parameter names and values. Each test first deletes rows whose
 * codes carry its own prefix (DAC, dat, dak), so reruns start clean. Results are checked both in
 * the JSON response and by counting rows directly.
 */
package com.bn.dataaccess;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The category tree and the access types.
 */
public class AccessCategoryTypeTest extends DataAccessTestBase {

	@Test
	public void categoryTreeAddListValidateDelete() throws Exception {
		MockHttpSession s = login();
		jdbc.update("delete from ACCESS_CATEGORY where CATEGORY_CODE like 'DAC%'");
		// pcategoryCode "-1" marks a top-level category. categoryPath is given by the caller, not
		// computed.
		call(s, "/apron_punish_dataaccess_category_add.json", "categoryCode", "DAC", "pcategoryCode", "-1",
				"categoryName", "root", "packageName", "dac", "categoryPath", "DAC", "sortNo", "9")
				.andExpect(jsonPath("$.resultCode").value(1));
		call(s, "/apron_punish_dataaccess_category_add.json", "categoryCode", "DAC_L", "pcategoryCode", "DAC",
				"categoryName", "leaf", "packageName", "dac.l", "categoryPath", "DAC/DAC_L");
		call(s, "/apron_punish_dataaccess_category_add.json", "categoryCode", "DAC_L2", "pcategoryCode", "DAC_L",
				"categoryName", "leaf2", "packageName", "dac.l2", "categoryPath", "DAC/DAC_L/DAC_L2");
		// listdata returns the direct children of DAC. DAC_L has a child, so its state is
		// "closed".
		call(s, "/apron_punish_dataaccess_category_listdata.json", "id", "DAC")
				.andExpect(jsonPath("$.rows[0].id").value("DAC_L")).andExpect(jsonPath("$.rows[0].state").value("closed"));
		call(s, "/apron_punish_dataaccess_category_findallleaf.json", "id", "DAC_L")
				.andExpect(jsonPath("$.rows[0].categoryCode").value("DAC_L2")).andExpect(jsonPath("$.rows[0].state").value("open"));
		// Only the name is sent, yet packageName must keep its earlier value "dac.l2".
		call(s, "/apron_punish_dataaccess_category_modify.json", "categoryCode", "DAC_L2", "categoryName", "renamed");
		call(s, "/apron_punish_dataaccess_category_findbycode.json", "categoryCode", "DAC_L2")
				.andExpect(jsonPath("$.row.categoryName").value("renamed")).andExpect(jsonPath("$.row.packageName").value("dac.l2"));
		// The code validator answers 0 for a code in use and 1 for a free one.
		call(s, "/apron_punish_dataaccess_category_validatecode.json", "categoryCode", "DAC").andExpect(jsonPath("$.resultCode").value(0));
		call(s, "/apron_punish_dataaccess_category_validatecode.json", "categoryCode", "DAC_X").andExpect(jsonPath("$.resultCode").value(1));

		// delete walks the children, remove takes the subtree by path
		call(s, "/apron_punish_dataaccess_category_delete.json", "categoryCode", "DAC_L").andExpect(jsonPath("$.resultCode").value(1));
		// Deleting DAC_L also took DAC_L2, so only the root DAC is left.
		assertEquals(1, count("select count(*) from ACCESS_CATEGORY where CATEGORY_CODE like 'DAC%'"));
		// Two trees whose codes share the prefix DAC2 check that remove takes only DAC2's own
		// subtree.
		category("DAC2", "DAC2_L");
		category("DAC20", "DAC20_L");
		call(s, "/apron_punish_dataaccess_category_remove.json", "categoryCode", "DAC2").andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(0, count("select count(*) from ACCESS_CATEGORY where CATEGORY_CODE in ('DAC2', 'DAC2_L')"));
		// a tree whose code only starts the same stays
		assertEquals(2, count("select count(*) from ACCESS_CATEGORY where CATEGORY_CODE like 'DAC20%'"));
	}

	@Test
	public void accessTypesSeededAddValidateModifyDelete() throws Exception {
		MockHttpSession s = login();
		jdbc.update("delete from ACCESS_TYPE where TYPE_CODE like 'dat%'");
		// The seeded types come back in code order, from 1001 at index 0 to 1006 at index 5.
		call(s, "/apron_punish_accesstype_findall.json").andExpect(jsonPath("$.rows[0].typeCode").value("1001"))
				.andExpect(jsonPath("$.rows[5].typeCode").value("1006"));
		call(s, "/apron_punish_accesstype_add.json", "typeCode", "dat1", "typeName", "t", "isUsed", "1", "sortNo", "99")
				.andExpect(jsonPath("$.resultCode").value(1));
		call(s, "/apron_punish_accesstype_findpage.json", "page", "1", "rows", "10", "keyWord", "dat")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].typeName").value("t"));
		call(s, "/apron_punish_accesstype_validate.json", "typeCode", "dat1").andExpect(jsonPath("$.resultCode").value(0));
		// modifyCode names the record being edited. Checking its own code against itself answers
		// 1.
		call(s, "/apron_punish_accesstype_validate.json", "typeCode", "dat1", "modifyCode", "dat1").andExpect(jsonPath("$.resultCode").value(1));
		// modifyCode picks the row and typeCode is its new code, so the record is renamed from
		// dat1 to dat2.
		call(s, "/apron_punish_accesstype_modify.json", "modifyCode", "dat1", "typeCode", "dat2", "typeName", "t2", "isUsed", "0");
		assertEquals(1, count("select count(*) from ACCESS_TYPE where TYPE_CODE = 'dat2' and TYPE_NAME = 't2' and IS_USED = '0'"));
		call(s, "/apron_punish_accesstype_delete.json", "typeCode", "dat2").andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(0, count("select count(*) from ACCESS_TYPE where TYPE_CODE like 'dat%'"));
	}

	@Test
	public void accessTypeKeyViolationsAnswerResultCodeZero() throws Exception {
		MockHttpSession s = login();
		jdbc.update("delete from ACCESS_TYPE where TYPE_CODE like 'dak%'");
		call(s, "/apron_punish_accesstype_add.json", "typeCode", "dak1", "typeName", "t", "sortNo", "99").andExpect(jsonPath("$.resultCode").value(1));
		call(s, "/apron_punish_accesstype_add.json", "typeCode", "dak2", "typeName", "t", "sortNo", "99").andExpect(jsonPath("$.resultCode").value(1));
		// A duplicate code is rejected by the database key. The endpoint answers resultCode 0, not
		// an error.
		call(s, "/apron_punish_accesstype_add.json", "typeCode", "dak1", "typeName", "t").andExpect(jsonPath("$.resultCode").value(0));
		// Renaming dak2 to the existing dak1 also violates the key and answers 0, so both rows
		// stay.
		call(s, "/apron_punish_accesstype_modify.json", "modifyCode", "dak2", "typeCode", "dak1").andExpect(jsonPath("$.resultCode").value(0));
		assertEquals(2, count("select count(*) from ACCESS_TYPE where TYPE_CODE like 'dak%'"));
		// Removes the test rows so that no dak codes remain after the test.
		jdbc.update("delete from ACCESS_TYPE where TYPE_CODE like 'dak%'");
	}
}
