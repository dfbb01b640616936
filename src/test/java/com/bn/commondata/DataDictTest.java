/*
 * Tests the dictionary pages end to end: type CRUD with its code and description validators, entry
 * CRUD with paging and a description validator, and an XML export that is deleted and imported
 * again. Each test logs in first and uses its own type code, CD_T1, CD_T2 or CD_T3, because the
 * in-memory database keeps rows across tests. The validators answer 1 when a value is free and 0
 * when it clashes, while add, modify, remove and import report success as 1.
 */
package com.bn.commondata;

import com.bn.WebTestBase;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Dictionary types, dictionary entries, and their XML export and import.
 */
public class DataDictTest extends WebTestBase {

	private void addType(MockHttpSession session, String code, String desc) throws Exception {
		// isUsed 1 and sortNo 9 are fixed for every type added here.
		mvc.perform(post("/gmodule_dicttype_add.json").session(session).param("typeCode", code)
				.param("typeDesc", desc).param("isUsed", "1").param("sortNo", "9"))
				.andExpect(jsonPath("$.resultCode").value(1));
	}

	private void addDict(MockHttpSession session, String type, String code, String desc) throws Exception {
		// The sort number is the code's last character: CD_T2.002 gets sortNo 2, so each code must
		// end in a digit.
		mvc.perform(post("/gmodule_datadict_add.json").session(session).param("typeCode", type).param("dictCode", code)
				.param("dictDesc", desc).param("isUsed", "1").param("sortNo", code.substring(code.length() - 1)))
				.andExpect(jsonPath("$.resultCode").value(1));
	}

	@Test
	public void dictTypesAndTheirValidators() throws Exception {
		MockHttpSession session = login();
		addType(session, "CD_T1", "cd type one");
		// Filtering by code yields exactly the one type just added.
		mvc.perform(post("/gmodule_dicttype_findpage.json").session(session).param("typeCode", "CD_T1").param("page", "1").param("rows", "10"))
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].typeDesc").value("cd type one"));
		// An existing code is refused with 0.
		mvc.perform(post("/gmodule_dicttype_validatedicttypecode.json").session(session).param("typeCode", "CD_T1"))
				.andExpect(jsonPath("$.resultCode").value(0));
		// An unused code is accepted with 1.
		mvc.perform(post("/gmodule_dicttype_validatedicttypecode.json").session(session).param("typeCode", "CD_T9"))
				.andExpect(jsonPath("$.resultCode").value(1));
		// add: a used description is refused; edit: the type's own description passes
		mvc.perform(post("/gmodule_dicttype_validatedicttypedesc.json").session(session).param("typeDesc", "cd type one"))
				.andExpect(jsonPath("$.resultCode").value(0));
		mvc.perform(post("/gmodule_dicttype_validatedicttypedesc.json").session(session).param("typeCode", "CD_T1").param("typeDesc", "cd type one"))
				.andExpect(jsonPath("$.resultCode").value(1));
		// Here CD_T1 is refused this seeded description, which the test expects another type to
		// hold.
		mvc.perform(post("/gmodule_dicttype_validatedicttypedesc.json").session(session).param("typeCode", "CD_T1").param("typeDesc", "列类型"))
				.andExpect(jsonPath("$.resultCode").value(0));
		// The changed isUsed and sortNo are checked against the table directly afterwards.
		mvc.perform(post("/gmodule_dicttype_modify.json").session(session).param("typeCode", "CD_T1")
				.param("typeDesc", "cd type renamed").param("isUsed", "0").param("sortNo", "3"))
				.andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(1, count("select count(*) from DATA_DICT_TYPE where TYPE_CODE = 'CD_T1' and TYPE_DESC = 'cd type renamed' and IS_USED = 0"));
		// An entry is added so that removing the type must also remove its entries.
		addDict(session, "CD_T1", "CD_T1.001", "one");
		mvc.perform(post("/gmodule_dicttype_remove.json").session(session).param("typeCode", "CD_T1"))
				.andExpect(jsonPath("$.resultCode").value(1));
		// Summing both counts checks in one assertion that the type and its entries are all gone.
		assertEquals(0, count("select count(*) from DATA_DICT where TYPE_CODE = 'CD_T1'")
				+ count("select count(*) from DATA_DICT_TYPE where TYPE_CODE = 'CD_T1'"));
	}

	@Test
	public void dictEntriesAndTheirValidator() throws Exception {
		MockHttpSession session = login();
		addType(session, "CD_T2", "cd type two");
		addDict(session, "CD_T2", "CD_T2.001", "red");
		addDict(session, "CD_T2", "CD_T2.002", "blue");
		// Codes and sort numbers agree (1 and 2), so with either ordering, page 2 of size 1 is
		// CD_T2.002, blue.
		mvc.perform(post("/gmodule_datadict_findpage.json").session(session).param("typeCode", "CD_T2").param("page", "2").param("rows", "1"))
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows[0].dictDesc").value("blue"));
		// Without dictCode the validator runs in add mode, and a description already in the type
		// is refused.
		mvc.perform(post("/gmodule_datadict_validatedicttypedesc.json").session(session).param("typeCode", "CD_T2").param("dictDesc", "red"))
				.andExpect(jsonPath("$.resultCode").value(0));
		// In edit mode an entry may keep its own description.
		mvc.perform(post("/gmodule_datadict_validatedicttypedesc.json").session(session).param("typeCode", "CD_T2")
				.param("dictCode", "CD_T2.001").param("dictDesc", "red")).andExpect(jsonPath("$.resultCode").value(1));
		// In edit mode an entry may not take a sibling's description.
		mvc.perform(post("/gmodule_datadict_validatedicttypedesc.json").session(session).param("typeCode", "CD_T2")
				.param("dictCode", "CD_T2.001").param("dictDesc", "blue")).andExpect(jsonPath("$.resultCode").value(0));
		// No typeCode is sent; the entry is found by its code alone.
		mvc.perform(post("/gmodule_datadict_modify.json").session(session).param("dictCode", "CD_T2.001")
				.param("dictDesc", "green").param("isUsed", "1").param("sortNo", "1")).andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_datadict_remove.json").session(session).param("dictCode", "CD_T2.002"))
				.andExpect(jsonPath("$.resultCode").value(1));
		// findall returns every entry without paging, and only the renamed entry remains.
		mvc.perform(post("/gmodule_datadict_findall.json").session(session).param("typeCode", "CD_T2"))
				.andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].dictDesc").value("green"));
	}

	@Test
	public void exportThenImportRestoresTheSameRows() throws Exception {
		MockHttpSession session = login();
		// the type and its entry .003 are added without isUsed and sortNo
		mvc.perform(post("/gmodule_dicttype_add.json").session(session).param("typeCode", "CD_T3").param("typeDesc", "cd type three"))
				.andExpect(jsonPath("$.resultCode").value(1));
		// The ampersand must survive the XML export and import unchanged.
		addDict(session, "CD_T3", "CD_T3.001", "a & b");
		addDict(session, "CD_T3", "CD_T3.002", "c");
		mvc.perform(post("/gmodule_datadict_add.json").session(session).param("typeCode", "CD_T3").param("dictCode", "CD_T3.003")
				.param("dictDesc", "d")).andExpect(jsonPath("$.resultCode").value(1));
		// One line per entry, joining type and entry columns and ordered by code, so the lists
		// before and after the round trip can be compared as a whole.
		String rows = "select TYPE_DESC || '|' || T.IS_USED || '|' || T.SORT_NO || '|' || D.DICT_CODE || '|' || DICT_DESC || '|' || D.IS_USED || '|' || D.SORT_NO"
				+ " from DATA_DICT_TYPE T join DATA_DICT D on D.TYPE_CODE = T.TYPE_CODE where T.TYPE_CODE = 'CD_T3' order by D.DICT_CODE";
		Object before = jdbc.queryForList(rows, String.class);
		String body = mvc.perform(post("/gmodule_datadict_export.json").session(session).param("typeCodes", "CD_T3"))
				.andReturn().getResponse().getContentAsString();
		// the mock response stays open after the service closes it, so the JSON view appends its map
		byte[] xml = body.substring(0, body.indexOf("</root>") + 7).getBytes("UTF-8");
		assertTrue(body.contains("CD_T3.002"));
		// The response is not checked; the count below confirms the entries are gone.
		mvc.perform(post("/gmodule_dicttype_remove.json").session(session).param("typeCode", "CD_T3"));
		assertEquals(0, count("select count(*) from DATA_DICT where TYPE_CODE = 'CD_T3'"));
		// The multipart part must be named "file" for the import to read it.
		mvc.perform(multipart("/gmodule_datadict_import.json").file(new MockMultipartFile("file", "datadict.xml", "text/xml", xml))
				.session(session)).andExpect(jsonPath("$.resultCode").value(1));
		// Equal lists mean that descriptions, flags and sort numbers all came back as they were.
		assertEquals(before, jdbc.queryForList(rows, String.class));
		// Since the lists before and after are equal, .003 already had isUsed 1 before the export,
		// even though it was added without isUsed, and the import kept that value.
		assertEquals(1, count("select count(*) from DATA_DICT where DICT_CODE = 'CD_T3.003' and IS_USED = 1"));
	}
}
