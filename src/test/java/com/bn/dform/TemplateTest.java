/*
 * Renders the main page and the edit page from one JSON data model through two template services,
 * writing the HTML into a JUnit temporary folder and checking fragments of the output. Each
 * service call gets its own FreeMarker configuration, and the folder path is passed ending in a
 * slash. TemplateService writes df_page.html and df_page_1.html, while TemplateServiceThree puts
 * the query form, grid and edit form into the single df_page.html.
 */
package com.bn.dform;

import com.bn.WebTestBase;
import com.bn.gmodule.dform.service.TemplateService;
import com.bn.gmodule.dform.service.TemplateServiceThree;

import freemarker.template.Configuration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.sf.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertTrue;

/**
 * The services' data models rendered by the shipped templates. export finds its folders
 * beside WEB-INF/classes, which a test run does not have, so the files go to a temporary folder.
 */
public class TemplateTest extends WebTestBase {

	/**
	 * Lenient JSON with unquoted keys and single quotes, which JSONObject.fromObject accepts.
	 * moudleCode names the output files; queryForm's bindData drives the combobox loading,
	 * editPanel gives the edit form, its key field and a validated input, and each dictFormat
	 * entry becomes a formatter function of the grid, the second one having no typeCode.
	 */
	private static final String MODEL = "{moudleCode:'df_page',"
			+ "queryForm:{id:'dfQuery',bindData:[{id:'dfState',type:'12',typeCode:'df_type'}]},"
			+ "editPanel:{id:'dfEdit',keyId:'dfKey',bindData:[{id:'dfKind',type:'14',typeCode:'df_kind'}],"
			+ "validate:[{id:'dfName',inputType:'10',repeatUrl:'df_valid',repeatLogicId:'dfLogic'}]},"
			+ "datagrid:{id:'dfGrid',dictFormat:[{typeCode:'df_type',fun:'dfFmt'},{fun:'dfNoType'}]}}";

	/**
	 * A new folder for each test, deleted afterwards, so files written by one test never reach
	 * another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Templates load from the absolute classpath folder /com/bn/gmodule/dform/ftl, using
	 * TemplateService's class for the lookup, and are read as UTF-8.
	 */
	private Configuration cfg() {
		Configuration cfg = new Configuration();
		cfg.setClassForTemplateLoading(TemplateService.class, "/com/bn/gmodule/dform/ftl");
		cfg.setDefaultEncoding("UTF-8");
		return cfg;
	}

	/**
	 * Reads back a generated file as UTF-8, the encoding the configuration uses for templates.
	 */
	private String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void mainAndEditPages() throws Exception {
		File dir = tmp.getRoot();
		TemplateService service = wac.getBean(TemplateService.class);
		JSONObject json = JSONObject.fromObject(MODEL);
		// Both calls get the same parsed model; the edit page's file name is moudleCode with the
		// suffix _1, as the reads below expect.
		service.creatMainFile(json, dir.getPath() + "/", cfg());
		service.creatEditFile(json, dir.getPath() + "/", cfg());
		String main = read(dir, "df_page.html");
		// The whole page is the failure message, so a failed check shows what was rendered.
		assertTrue(main, main.contains("<form id=\"dfQuery\">") && main.contains("<table id=\"dfGrid\">")
				&& main.contains("$('#dfQuery #dfState').combobox('loadData',data.rows)")
				&& main.contains("var dfGrid = {dfFmt:function(value,row,index){"));
		String edit = read(dir, "df_page_1.html");
		// The edit page must name the grid and build the key field's value from row.dfKey inside a
		// quoted string.
		assertTrue(edit, edit.contains("<form id=\"dfEdit\">") && edit.contains("id=\"dfKind\"")
				&& edit.contains("id=\"dfName\"") && edit.contains("var gridId = 'dfGrid';") && edit.contains("function editInit(row){")
				&& edit.contains("dfKey:'\"+row.dfKey+\"'"));
	}

	@Test
	public void userPageHoldsBothForms() throws Exception {
		File dir = tmp.getRoot();
		TemplateServiceThree service = wac.getBean(TemplateServiceThree.class);
		// Only the main file is generated here, so the edit form and its combobox loading must
		// appear in that same page.
		service.creatMainFile(JSONObject.fromObject(MODEL), dir.getPath() + "/", cfg());
		String page = read(dir, "df_page.html");
		assertTrue(page, page.contains("<form id=\"dfQuery\">") && page.contains("<table id=\"dfGrid\">")
				&& page.contains("<form id=\"dfEdit\">") && page.contains("$('#dfEdit #dfKind').combobox('loadData'"));
	}
}
