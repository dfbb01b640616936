/*
 * Renders a static HTML page from a FreeMarker template, driven by a JSON page description. export
 * parses the JSON and finds the template folder under the classpath root. It derives an output
 * folder from the same root and hands both to creatMainFile. creatMainFile first runs three parse
 * steps, each adding generated JavaScript strings to the same JSONObject under keys the template
 * reads. These cover dictionary loaders for the query and edit forms, remote duplicate checks and
 * grid value formatters. It then renders apptemplateThree.ftl into <moudleCode>.html.
 * checkInsideFolder is called before any output file is opened, to keep it inside the output
 * folder.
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

/**
 * 用户页面模板
 */
@Service
public class TemplateServiceThree {
    
    /**
     * Always returns 1 when it finishes; failures reach the caller only as IOException or
     * TemplateException.
     */
    public int export(String parseJson) throws IOException, TemplateException {
        int resultCode = 1;
        Configuration cfg = new Configuration();
        
        // getResource("") gives the classpath root, so both the template folder and the output
        // folder depend on where the classes are deployed.
        String classPath = TemplateServiceThree.class.getClassLoader().getResource("").getPath();
        String templatePath = classPath + "com/bn/gmodule/dform/ftl";
        //ftl文件存放的位置
        cfg.setDirectoryForTemplateLoading(new File(templatePath));
        //读取文件编码位utf-8
        cfg.setDefaultEncoding("UTF-8");
        // Maps the classes folder of a web app to a sibling view folder, e.g.
        // /app/WEB-INF/classes/ becomes /app/view/module/. A path without that segment is left
        // unchanged, and pages are then written into the classpath root.
        String realPath = classPath.replace("WEB-INF/classes/", "view/module/");
        
        File file = new File(realPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The trailing slash lets page names be appended directly to form file paths.
        String webRootPath = file.getPath() + "/";
        
        JSONObject json = JSONObject.fromObject(parseJson);
        
        creatMainFile(json, webRootPath, cfg);
        
        return resultCode;
    }
    
    /**
     * 生成主页面
     */
    public void creatMainFile(JSONObject json, String webRootPath, Configuration cfg) throws IOException,
            TemplateException {
        
        // These steps must run before process, because they add the queryFormJsArry,
        // editFormJsArry, addFormJsArry and dataFormat keys that the template reads.
        json = parseQueryFormJSON(json);//处理查询表单默认取值
        json = parseEditFormJSON(json);//处理增、改表单默认取值
        json = parseDictFormatJSON(json);//处理字典转换
        
        String pageUrl = (String) json.get("moudleCode");
        File mainFile = new File(webRootPath + pageUrl + ".html");
        // Runs before the stream is opened, so a moudleCode such as "../x" that resolves outside
        // the output folder fails without writing anything.
        checkInsideFolder(webRootPath, mainFile);
        if (mainFile.exists()) {
            mainFile.mkdir();
        }
        // FileOutputStream truncates an existing page. try-with-resources closes the writer and
        // stream even when template processing throws.
        try (FileOutputStream mainOutStream = new FileOutputStream(mainFile);
                OutputStreamWriter mainWriter = new OutputStreamWriter(mainOutStream, "UTF-8")) {
            Template mainTemplate = cfg.getTemplate("apptemplateThree.ftl");
            mainTemplate.process(json, mainWriter);
        }
    }
    
    /**
     * 生成编辑页面
     */
    public void creatEditFile(JSONObject json, String webRootPath, Configuration cfg) throws IOException, TemplateException {
        String moudleCode = (String) json.get("moudleCode");
        // The edit page uses the "_1.html" suffix and passes the same folder check as the main
        // page.
        File editFile = new File(webRootPath + moudleCode + "_1.html");
        checkInsideFolder(webRootPath, editFile);
        if (editFile.exists()) {
            editFile.mkdir();
        }
        try (FileOutputStream editOutStream = new FileOutputStream(editFile);
                OutputStreamWriter editWriter = new OutputStreamWriter(editOutStream, "UTF-8")) {
            Template editTemplate = cfg.getTemplate("edittemplate.ftl");
            editTemplate.process(json, editWriter);
        }
    }
    
    /**
     * 处理查询表单选择栏数据初始化默认值
     */
    public JSONObject parseQueryFormJSON(JSONObject json) {
        
        // Without queryForm or a non-empty bindData, json comes back unchanged and no
        // queryFormJsArry key is added.
        JSONObject queryForm = (JSONObject) json.get("queryForm");
        if (queryForm == null)
            return json;
        String queryFormId = (String) queryForm.opt("id");
        JSONArray bindData = (JSONArray) queryForm.get("bindData");
        if (bindData == null || bindData.size() <= 0)
            return json;
        List<String> queryFormJsArry = new ArrayList<>();
        Iterator<Object> bindConfObj = bindData.iterator();
        while (bindConfObj.hasNext()) {
            JSONObject bindConf = (JSONObject) bindConfObj.next();
            String typeCode = (String) bindConf.get("typeCode");//控件的数据字典类型
            if (typeCode == null)
                continue;
            String url = "gmodule_datadict_findall";//加载控件数据的url
            // typeCode is inserted into a single-quoted JavaScript literal exactly as given.
            String data = "{typeCode:'" + typeCode + "'}";
            String callback = "function(data){";
            String type = (String) bindConf.get("type");
            String id = (String) bindConf.get("id");
            // Entries that have a typeCode must also have a type, or equals throws a
            // NullPointerException. Types 12, 14 and 15 load the rows into a combobox and select
            // the first row's dictCode. Other types still get an ajax call, but with the empty
            // callback "function(data){}".
            if (type.equals("12") || type.equals("14") || type.equals("15")) {//单选框或者下拉框
                callback += "$('#" + queryFormId + " #" + id + "').combobox('loadData',data.rows);";
                callback += "if(data.rows.length > 0){";
                callback += "$('#" + queryFormId + " #" + id + "').combobox('setValue',data.rows[0].dictCode)}";
            }
            callback += "}";
            String function = buildAjax(url, data, callback);
            queryFormJsArry.add(function);
        }
        // The list of script strings is stored for the template to emit in the page.
        json.accumulate("queryFormJsArry", queryFormJsArry);
        
        return json;
    }
    
    /**
     * 处理数据格式化转换
     */
    public JSONObject parseDictFormatJSON(JSONObject json) {
        JSONObject datagrid = (JSONObject) json.get("datagrid");
        if (datagrid == null)
            return json;
        JSONArray dictFormat = (JSONArray) datagrid.get("dictFormat");
        if (dictFormat == null || dictFormat.size() <= 0)
            return json;
        Iterator<Object> formatConfObj = dictFormat.iterator();
        
        String id = (String) datagrid.get("id");
        // Builds a JavaScript object literal named after the grid id, whose members are formatter
        // functions. For example, id "dg" and fun "fmtSex" give var dg =
        // {fmtSex:function(value,row,index){$.ajax(...);return value;},};
        String dataFormat = "var " + id + " = {";
        while (formatConfObj.hasNext()) {
            JSONObject formatConf = (JSONObject) formatConfObj.next();
            // The null default makes entries without a typeCode skip silently instead of failing.
            String typeCode = formatConf.optString("typeCode", null);
            if (typeCode == null)
                continue;
            
            String url = "gmodule_datadict_findall";//加载控件数据的url
            String data = "{typeCode:'" + typeCode + "'}";
            String callback = "function(data){";
            callback += "if(data.rows && data.rows.length > 0){";
            callback += "$(data.rows).each(function(){";
            callback += "if(value == this.dictCode){";
            callback += "value = this.dictDesc;";
            callback += "}";
            callback += "});";
            callback += "}";
            callback += "}";
            String ajax = buildAjax(url, data, callback);
            // Unlike typeCode, a missing "fun" key is not skipped; getString fails on it.
            String function = formatConf.getString("fun");
            dataFormat += function + ":function(value,row,index){";
            dataFormat += ajax;
            // Because buildAjax sets async:false, the success callback has already replaced value
            // with the matching dictDesc when this returns. If no dictCode matches, the raw value
            // is returned.
            dataFormat += "return value;";
            dataFormat += "},";
        }
        dataFormat += "};";
        json.accumulate("dataFormat", dataFormat);
        return json;
    }
    
    /**
     * 处理增、改表单选择栏数据初始化默认值及重复校验
     */
    public JSONObject parseEditFormJSON(JSONObject json) {
        
        JSONObject editForm = (JSONObject) json.get("editPanel");
        if (editForm == null)
            return json;
        String editFormId = (String) editForm.opt("id");
        String keyId = (String) editForm.opt("keyId");
        List<String> addFormJsArry = new ArrayList<>();
        List<String> editFormJsArry = new ArrayList<>();
        
        JSONArray bindData = (JSONArray) editForm.get("bindData");
        // Each dictionary loader goes into both the add and the edit lists, so both forms fill
        // their controls the same way.
        if (!(bindData == null || bindData.size() <= 0)) {
            Iterator<Object> bindConfObj = bindData.iterator();
            while (bindConfObj.hasNext()) {
                JSONObject bindConf = (JSONObject) bindConfObj.next();
                String typeCode = (String) bindConf.get("typeCode");//控件的数据字典类型
                if (typeCode == null)
                    continue;
                String url = "gmodule_datadict_findall";//加载控件数据的url
                String data = "{typeCode:'" + typeCode + "'}";
                String callback = "function(data){";
                String type = (String) bindConf.get("type");
                String id = (String) bindConf.get("id");
                if (type.equals("12") || type.equals("14") || type.equals("15")) {//单选框或者下拉框
                    callback += "$('#" + editFormId + " #" + id + "').combobox('loadData',data.rows);";
                    callback += "if(data.rows.length > 0){";
                    callback += "$('#" + editFormId + " #" + id + "').combobox('setValue',data.rows[0].dictCode)}";
                }
                callback += "}";
                String function = buildAjax(url, data, callback);
                editFormJsArry.add(function);
                addFormJsArry.add(function);
            }
        }
        JSONArray validate = (JSONArray) editForm.get("validate");
        if (!(validate == null || validate.size() <= 0)) {
            Iterator<Object> validConfObj = validate.iterator();
            
            while (validConfObj.hasNext()) {
                JSONObject validConf = (JSONObject) validConfObj.next();
                String inputType = (String) validConf.get("inputType");//控件的输入类型
                String repeatUrl = (String) validConf.get("repeatUrl");
                String repeatLogicId = (String) validConf.get("repeatLogicId");
                String id = (String) validConf.get("id");
                String type = "validatebox";
                // inputType chooses the widget: 12, 14 and 15 map to combobox, 10 and 11 to
                // textbox, anything else to validatebox. For example, "11" with form "f" and id
                // "name" gives $('#f #name').textbox({...}). A missing inputType throws a
                // NullPointerException.
                if (inputType.equals("12") || inputType.equals("14") || inputType.equals("15")) {//单选框或者下拉框
                    type = "combobox";
                } else if (inputType.equals("10") || inputType.equals("11")) {
                    type = "textbox";
                }
                String addValidConfJs = "";
                addValidConfJs += "$('#" + editFormId + " #" + id + "')." + type + "({";
                addValidConfJs += "invalidMessage:'该输入项已存在',";
                // validType is emitted as a string that concatenates the page's runtime basePath,
                // giving remoteMyValid['<basePath>/<repeatUrl>.json','<id>','<repeatLogicId>'].
                addValidConfJs += "validType:\"remoteMyValid['\"+basePath+\"/" + repeatUrl + ".json','" + id + "','"
                    + repeatLogicId + "']\"});";
                addFormJsArry.add(addValidConfJs);
                
                // Without a keyId, only the add form gets this duplicate check; the edit form gets
                // none for the field.
                if (keyId == null || "".equals(keyId))
                    continue;
                String editValidConfJs = "";
                editValidConfJs += "$('#" + editFormId + " #" + id + "')." + type + "({";
                editValidConfJs += "invalidMessage:'该输入项已存在',";
                editValidConfJs += "validType:\"remoteMyValid['\"+basePath+\"/" + repeatUrl + ".json','" + id
                    + "','" + repeatLogicId + "',{";
                // The edit variant passes one more argument, built from the row being edited. For
                // example, keyId "userId" produces {userId:'"+row.userId+"'} inside the validType
                // string.
                editValidConfJs += keyId + ":'\"+row." + keyId + "+\"'";
                editValidConfJs += "}]\"});";
                editFormJsArry.add(editValidConfJs);
            }
        }
        // Each key is added only when its list is non-empty, so the template must handle either
        // key being absent.
        if (editFormJsArry.size() > 0)
            json.accumulate("editFormJsArry", editFormJsArry);
        if (addFormJsArry.size() > 0)
            json.accumulate("addFormJsArry", addFormJsArry);
        return json;
    }
    
    /**
     * 确认生成的文件位于页面目录之内
     */
    private static void checkInsideFolder(String folderPath, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the check. Path.startsWith
        // compares whole name elements, so /a/view2 does not count as inside /a/view. The target
        // may not be the folder itself.
        File folder = new File(folderPath).getCanonicalFile();
        File targetFile = target.getCanonicalFile();
        if (!targetFile.toPath().startsWith(folder.toPath()) || targetFile.equals(folder)) {
            throw new IOException("Invalid page file name: " + target.getName());
        }
    }
    
    /**
     * 组装AJAX
     */
    public String buildAjax(String url, String data, String callback) {
        // Builds a synchronous POST to basePath plus "/" plus url plus ".json". For example,
        // buildAjax("x", "{a:1}", "f") gives
        // $.ajax({url:basePath+'/x.json',type:'post',data:{a:1},async:
        // false,success:f,error:function(){}}); the empty error handler leaves controls unfilled
        // when the request fails.
        return "$.ajax({url:basePath+'/" + url + ".json'"
            + (",type:'post',") + "data:" + data + "," + "async: false," + "success:" + callback + ","
            + "error:function(){}" + "});";
    }
    
    public static void main(String[] args) throws Exception {
        JSONObject jsonObject = new JSONObject();
        String aa = (String)jsonObject.get("aa");
        System.out.println(aa);
    }
}
