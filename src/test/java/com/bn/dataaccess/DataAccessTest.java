/*
 * Tests stored data access statements through their JSON URLs: definitions with their validation
 * rules, XML export and import of categories and statements, generation of the per-category mapper
 * XML, and running statements through dataaccess and api_dataaccess. Categories and statements are
 * seeded through the DataAccessTestBase helpers, and the mapper for a category is regenerated
 * before its statements are run by code. One test drives the startup listener directly and toggles
 * the dataaccess.autogen parameter, then restores it. The last test checks that failing operations
 * answer resultCode 0.
 */
package com.bn.dataaccess;

import com.bn.gmodule.dataaccess.util.AutoGenDataAccessXmlfileListener;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.context.WebApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Stored statements, their XML export and import, mapper generation and running
 * them through dataaccess / api_dataaccess.
 */
public class DataAccessTest extends DataAccessTestBase {

	@Test
	public void definitionsAddFindModifyDeleteAndValidate() throws Exception {
		MockHttpSession s = login();
		// DAD_L is the leaf under DAD, and its package is the lower case leaf code, which findpage
		// reports as dad_l.
		category("DAD", "DAD_L");
		jdbc.update("delete from DATA_ACCESS where ACCESS_CODE like 'dad_%'");
		call(s, "/apron_punish_dataaccess_add.json", "accessCode", "dad_a", "dbType", "oracle", "accessName", "a",
				"typeCode", "1005", "categoryCode", "DAD_L", "accessSQL", "select 1 from dual", "isUsed", "1", "apiCallType", "0")
				.andExpect(jsonPath("$.resultCode").value(1));
		call(s, "/apron_punish_dataaccess_findpagebycategorycode.json", "categoryCode", "DAD_L", "page", "1", "rows", "10")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].typeName").value("列表查询"))
				.andExpect(jsonPath("$.rows[0].packageName").value("dad_l"));
		call(s, "/apron_punish_dataaccess_findByCode.json", "accessCode", "dad_a").andExpect(jsonPath("$.rows.accessSQL").value("select 1 from dual"));
		// findAccess lists every statement of type 1005, so the check only asks that dad_a is
		// among them.
		call(s, "/apron_punish_dataaccess_findAccess.json", "typeCode", "1005").andExpect(jsonPath("$.rows[?(@.accessCode == 'dad_a')]").exists());

		// one code per dbType, one name per code, "all" excludes every other dbType
		call(s, "/apron_punish_dataaccess_validateform.json", "accessCode", "dad_a", "dbType", "oracle", "accessName", "a")
				.andExpect(jsonPath("$.resultCode").value(0)).andExpect(jsonPath("$.msg").value("同类型下编码不能相同"));
		// The same code under another dbType with the same name passes.
		call(s, "/apron_punish_dataaccess_validateform.json", "accessCode", "dad_a", "dbType", "mysql", "accessName", "a")
				.andExpect(jsonPath("$.resultCode").value(1));
		call(s, "/apron_punish_dataaccess_validateform.json", "accessCode", "dad_a", "dbType", "mysql", "accessName", "b")
				.andExpect(jsonPath("$.msg").value("名称必须保持一致"));
		call(s, "/apron_punish_dataaccess_validateform.json", "accessCode", "dad_a", "dbType", "all", "accessName", "a")
				.andExpect(jsonPath("$.msg").value("已经存在某类型，不能加入all类型"));
		// Without modifyCode, an existing code answers 0. When modifyCode names that same code,
		// the edit passes.
		call(s, "/apron_punish_dataaccess_validate.json", "accessCode", "dad_a", "typeCode", "1005").andExpect(jsonPath("$.resultCode").value(0));
		call(s, "/apron_punish_dataaccess_validate.json", "accessCode", "dad_a", "typeCode", "1005", "modifyCode", "dad_a")
				.andExpect(jsonPath("$.resultCode").value(1));

		// dad_a is moved from oracle to all. This passes because the only row with that code is
		// the one being modified.
		call(s, "/apron_punish_dataaccess_modify.json", "modifyCode", "dad_a", "modifyDbType", "oracle", "accessCode", "dad_a",
				"dbType", "all", "accessName", "a", "typeCode", "1005", "categoryCode", "DAD_L", "accessSQL", "select 2 from dual");
		call(s, "/apron_punish_dataaccess_findByCategoryCode.json", "categoryCode", "DAD_L")
				.andExpect(jsonPath("$.rows[0].dbType").value("all")).andExpect(jsonPath("$.rows[0].accessSQL").value("select 2 from dual"));
		call(s, "/apron_punish_dataaccess_delete.json", "accessCode", "dad_a").andExpect(jsonPath("$.resultCode").value(1));
		// The keyword search over dad_ must find nothing once dad_a is deleted.
		call(s, "/apron_punish_dataaccess_findpage.json", "page", "1", "rows", "10", "keyWord", "dad_").andExpect(jsonPath("$.total").value(0));
	}

	@Test
	public void exportThenImportRestoresCategoriesAndStatements() throws Exception {
		MockHttpSession s = login();
		// Seeds DAE and DAE_L with four statements, so with dae_x the category holds five.
		paramStatements("DAE");
		// added without isUsed and apiCallType, which keep their column defaults
		call(s, "/apron_punish_dataaccess_add.json", "accessCode", "dae_x", "dbType", "oracle", "accessName", "x",
				"typeCode", "1005", "categoryCode", "DAE_L", "accessSQL", "select 1 from dual").andExpect(jsonPath("$.resultCode").value(1));
		// a cleared IS_USED is exported as empty text and imported as the column default
		jdbc.update("update DATA_ACCESS set IS_USED = null where ACCESS_CODE = 'dae_x'");
		String body = call(s, "/apron_punish_dataaccess_export.json", "types", "DAE").andReturn().getResponse().getContentAsString();
		// the mock response keeps what the JSON view writes after the service closed the stream
		byte[] xml = body.substring(0, body.indexOf("</root>") + 7).getBytes("UTF-8");
		// The statements are deleted before their categories, and the import must recreate both
		// levels.
		jdbc.update("delete from DATA_ACCESS where CATEGORY_CODE = 'DAE_L'");
		jdbc.update("delete from ACCESS_CATEGORY where CATEGORY_CODE = 'DAE_L'");
		mvc.perform(multipart("/apron_punish_dataaccess_import.json").file(new MockMultipartFile("file", xml)).session(s))
				.andExpect(jsonPath("$.resultCode").value(1));
		// Worked count: the root DAE and the leaf DAE_L, so 2.
		assertEquals(2, count("select count(*) from ACCESS_CATEGORY where CATEGORY_CODE like 'DAE%'"));
		assertEquals(5, count("select count(*) from DATA_ACCESS where CATEGORY_CODE = 'DAE_L' and ACCESS_SQL is not null"));
		// Besides IS_USED, the default API_CALL_TYPE '0' and a null description must survive the
		// round trip.
		assertEquals(1, count("select count(*) from DATA_ACCESS where ACCESS_CODE = 'dae_x' and IS_USED = 1 and API_CALL_TYPE = '0' and ACCESS_DESC is null"));
		// importing again replaces the rows instead of adding copies
		mvc.perform(multipart("/apron_punish_dataaccess_import.json").file(new MockMultipartFile("file", xml)).session(s))
				.andExpect(jsonPath("$.resultCode").value(1));
		// Still 5 after the second import of the same file.
		assertEquals(5, count("select count(*) from DATA_ACCESS where CATEGORY_CODE = 'DAE_L'"));
	}

	@Test
	public void generatedMapperRunsEveryStatementType() throws Exception {
		MockHttpSession s = login();
		paramStatements("DAR");
		// Three more statement types are added besides those of paramStatements, so every one can
		// be run through dataaccess.
		statement("dar_list", "oracle", "1005", "DAR_L", "0", "select PARAM_ID from SYS_PARAM where PARAM_ID like 'dar.%'");
		statement("dar_upd", "oracle", "1004", "DAR_L", "0", "update SYS_PARAM set PARAM_VALUE = #{paramValue} where PARAM_ID = #{paramId}");
		statement("dar_del", "oracle", "1003", "DAR_L", "0", "delete from SYS_PARAM where PARAM_ID = #{paramId}");
		// A mysql statement in the same category must be left out of the generated mapper.
		statement("dar_mysql", "mysql", "1005", "DAR_L", "0", "select 1");
		call(s, "/gmodule_dataaccess_createxml_createxml.json", "categoryCode", "DAR").andExpect(jsonPath("$.resultCode").value(1));
		// The namespace is the lower case category code.
		call(s, "/gmodule_dataaccess_createxml_queryxml.json", "id", "DAR_L")
				.andExpect(jsonPath("$.text", org.hamcrest.CoreMatchers.containsString("<mapper namespace=\"dar_l\">")))
				.andExpect(jsonPath("$.text", org.hamcrest.CoreMatchers.not(org.hamcrest.CoreMatchers.containsString("dar_mysql"))));
		// An id that steps out with "../" is refused with resultCode 0.
		call(s, "/gmodule_dataaccess_createxml_queryxml.json", "id", "../DAR_L").andExpect(jsonPath("$.resultCode").value(0));

		for (int i = 1; i <= 3; i++) {
			call(s, "/dataaccess.json", "accessId", "dar_add", "paramId", "dar." + i, "paramValue", "v" + i)
					.andExpect(jsonPath("$.resultCode").value(1));
		}
		// Worked page: three rows start with "dar." and are ordered by PARAM_ID. Page 2 with 2
		// rows per page holds only the third, dar.3. prefix arrives in the SQL as
		// bo.queryParams.prefix.
		call(s, "/dataaccess.json", "accessId", "dar_page", "prefix", "dar.", "page", "2", "rows", "2")
				.andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.rows.length()").value(1))
				.andExpect(jsonPath("$.rows[0].PARAM_ID").value("dar.3"));
		call(s, "/dataaccess.json", "accessId", "dar_list").andExpect(jsonPath("$.rows.length()").value(3));
		call(s, "/dataaccess.json", "accessId", "dar_upd", "paramId", "dar.1", "paramValue", "new").andExpect(jsonPath("$.resultCode").value(1));
		// dar_one aliases PARAM_VALUE as paramValue, so the single row is answered as top-level
		// fields.
		call(s, "/dataaccess.json", "accessId", "dar_one", "paramId", "dar.1").andExpect(jsonPath("$.paramValue").value("new"));
		call(s, "/dataaccess.json", "accessId", "dar_del", "paramId", "dar.1").andExpect(jsonPath("$.resultCode").value(1));
		// dar.1 was deleted, so dar.2 and dar.3 remain.
		assertEquals(2, count("select count(*) from SYS_PARAM where PARAM_ID like 'dar.%'"));
		// a failing insert is rolled back and reported
		call(s, "/dataaccess.json", "accessId", "dar_add", "paramId", "dar.2").andExpect(jsonPath("$.errorCode").value(-1));

		// api_dataaccess: apiCallType 1 runs without login, 0 needs one
		MockHttpSession anonymous = new MockHttpSession();
		// dar_add has apiCallType 1, so an anonymous session may run it.
		call(anonymous, "/api_dataaccess.json", "accessId", "dar_add", "paramId", "dar.9").andExpect(jsonPath("$.resultCode").value(1));
		// dar_one has apiCallType 0, so without a login it answers 0 and returns no data.
		call(anonymous, "/api_dataaccess.json", "accessId", "dar_one", "paramId", "dar.9").andExpect(jsonPath("$.resultCode").value(0))
				.andExpect(jsonPath("$.paramValue").doesNotExist());
		call(s, "/api_dataaccess.json", "accessId", "dar_one", "paramId", "dar.2").andExpect(jsonPath("$.paramValue").value("v2"));
	}

	@Test
	public void startupListenerGeneratesMappersWhenAutogenIsOne() throws Exception {
		category("DAG", "DAG_L");
		statement("dag_one", "oracle", "1006", "DAG_L", "0", "select 1 \"one\" from dual");
		// The listener writes DAG_L.xml under dataaccess/ at the class path root. The file is
		// deleted first, so finding it later proves that this listener call wrote it.
		File file = new File(getClass().getResource("/").getPath() + "dataaccess/DAG_L.xml");
		file.delete();
		// Places the test's web context under the standard root attribute of the servlet context
		// handed to the listener.
		wac.getServletContext().setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, wac);
		AutoGenDataAccessXmlfileListener listener = new AutoGenDataAccessXmlfileListener();
		listener.contextInitialized(new ServletContextEvent(wac.getServletContext()));
		// With dataaccess.autogen not set to '1', starting up writes no mapper.
		assertTrue(!file.exists());
		// The finally block sets the flag back to '0' even when the listener fails, so later tests
		// see the same setting.
		jdbc.update("update SYS_PARAM set PARAM_VALUE = '1' where PARAM_ID = 'dataaccess.autogen'");
		try {
			listener.contextInitialized(new ServletContextEvent(wac.getServletContext()));
		} finally {
			jdbc.update("update SYS_PARAM set PARAM_VALUE = '0' where PARAM_ID = 'dataaccess.autogen'");
		}
		assertTrue(file.exists());
		// The statement's quoted alias "one" becomes the JSON field one, with value 1.
		call(login(), "/dataaccess.json", "accessId", "dag_one").andExpect(jsonPath("$.one").value(1));
	}

	@Test
	public void failedAddModifyExportAndImportAnswerResultCodeZero() throws Exception {
		MockHttpSession s = login();
		paramStatements("DAF");
		// daf_one exists for oracle already
		call(s, "/apron_punish_dataaccess_add.json", "accessCode", "daf_one", "dbType", "oracle").andExpect(jsonPath("$.resultCode").value(0));
		// Renaming daf_count to the existing code daf_one under oracle also fails.
		call(s, "/apron_punish_dataaccess_modify.json", "modifyCode", "daf_count", "modifyDbType", "oracle", "accessCode", "daf_one",
				"dbType", "oracle").andExpect(jsonPath("$.resultCode").value(0));
		// An export without types answers resultCode 0.
		call(s, "/apron_punish_dataaccess_export.json").andExpect(jsonPath("$.resultCode").value(0));
		mvc.perform(multipart("/apron_punish_dataaccess_import.json").file(new MockMultipartFile("file", "not xml".getBytes())).session(s))
				.andExpect(jsonPath("$.resultCode").value(0));
	}
}
