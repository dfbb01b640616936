/*
 * Tests the business logic module end to end through its JSON URLs in a logged-in session:
 * definitions are added, found, validated, modified and removed; the logic of a type tree is
 * exported as XML and imported back; a stored script is run with and without a login; and two
 * Excel exports are read back cell by cell. Rows are set up directly with jdbc and checked with
 * count(). Mappers are regenerated through createxml before any stored statement is run by code.
 * The Excel test copies the default template beside the class path root first, because the export
 * reads it from there.
 */
package com.bn.dataaccess;

import com.bn.gmodule.dataaccess.service.ExportApiService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Business logic definitions, their XML export and import, running their scripts,
 * and the Excel exports.
 */
public class BusinesslogicExportTest extends DataAccessTestBase {

	@Autowired
	private ExportApiService exportApiService;

	@Autowired
	private BasicDataSource dataSource;

	/**
	 * Script text stored as LOGIC_SCRIPT: it runs dab_add with the request parameters, puts the
	 * paramValue that dab_one reads back under "value" in the result, and throws when a "fail"
	 * parameter is present, so the rollback path can be tested.
	 */
	private static final String SCRIPT = "dataAccessHelper.execute(params, 'dab_add');"
			+ " resultMap.put('value', dataAccessHelper.execute(params, 'dab_one').get('paramValue'));"
			+ " if (params.get('fail') != null) throw 'failed';";

	@Test
	public void definitionsAddFindModifyRemoveAndValidate() throws Exception {
		MockHttpSession s = login();
		// Leftover dab_ rows are cleared first, so the add does not collide and findpage can
		// expect a total of exactly 1.
		jdbc.update("delete from BUSINESS_LOGIC where LOGIC_CODE like 'dab_%'");
		call(s, "/gmodule_dataaccess_businesslogic_addBusinesslogic.json", "logicCode", "dab_1", "logicName", "n1",
				"logicType", "DAB", "logicScript", "1", "isPreDefin", "0", "isUsed", "1", "apiCallType", "1")
				.andExpect(jsonPath("$.resultCode").value(1));
		// findpage is filtered by logicType DAB, and its first row must be the definition just
		// added.
		call(s, "/gmodule_dataaccess_businesslogic_findpage.json", "page", "1", "rows", "10", "logicType", "DAB")
				.andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].logicName").value("n1"));
		// On the add path, the code and the name that are already taken both answer resultCode 0.
		call(s, "/gmodule_dataaccess_businesslogic_validateLogicCode.json", "logicCode", "dab_1").andExpect(jsonPath("$.resultCode").value(0));
		call(s, "/gmodule_dataaccess_businesslogic_validateLogicName.json", "logicName", "n1").andExpect(jsonPath("$.resultCode").value(0));
		// editing keeps its own name
		call(s, "/gmodule_dataaccess_businesslogic_validateLogicName.json", "logicCode", "dab_1", "logicName", "n1")
				.andExpect(jsonPath("$.resultCode").value(1));
		// The modify changes the name, the script and isUsed together; the findById and
		// findByLogicType checks that follow read back the new script "2" and isUsed 0.
		call(s, "/gmodule_dataaccess_businesslogic_modifyBusinesslogic.json", "logicCode", "dab_1", "logicName", "n2",
				"logicType", "DAB", "logicScript", "2", "isUsed", "0").andExpect(jsonPath("$.resultCode").value(1));
		call(s, "/gmodule_dataaccess_businesslogic_findById.json", "logicCode", "dab_1").andExpect(jsonPath("$.rows.logicScript").value("2"));
		call(s, "/gmodule_dataaccess_businesslogic_findByLogicType.json", "logicType", "DAB").andExpect(jsonPath("$.rows[0].isUsed").value(0));
		// batchLogicCode takes the codes to remove; after it, no dab_ row may remain.
		call(s, "/gmodule_dataaccess_businesslogic_removeBusinesslogic.json", "batchLogicCode", "dab_1").andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(0, count("select count(*) from BUSINESS_LOGIC where LOGIC_CODE like 'dab_%'"));
	}

	@Test
	public void exportedLogicOfATypeTreeIsImportedBack() throws Exception {
		MockHttpSession s = login();
		// A two-level type tree is built: DABX under the root marker and DABX01 under DABX. Its
		// fourth value is the same 1003 that is later passed to export as infoType.
		jdbc.update("delete from MULTI_LEVEL where TYPE_ID like 'DABX%'");
		jdbc.update("delete from BUSINESS_LOGIC where LOGIC_CODE like 'dabx_%'");
		jdbc.update("insert into MULTI_LEVEL values ('DABX', '%root%', 'root', '1003', 'DABX', '1', 1)");
		jdbc.update("insert into MULTI_LEVEL values ('DABX01', 'DABX', 'child', '1003', 'DABX,DABX01', '1', 1)");
		// dabx_1 belongs to the root type and dabx_2 to the child type, so the export must cover
		// the whole tree under DABX.
		jdbc.update("insert into BUSINESS_LOGIC values ('dabx_1', 'n', 'd', 'DABX', 0, 'in', 'ret', 'script', 'url', null, '1')");
		// added without isPreDefin, isUsed and apiCallType, which keep their column defaults
		call(s, "/gmodule_dataaccess_businesslogic_addBusinesslogic.json", "logicCode", "dabx_2", "logicName", "n",
				"logicType", "DABX01", "logicScript", "script").andExpect(jsonPath("$.resultCode").value(1));
		String xml = call(s, "/gmodule_dataaccess_businesslogic_export.json", "types", "DABX", "infoType", "1003")
				.andReturn().getResponse().getContentAsString();
		// Cuts the body just after "</root>" (7 is the length of that tag), so any text written
		// after the XML does not reach the import.
		xml = xml.substring(0, xml.indexOf("</root>") + 7);
		// The logic rows are deleted and the child's name is changed, so the import has to
		// recreate both rows and restore the name "child".
		jdbc.update("delete from BUSINESS_LOGIC where LOGIC_CODE like 'dabx_%'");
		jdbc.update("update MULTI_LEVEL set TYPE_NAME = 'changed' where TYPE_ID = 'DABX01'");

		mvc.perform(multipart("/gmodule_dataaccess_businesslogic_import.json")
				.file(new MockMultipartFile("file", "businesslogic.xml", null, xml.getBytes("UTF-8"))).session(s))
				.andExpect(jsonPath("$.resultCode").value(1));
		// The imported row must keep the column defaults it was added with, and its empty
		// description and URL must come back as null, not as empty text.
		assertEquals(1, count("select count(*) from BUSINESS_LOGIC where LOGIC_CODE = 'dabx_2' and LOGIC_TYPE = 'DABX01' and LOGIC_SCRIPT = 'script'"
				+ " and IS_PRE_DEFIN = 0 and IS_USED = 1 and API_CALL_TYPE = '0' and LOGIC_DESC is null and URL is null"));
		// Both dabx_1 and dabx_2 must be back with IS_USED = 1.
		assertEquals(2, count("select count(*) from BUSINESS_LOGIC where LOGIC_CODE like 'dabx_%' and IS_USED = 1"));
		assertEquals(1, count("select count(*) from MULTI_LEVEL where TYPE_ID = 'DABX01' and TYPE_NAME = 'child'"));
	}

	@Test
	public void scriptCommitsThroughDataAccessHelperOrRollsBack() throws Exception {
		MockHttpSession s = login();
		paramStatements("DAB");
		// Generates the mapper XML for DAB_L, whose statements the script calls by code.
		call(s, "/gmodule_dataaccess_createxml_createxml.json", "categoryCode", "DAB_L").andExpect(jsonPath("$.resultCode").value(1));
		jdbc.update("delete from BUSINESS_LOGIC where LOGIC_CODE = 'dab_run'");
		// API_CALL_TYPE '0' marks the logic as needing a login on the api_ URLs, which is checked
		// below.
		jdbc.update("insert into BUSINESS_LOGIC (LOGIC_CODE, LOGIC_NAME, LOGIC_SCRIPT, API_CALL_TYPE) values ('dab_run', 'run', ?, '0')", SCRIPT);

		// The script inserts dab.1 with v1 and then reads it back through dab_one, so "value"
		// echoes v1.
		call(s, "/businesslogic.json", "logicId", "dab_run", "paramId", "dab.1", "paramValue", "v1").andExpect(jsonPath("$.value").value("v1"));
		// With "fail" set, the script throws after its insert. The call answers errorCode -1, and
		// dab.2 must not stay behind.
		call(s, "/businesslogic.json", "logicId", "dab_run", "paramId", "dab.2", "fail", "1").andExpect(jsonPath("$.errorCode").value(-1));
		mvc.perform(multipart("/businesslogic_upload.json").file(new MockMultipartFile("uploadFile", "a.txt", null, "a".getBytes()))
				.param("logicId", "dab_run").param("paramId", "dab.3").param("paramValue", "v3").session(s))
				.andExpect(jsonPath("$.value").value("v3"));
		// Worked count: dab.1 and dab.3 were committed and dab.2 was rolled back, so 2 rows.
		assertEquals(2, count("select count(*) from SYS_PARAM where PARAM_ID like 'dab.%'"));
		// apiCallType 0 needs a login
		MockHttpSession anonymous = new MockHttpSession();
		// Without a login, logic with apiCallType 0 answers resultCode 0, and dab.4 is not
		// inserted by this call.
		call(anonymous, "/api_businesslogic.json", "logicId", "dab_run", "paramId", "dab.4").andExpect(jsonPath("$.resultCode").value(0));
		// With a login, the same api_ URL runs the script and inserts dab.4.
		call(s, "/api_businesslogic.json", "logicId", "dab_run", "paramId", "dab.4", "paramValue", "v4").andExpect(jsonPath("$.value").value("v4"));
		mvc.perform(multipart("/api_businesslogic_upload.json").param("logicId", "dab_run").param("paramId", "dab.5").session(anonymous))
				.andExpect(jsonPath("$.resultCode").value(0));
	}

	@Test
	public void excelExportsHoldTheSelectedRows() throws Exception {
		MockHttpSession s = login();
		paramStatements("DAX");
		// Adds a LEN column, so a computed value can be checked in the sheet. It replaces the
		// dax_page created by paramStatements.
		statement("dax_page", "oracle", "1001", "DAX_L", "0", "select PARAM_ID, PARAM_VALUE, length(PARAM_ID) LEN from SYS_PARAM"
				+ " where PARAM_ID like #{bo.queryParams.prefix} || '%' order by PARAM_ID");
		call(s, "/gmodule_dataaccess_createxml_createxml.json", "categoryCode", "DAX").andExpect(jsonPath("$.resultCode").value(1));
		jdbc.update("insert into SYS_PARAM (PARAM_ID, PARAM_VALUE) values ('dax.1', 'v1')");
		jdbc.update("insert into SYS_PARAM (PARAM_ID, PARAM_VALUE) values ('dax.2', 'v2')");
		// the code looks for template/ beside its class path root, as in the exploded webapp
		File template = new File(getClass().getResource("/").getPath() + "template/default.xls");
		template.getParentFile().mkdirs();
		Files.copy(Paths.get("src/main/webapp/template/default.xls"), template.toPath(), StandardCopyOption.REPLACE_EXISTING);
		String json = "{'excelName':'default','title':'t','queryParams':{'prefix':'dax.'},'column':'PARAM_ID/PARAM_VALUE/LEN',"
				+ "'accessId1':'dax_page','accessId2':'dax_count'}";
		// The number of active pool connections is taken before the exports and compared at the
		// end, to show that each export, even a failing one, gives its connection back.
		int active = dataSource.getNumActive();
		byte[] xls = call(s, "/exportexecl.json", "parseJson", json).andReturn().getResponse().getContentAsByteArray();
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		// The first cell holds the template's fixed heading text, not the title "t".
		assertEquals("导出数据", sheet.getCell(0, 0).getContents());
		assertEquals("dax.2", sheet.getCell(0, 3).getContents());
		assertEquals("v2", sheet.getCell(1, 3).getContents());
		// Worked value: LEN is length('dax.2') = 5.
		assertEquals("5", sheet.getCell(2, 3).getContents());
		// 4 rows means that only dax.1 and dax.2 follow the template's leading rows.
		assertEquals(4, sheet.getRows());
		// An excelName that steps out of template/ with "../" answers resultCode 0 instead of a
		// workbook.
		call(s, "/exportexecl.json", "parseJson", json.replace("default", "../default")).andExpect(jsonPath("$.resultCode").value(0));

		MockHttpServletResponse response = new MockHttpServletResponse();
		String json2 = "{'title':'t','firstRow':'params','queryParams':{'prefix':'dax.'},'accessId1':'dax_page',"
				+ "'accessId2':'dax_count','column':[{'columnCode':'PARAM_ID','columnName':'id','columnWidth':20}]}";
		// Called on the service directly with a mock response. firstRow sets the first cell, and
		// the column list gives each column's code, header and width.
		exportApiService.exportExcel(json2, response);
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
		assertEquals("params", sheet.getCell(0, 0).getContents());
		assertEquals("dax.1", sheet.getCell(0, 3).getContents());
		// Data starts at row 3 here, so dax.1 and dax.2 fill rows 3 and 4, which makes 5 rows.
		assertEquals(5, sheet.getRows());
		// a statement that is not there fails both once the count query has run
		call(s, "/exportexecl.json", "parseJson", json.replace("dax_page", "dax_none")).andExpect(jsonPath("$.resultCode").value(0));
		// Only IndexOutOfBoundsException is tolerated here, and the test goes on whether or not it
		// is thrown; any other exception fails the test.
		try {
			exportApiService.exportExcel(json2.replace("dax_page", "dax_none"), new MockHttpServletResponse());
		} catch (IndexOutOfBoundsException e) {
		}
		// both give their connection back
		assertEquals(active, dataSource.getNumActive());
	}

	@Test
	public void importOfAFileThatIsNotXmlAnswersResultCodeZero() throws Exception {
		// A file that is not XML, under an .xml name, must answer resultCode 0.
		mvc.perform(multipart("/gmodule_dataaccess_businesslogic_import.json")
				.file(new MockMultipartFile("file", "businesslogic.xml", null, "not xml".getBytes())).session(login()))
				.andExpect(jsonPath("$.resultCode").value(0));
	}
}
