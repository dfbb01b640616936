/*
 * Generates two HTML pages for a module from a JSON configuration by rendering FreeMarker
 * templates. export parses the JSON and calls creatMainFile and then creatEditFile on the same
 * JSONObject. creatMainFile runs the three parse methods, which add generated JavaScript strings
 * to that object, so the edit template also sees those keys. The parsers build their script text
 * through buildAjax. resolveOutputFile rejects output names whose canonical path leaves the output
 * directory.
 */
package com.bn.gmodule.dform.service;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;

@Service
public class TemplateService {

	/**
	 * 根据json配置生成主页面和编辑页面
	 */
	public int export(String parseJson) throws IOException, TemplateException {
		  // Always 1; every failure is reported by an exception instead.
		  int resultCode=1;
		  Configuration cfg = new Configuration();
		  String classPath = TemplateService.class.getClassLoader().getResource("").getPath();
		  // Templates are loaded from the ftl package folder under the classpath root.
		  String templatePath=classPath+"com/bn/gmodule/dform/ftl";
	      cfg.setDirectoryForTemplateLoading(
	                new File(templatePath));
	        cfg.setDefaultEncoding("UTF-8");
	        // Derives the output folder from the classpath root, e.g. "/app/WEB-INF/classes/"
	        // becomes "/app/view/module/"; if the path has no "WEB-INF/classes/" segment it is
	        // unchanged and pages go into the classpath root itself.
	        String realPath = classPath.replace("WEB-INF/classes/", "view/module/");//模板文件存放的路径
        File file =new File(realPath);  
        if  (!file .exists()  && !file .isDirectory())     
        {    
            file .mkdirs();    
        }
        // getPath drops the trailing separator, so "/" is added back before file names are
        // appended.
        String webRootPath = file.getPath()+"/";
        
	  	JSONObject json = JSONObject.fromObject(parseJson);
	  	// Order matters: creatMainFile mutates json with the generated script keys, and
	  	// creatEditFile renders from that same object.
	  	creatMainFile(json, webRootPath, cfg);
	  	creatEditFile(json, webRootPath, cfg);
		return resultCode;
		}
	public void creatMainFile(JSONObject json,String webRootPath,Configuration cfg) throws IOException, TemplateException{
		// Each parser adds its keys to the same object and returns it, so the reassignments keep
		// one instance.
		json=parseQueryFormJSON(json);
		json=parseEditFormJSON(json);
		json=parseDictFormatJSON(json);
		// When "dictSign" is absent, the four dictionary keys are set to empty strings so the
		// template always finds them; otherwise dictSign is replaced by the literal "dictSign".
		if(json.get("dictSign")==null){
			json.put("dictSign", "");
			json.put("selectedTypeCode", "");
			json.put("selectedTypeDesc", "");
			json.put("selectedDictCode", "");
		}else{
			json.put("dictSign", "dictSign");
			json.put("selectedTypeCode", json.get("selectedTypeCode"));
			json.put("selectedTypeDesc", json.get("selectedTypeDesc"));
			json.put("selectedDictCode", json.get("selectedDictCode"));
		}

		 String pageUrl = (String) json.get("moudleCode");
		 // The file name is the module code plus ".html", e.g. "user" gives "user.html"; a code
		 // such as "../x" resolves outside the folder and throws IOException.
		 File file =resolveOutputFile(webRootPath, pageUrl+".html");  
	        if  (file .exists())     
	        {    
	            file .mkdir();    
	        }
	        try (FileOutputStream fos = new FileOutputStream(file); OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8")) {
	            Template temp = cfg.getTemplate("apptemplate.ftl");
	            temp.process(json, out);
	        }
	        // Prints the finished JSON to standard output, one comma-separated piece per line.
	        String jsonStr = json+"";
	        for (int i = 0; i < jsonStr.split(",").length; i++) {
        	System.out.println(jsonStr.split(",")[i]);
        }

	}
	
	public void creatEditFile(JSONObject json,String webRootPath,Configuration cfg) throws IOException, TemplateException{
    
        String moudleCode = (String) json.get("moudleCode");
        // The edit page is the module code plus "_1.html", e.g. "user_1.html".
        File file =resolveOutputFile(webRootPath, moudleCode+"_1"+".html");  
        if  (file .exists())     
        {    
            file .mkdir();    
        }
        try (FileOutputStream fos = new FileOutputStream(file); OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8")) {
            Template temp = cfg.getTemplate("edittemplate.ftl");
            temp.process(json, out);
        }
	}
	
	/**
	 * 解析查询区域配置信息
	 */
	
	public JSONObject parseQueryFormJSON(JSONObject json){
		JSONObject queryForm = (JSONObject)json.get("queryForm");
		if(queryForm != null){
			// Read with opt so a missing id yields null instead of an exception.
			String queryFormId = (String)queryForm.opt("id");
			JSONArray bindData = (JSONArray)queryForm.get("bindData");
			if(bindData != null && bindData.size()>0){
				List<String> queryFormJsArry = new ArrayList<String>();
				Iterator<Object> bindConfObj = bindData.iterator();
				while(bindConfObj.hasNext()){
					JSONObject bindConf = (JSONObject)bindConfObj.next();
					String typeCode = (String)bindConf.get("typeCode");
					// Entries without typeCode produce no script.
					if(typeCode != null){
						String url = "gmodule_datadict_findall";
						String data = "{typeCode:'"+typeCode+"'}";
						String callback = "function(data){";
						String type = (String)bindConf.get("type");
						String id = (String)bindConf.get("id");
						
						// Type "12", "14" or "15" fills the combobox with the returned rows and
						// selects the first row's dictCode; any other type gets the empty callback
						// "function(data){}". type must be present whenever typeCode is, since
						// equals is called on it.
						if(type.equals("12") || type.equals("14") || type.equals("15") ){
							callback += "$('#"+queryFormId+" #"+id+"').combobox('loadData',data.rows);";
							callback += "if(data.rows.length > 0){";
							callback += "$('#"+queryFormId+" #"+id+"').combobox('setValue',data.rows[0].dictCode)}";
						}
						callback += "}";
						String function = buildAjax(url, data, callback);
						queryFormJsArry.add(function);
					}
				}
				// The key is only added when bindData is non-empty, so the template must allow for
				// it being absent.
				json.accumulate("queryFormJsArry", queryFormJsArry);
			}
		}else{
			return json;
		}		
		return json;
		
	}
	
	/**
	 * 解析字典显示转码配置信息
	 */
	
	public JSONObject parseDictFormatJSON(JSONObject json){
		JSONObject datagrid = (JSONObject)json.get("datagrid");
		if(datagrid != null){
			JSONArray dictFormat = (JSONArray)datagrid.get("dictFormat");
			if(dictFormat != null && dictFormat.size() > 0){
				Iterator<Object> formatConfObj = dictFormat.iterator();
				String id = (String)datagrid.get("id");
				// Builds a JavaScript object literal named by the datagrid id, e.g. id "dg" and
				// fun "fmtSex" give "var dg = {fmtSex:function(value,row,index){$.ajax(...);return
				// value;},};", with a comma after every entry.
				String dataFormat = "var "+id+" = {";
				while(formatConfObj.hasNext()){
					JSONObject formatConf = (JSONObject)formatConfObj.next();
					String typeCode = formatConf.optString("typeCode", null);
					if(typeCode != null){
						String url = "gmodule_datadict_findall";
						String data = "{typeCode:'"+typeCode+"'}";
						String callback = "function(data){";
						callback += "if(data.rows && data.rows.length > 0){";
						callback += "$(data.rows).each(function(){";
						// Because the request is synchronous, this replacement of value by the
						// matching dictDesc finishes before the formatter returns value; with no
						// match the raw value is returned.
						callback += "if(value == this.dictCode){";
						callback += "value = this.dictDesc;";
						callback += "}";
						callback += "});";
						callback += "}";
						callback += "}";
						String ajax = buildAjax(url, data, callback);
						String function = formatConf.getString("fun");
						dataFormat += function+":function(value,row,index){";
						dataFormat += ajax;
						dataFormat += "return value;";
						dataFormat += "},";
					}
				}
				dataFormat += "};";
				json.accumulate("dataFormat", dataFormat);
			}
		}else{
			return json;
		}		
		return json;
		
	}
	
	/**
	 * 解析编辑框区域配置信息
	 */
	
	public JSONObject parseEditFormJSON(JSONObject json){
		JSONObject editForm = (JSONObject)json.get("editPanel");
		if(editForm != null){
			String editFormId = (String)editForm.opt("id");
			String keyId = (String)editForm.opt("keyId");
			// The add and edit forms get the same dictionary loading scripts but different
			// validation scripts.
			List<String> addFormJsArry = new ArrayList<String>();
			List<String> editFormJsArry = new ArrayList<String>();
			JSONArray bindData = (JSONArray)editForm.get("bindData");
			if(bindData != null && bindData.size() > 0){
				Iterator<Object> bindConfObj = bindData.iterator();
				while(bindConfObj.hasNext()){
					JSONObject bindConf = (JSONObject)bindConfObj.next();
					String typeCode = (String)bindConf.get("typeCode");
					if(typeCode != null){
						String url = "gmodule_datadict_findall";
						String data = "{typeCode:'"+typeCode+"'}";
						String callback = "function(data){";
						String type = (String)bindConf.get("type");
						String id = (String)bindConf.get("id");
						if(type.equals("12") || type.equals("14") || type.equals("15") ){
							callback += "$('#"+editFormId+" #"+id+"').combobox('loadData',data.rows);";
							callback += "if(data.rows.length > 0){";
							callback += "$('#"+editFormId+" #"+id+"').combobox('setValue',data.rows[0].dictCode)}";
						}
						callback += "}";
						String function = buildAjax(url, data, callback);
						editFormJsArry.add(function);
						addFormJsArry.add(function);
					}
				}
			}
			
			JSONArray validate = (JSONArray)editForm.get("validate");
			if(validate != null && validate.size()>0){
				Iterator<Object> validConfObj = validate.iterator();
				while(validConfObj.hasNext()){
					JSONObject validConf = (JSONObject)validConfObj.next();
					String inputType = (String)validConf.get("inputType");
					String repeatUrl = (String)validConf.get("repeatUrl");
					String repeatLogicId = (String)validConf.get("repeatLogicId");
					String id = (String)validConf.get("id");
					String type = "validatebox";
					// Maps the input type to the widget used for validation: "12", "14", "15" give
					// combobox, "10", "11" give textbox, anything else validatebox.
					if(inputType.equals("12") || inputType.equals("14") || inputType.equals("15") ){
						type = "combobox";
					}else if(inputType.equals("10") || inputType.equals("11")){
						type = "textbox";
					}
					String addValidConfJs = ""; 
					addValidConfJs += "$('#"+editFormId+" #"+id+"').";
					addValidConfJs += type;
					addValidConfJs += "({";
					addValidConfJs += "invalidMessage:'该输入项已存在',";
					// The escaped quotes make the output a JavaScript string that joins basePath
					// at run time, passing the check URL, field id and repeatLogicId to
					// remoteMyValid.
					addValidConfJs += "validType:\"remoteMyValid['\"+basePath+\"/"+repeatUrl+".json','"+id+"','"+repeatLogicId+"']\"});";
					addFormJsArry.add(addValidConfJs);
					// The edit variant is produced only with a non-empty keyId and appends an
					// object carrying the edited row's key, e.g. keyId "uid" gives
					// {uid:'"+row.uid+"'}.
					if(keyId != null && !"".equals(keyId)){
						String editValidConfJs = ""; 
						editValidConfJs += "$('#"+editFormId+" #"+id+"').";
						editValidConfJs += type;
						editValidConfJs += "({";
						editValidConfJs += "invalidMessage:'该输入项已存在',";
						editValidConfJs += "validType:\"remoteMyValid['\"+basePath+\"/"+repeatUrl+".json','"+id+"','"+repeatLogicId+"',{";
						editValidConfJs += keyId+":'\"+row."+keyId+"+\"'";
						editValidConfJs += "}]\"});";
						editFormJsArry.add(editValidConfJs);
					}
				}
			}
			// Each list is attached only when it has entries.
			if(editFormJsArry.size()>0){
				json.accumulate("editFormJsArry", editFormJsArry);
			}
			if(addFormJsArry.size()>0){
				json.accumulate("addFormJsArry", addFormJsArry);
			}
		}else{
			return json;
		}
		
		return json;
		
	}
	
	/**
	 * Compares canonical paths so ".." segments and links are resolved before checking that the
	 * file lies inside webRootPath.
	 */
	private File resolveOutputFile(String webRootPath, String fileName) throws IOException {
		File file = new File(webRootPath+fileName);
		File base = new File(webRootPath).getCanonicalFile();
		if (!file.getCanonicalFile().toPath().startsWith(base.toPath())) {
			throw new IOException("Invalid module code: " + fileName);
		}
		return file;
	}
	
	/**
	 * data is inserted as raw script text, not quoted; async false makes callers' callbacks
	 * complete before the next statement runs, and errors are ignored by the empty error handler.
	 */
	public String buildAjax(String url,String data,String callback){
		return "$.ajax({url:basePath+'/"+url+".json'"
				+",type:'post',"
				+"data:"+data+","
				+"async: false,"
				+"success:"+callback+","
				+"error:function(){}"
				+"});";
	}
	
	
	public static void main(String[] args) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// get on a missing key returns null here, so this prints "null".
		String aa = (String)jsonObject.get("aa");
		System.out.println(aa);
	}
	
}
