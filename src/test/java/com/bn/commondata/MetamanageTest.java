/*
 * Drives the table-metadata endpoints through MockMvc with a logged-in session, and checks them by
 * JSON path on the response and by `jdbc` or `count` queries on the database. `describe` builds
 * the add or modify request for a two-column table. Each test first registers a table under its
 * own name and type, then works on that table. The tests cover creating and dropping the physical
 * table, the name validators and modify, and an XML export whose import has to restore rows
 * changed after the export.
 */
package com.bn.commondata;

import com.bn.WebTestBase;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Table metadata, physical tables made from it, and its XML export and import.
 */
public class MetamanageTest extends WebTestBase {

	/** A table of two columns: a VARCHAR2(20) primary key and a nullable NUMBER(8). */
	private MockHttpServletRequestBuilder describe(String url, String table, String type) {
		// Fills in the description "cd table" and the second column name AMOUNT. Modify calls use
		// the five-argument form to change exactly these two values.
		return describe(url, table, type, "cd table", "AMOUNT");
	}

	/**
	 * Indexed `metaColumnList[i]` parameters bind into a list of columns. Column 0 is the not-null
	 * primary key and column 1 is nullable. The entity name is always the table name plus "Po",
	 * and the entity-name validator cases rely on that, for example CD_META2Po.
	 */
	private MockHttpServletRequestBuilder describe(String url, String table, String type, String desc, String column2) {
		return post(url).param("tableName", table).param("tableType", type).param("tableDesc", desc)
				.param("entityName", table + "Po").param("entityDesc", "cd entity")
				.param("metaColumnList[0].tableName", table).param("metaColumnList[0].columnName", "CODE")
				.param("metaColumnList[0].columnType", "COLUMNTYPE.001").param("metaColumnList[0].columnLength", "20")
				.param("metaColumnList[0].isPrimaryKey", "1").param("metaColumnList[0].notNull", "1")
				.param("metaColumnList[1].tableName", table).param("metaColumnList[1].columnName", column2)
				.param("metaColumnList[1].columnType", "COLUMNTYPE.002").param("metaColumnList[1].columnLength", "8")
				.param("metaColumnList[1].isPrimaryKey", "0").param("metaColumnList[1].notNull", "0");
	}

	/**
	 * Counts INFORMATION_SCHEMA.TABLES rows with this exact name. It gives 0 once the physical
	 * table is dropped.
	 */
	private int tableExists(String table) {
		return count("select count(*) from INFORMATION_SCHEMA.TABLES where TABLE_NAME = ?", table);
	}

	@Test
	public void describeCreateAndRemoveATable() throws Exception {
		MockHttpSession session = login();
		// On success, add answers resultCode 1 and stores only metadata. The physical table comes
		// later, from createTable.
		mvc.perform(describe("/gmodule_commondata_metamanage_add.json", "CD_META1", "cdtype1").session(session))
				.andExpect(jsonPath("$.resultCode").value(1));
		// The second column comes back with sortNo "2", so add numbers the columns from 1 in list
		// order. Code COLUMNTYPE.001 comes back described as VARCHAR2.
		mvc.perform(post("/gmodule_commondata_metamanage_findColumnByTableName.json").session(session).param("tableName", "CD_META1"))
				.andExpect(jsonPath("$.row[1].columnName").value("AMOUNT")).andExpect(jsonPath("$.row[1].sortNo").value("2"))
				.andExpect(jsonPath("$.row[0].columnTypeDesc").value("VARCHAR2"));
		mvc.perform(post("/gmodule_commondata_metamanage_findByTableType.json").session(session).param("tableType", "cdtype1"))
				.andExpect(jsonPath("$.row[0].columnList[1].columnTypeDesc").value("NUMERIC"));
		// The keyword search with page 1 and 5 rows per page has to find exactly one table for
		// "CD_META".
		mvc.perform(post("/gmodule_commondata_metamanage_findpage.json").session(session).param("keyWord", "CD_META").param("page", "1").param("rows", "5"))
				.andExpect(jsonPath("$.total").value(1));
		for (int i = 0; i < 2; i++) {
			// the second run drops the table made by the first
			mvc.perform(post("/gmodule_commondata_metamanage_createTable.json").session(session).param("tableName", "CD_META1"))
					.andExpect(jsonPath("$.resultCode").value(1));
		}
		// The insert succeeds only if the table has both columns and the numeric column holds an
		// 8-digit value such as 12345678.
		jdbc.update("insert into CD_META1 (CODE, AMOUNT) values ('a', 12345678)");
		// notNull "1" on CODE must become IS_NULLABLE = 'NO' in the created table.
		assertEquals(1, count("select count(*) from INFORMATION_SCHEMA.COLUMNS where TABLE_NAME = 'CD_META1' and COLUMN_NAME = 'CODE' and IS_NULLABLE = 'NO'"));
		// batchTableName names the tables to remove. The next assertion adds the two counts, so it
		// passes only if both the physical table and its META_COLUMN rows are gone.
		mvc.perform(post("/gmodule_commondata_metamanage_remove.json").session(session).param("batchTableName", "CD_META1"))
				.andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(0, tableExists("CD_META1") + count("select count(*) from META_COLUMN where TABLE_NAME = 'CD_META1'"));
	}

	@Test
	public void validatorsForAddAndEdit() throws Exception {
		MockHttpSession session = login();
		mvc.perform(describe("/gmodule_commondata_metamanage_add.json", "CD_META2", "cdtype2").session(session))
				.andExpect(jsonPath("$.resultCode").value(1));
		// resultCode 1 means the name is free and 0 means it is taken. A self value equal to the
		// checked name counts as editing that same record, so it passes. A different self value,
		// such as CD_OTHER or CODE, still gives 0.
		String[][] cases = { // url, name field, value, self field, self value, expected
				{ "metamanage_validatetablename", "tableName", "CD_META2", null, null, "0" },
				{ "metamanage_validatetablename", "tableName", "CD_META2", "selfTableName", "CD_META2", "1" },
				{ "metamanage_validatetablename", "tableName", "CD_META2", "selfTableName", "CD_OTHER", "0" },
				{ "metamanage_validateentityname", "entityName", "CD_META2Po", null, null, "0" },
				{ "metamanage_validateentityname", "entityName", "CD_FREEPo", null, null, "1" },
				{ "metamanage_validateentityname", "entityName", "CD_META2Po", "selfEntityName", "CD_META2Po", "1" },
				{ "column_validateColumnName", "columnName", "AMOUNT", null, null, "0" },
				{ "column_validateColumnName", "columnName", "FREE", null, null, "1" },
				{ "column_validateColumnName", "columnName", "AMOUNT", "selfColumnName", "CODE", "0" } };
		for (String[] c : cases) {
			MockHttpServletRequestBuilder req = post("/gmodule_commondata_" + c[0] + ".json").session(session).param(c[1], c[2]);
			// The entity and column validators also get the table name. For the table-name
			// validator, the checked value is itself the tableName parameter.
			if (!"tableName".equals(c[1])) {
				req.param("tableName", "CD_META2");
			}
			if (c[3] != null) {
				req.param(c[3], c[4]);
			}
			mvc.perform(req).andExpect(jsonPath("$.resultCode").value(Integer.parseInt(c[5])));
		}
		// isPrimaryKey comes back as the string "1", not a number.
		mvc.perform(post("/gmodule_commondata_column_findByColumnName.json").session(session).param("tableName", "CD_META2").param("columnName", "CODE"))
				.andExpect(jsonPath("$.row.isPrimaryKey").value("1"));
		// Modify resends the full description with desc "changed" and second column TOTAL in place
		// of AMOUNT.
		mvc.perform(describe("/gmodule_commondata_metamanage_modify.json", "CD_META2", "cdtype2", "changed", "TOTAL")
				.session(session)).andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_commondata_metamanage_findByTableName.json").session(session).param("tableName", "CD_META2"))
				.andExpect(jsonPath("$.row.tableDesc").value("changed"));
		// The result is 1 - 0 when modify replaced AMOUNT with TOTAL. If AMOUNT were still stored
		// alongside TOTAL, the difference would be 0.
		assertEquals(1, count("select count(*) from META_COLUMN where TABLE_NAME = 'CD_META2' and COLUMN_NAME = 'TOTAL'")
				- count("select count(*) from META_COLUMN where TABLE_NAME = 'CD_META2' and COLUMN_NAME = 'AMOUNT'"));
	}

	@Test
	public void exportThenImportRestoresTheSameRows() throws Exception {
		MockHttpSession session = login();
		mvc.perform(describe("/gmodule_commondata_metamanage_add.json", "CD_META3", "cdtype3").session(session));
		// a modify leaves the columns' isUsed and sortNo unset; no column has a dictType
		mvc.perform(describe("/gmodule_commondata_metamanage_add.json", "CD_META4", "cdtype3").session(session));
		// This modify is made only so that CD_META4 carries the unset column fields that the
		// export and import must carry through.
		mvc.perform(describe("/gmodule_commondata_metamanage_modify.json", "CD_META4", "cdtype3").session(session));
		// Joins the table and column fields into one string per column. Ordering by table and
		// column makes the two lists comparable element by element.
		String rows = "select T.TABLE_DESC || T.ENTITY_NAME || T.IS_USED || T.SORT_NO || '|' || C.COLUMN_NAME || C.COLUMN_TYPE"
				+ " || C.COLUMN_LENGTH || C.IS_PRIMARY_KEY || C.NOT_NULL || C.IS_USED || C.SORT_NO || C.DICT_TYPE from META_TABLE T"
				+ " join META_COLUMN C on C.TABLE_NAME = T.TABLE_NAME where T.TABLE_TYPE = 'cdtype3' order by C.TABLE_NAME, C.COLUMN_NAME";
		Object before = jdbc.queryForList(rows, String.class);
		String body = mvc.perform(post("/gmodule_commondata_metamanage_export.json").session(session).param("types", "cdtype3"))
				.andReturn().getResponse().getContentAsString();
		// Adding 7, the length of "</root>", keeps the closing tag and cuts off anything after it.
		byte[] xml = body.substring(0, body.indexOf("</root>") + 7).getBytes("UTF-8");
		// Both changes are made after the export, so the import has to restore the description and
		// put back the deleted AMOUNT column.
		jdbc.update("update META_TABLE set TABLE_DESC = 'spoilt' where TABLE_NAME = 'CD_META3'");
		jdbc.update("delete from META_COLUMN where TABLE_NAME = 'CD_META3' and COLUMN_NAME = 'AMOUNT'");
		mvc.perform(multipart("/gmodule_commondata_metamanage_import.json").file(new MockMultipartFile("file", "metadata.xml", "text/xml", xml))
				.session(session)).andExpect(jsonPath("$.resultCode").value(1));
		// Every table and column field of type cdtype3 must match the snapshot taken before the
		// export.
		assertEquals(before, jdbc.queryForList(rows, String.class));
	}
}
