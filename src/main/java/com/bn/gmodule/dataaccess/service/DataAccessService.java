/*
 * Serves data-access records and their category tree through DataAccessDao, AccessCategoryDao and
 * SysParamDao, returning every result as a map keyed rows, total, resultCode or msg. Lookups wrap
 * DAO lists, while add, modify and remove report resultCode 1 once the DAO call returns. Two
 * validators set resultCode to 0 or 1 before a save. Export and import share one temporary file,
 * access.xml, under the classpath root plus a directory read from a system parameter. Export
 * writes the chosen root categories, their sub-categories and their access rows into that file and
 * streams it to the HTTP response. Import stores an upload there, deletes everything under the
 * roots named in it, then re-inserts what the file holds.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.gmodule.dataaccess.bo.AccessCategoryBo;
import com.bn.gmodule.dataaccess.bo.DataAccessBo;
import com.bn.gmodule.dataaccess.dao.AccessCategoryDao;
import com.bn.gmodule.dataaccess.dao.DataAccessDao;
import com.bn.gmodule.dataaccess.po.AccessCategoryPo;
import com.bn.gmodule.dataaccess.po.DataAccessPo;
import com.bn.javax.dao.Page;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.xml.sax.SAXException;

/**
 * 数据访问Service声明
 */
@Service
public class DataAccessService {
    
    @Autowired
    DataAccessDao dao;
    
    @Autowired
    AccessCategoryDao actDao;
    
    @Autowired
    private SysParamDao             paramDao;
    
    /**
     * Not a path itself but the key of the system parameter whose value is the temp directory,
     * relative to the classpath root.
     */
    private static String  tempPath="bpmn.temp.path";
    /**
     * Used both as the temp file name on disk and as the download name in Content-Disposition, so
     * export and import always touch the same file.
     */
    private static String  fileName="access.xml";
    
    /**
     * 分页查询开发者视图列表
     * 
     * @Title: findPage
     * @Description: (无条件)
     * @param @param bo    
     * @return Map
     */
    public Map<String, Object> findPage(DataAccessBo bo){
        // The Page is built from the bo, so paging and filter values travel to the DAO inside this
        // one object.
        Page page = new Page(bo);
        List<DataAccessPo> data = new ArrayList<DataAccessPo>();
        
        data = dao.findPage(page);
        
        Map<String,Object> map = new HashMap<String, Object>();
        
        map.put("rows", data);
        // The total is read only after dao.findPage has run, from the same Page object that was
        // handed to it.
        map.put("total", page.getTotalRecord());
        return map;
        
    }
    
    /**
     * 分页查询开发者视图列表
     * 
     * @Title: findPageByCategoryCode
     * @Description: (有条件) 
     * @param @param bo    
     * @return Map
     */
    public Map<String, Object> findPageByCategoryCode(DataAccessBo bo){
        // Same flow as findPage, but the query is findPageByCategoryCode, which filters on the
        // category carried by the bo.
        Page page = new Page(bo);
        List<DataAccessPo> data = new ArrayList<DataAccessPo>();
        
        data = dao.findPageByCategoryCode(page);
        
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("rows", data);
        map.put("total", page.getTotalRecord());
        
        return map;
        
    }
    
    /**
     * 查询开发者视图列表
     * 
     * @Title: findByCategoryCode
     * @param @param categoryCode
     * @param @return    
     * @return Map
     */
    public Map<String, Object> findByCategoryCode(String categoryCode){
        List<DataAccessPo> data =  new ArrayList<DataAccessPo>();
        // The list returned by the DAO replaces the empty one created above. No total is returned
        // because this lookup is not paged.
        data = dao.findByCategoryCode(categoryCode);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("rows", data);
        
        return map;
    }
    
    /**
     * 查询开发者视图列表
     * 
     * @Title: findAccess
     * @param @param bo
     * @param @return    
     * @return Map
     */
    public Map<String, Object> findAccess(DataAccessBo bo){
        List<DataAccessPo> data =  new ArrayList<DataAccessPo>();
        // The whole bo goes to the DAO as the filter. Like findByCategoryCode, the result is
        // unpaged and only rows is set.
        data = dao.findAccess(bo);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("rows", data);
        
        return map;
    }
    
    /**
     * 根据主键accessCode查询开发者视图
     * 
     * @Title: findByCode
     * @param @param accessCode
     * @param @return    
     * @return Map
     */
    public Map<String,Object> findByCode(String accessCode){
        List<DataAccessPo> data = new ArrayList<DataAccessPo>();
        // findById returns a list because one accessCode can have several rows, one per dbType
        // (see valideForm).
        data = dao.findById(accessCode);
        DataAccessPo po =  new DataAccessPo();
        
        Map<String,Object> map = new HashMap<String,Object>();

        // An empty list puts null under rows. Otherwise only the first row is returned, even when
        // the code has rows for several db types.
        if(data.size()<=0){
            po = null;
        }else {
            po =data.get(0);
        }
        map.put("rows", po);
        
        return map;
    }
    
    /**
     *增加开发者视图
     * 
     * @Title: add
     * @param @param bo
     * @param @return    
     * @return Map
     */
    public Map<String,Object> add(DataAccessBo bo){
        Map<String,Object> map = new HashMap<String,Object>();
        
        int resultCode = 0;
        // resultCode is only set to 1 after the DAO returns. If the insert throws, the exception
        // propagates and no map is returned.
        dao.add(bo);
        resultCode = 1;
        map.put("resultCode", resultCode);
        return map;
    } 
    
    /**
     *更新开发者视图
     * 
     * @Title: modify
     * @param @param bo
     * @param @return    
     * @return Map
     */
    public Map<String,Object> modify(DataAccessBo bo){
    	Map<String,Object> map = new HashMap<String,Object>();
        int resultCode = 0;
        // As in add, a thrown DAO exception propagates instead of producing resultCode 0.
        dao.modify(bo);
        resultCode = 1;
        map.put("resultCode", resultCode);
        return map;
    }
    
    /**
     *删除开发者视图
     * 
     * @Title: remove
     * @param @param bo
     * @param @return    
     * @return Map
     */
    public Map<String,Object> remove(DataAccessBo bo){
        Map<String,Object> map = new HashMap<String,Object>();
        int resultCode = 0;
        // As in add, resultCode 1 only means the DAO call returned without throwing.
        dao.remove(bo);
        resultCode = 1;
        map.put("resultCode", resultCode);
        return map;
    }
    
    /**
     * 表单验证 
     * 同类型下编码不能相同accessCode+typeCode 名称必须保持一致accessCode+accessName
     * @Title: valideForm
     * @param @param bo
     * @param @return    
     * @return Map
     */
    public Map<String,Object> valideForm(DataAccessBo bo){
    	//resultCode 返回 0和1 0为不同意  1为同意
    	int resultCode = 0;
    	//错误信息
    	String msg = "";
    	//同类型判断
        DataAccessPo po = dao.findByBo(bo);
        // A row found by findByBo for the same code under the same type rejects the form at once,
        // and no further checks run.
        if (po != null) {
        	msg = "同类型下编码不能相同";
        }else{
        	//是否存在同编码的数据 判断名称一致性及是否有all类型数据
        	List<DataAccessPo> pos = dao.findById(bo.getAccessCode());
        	// Flag set when an existing row with the same code has dbType "all". It stops the name
        	// check from running afterwards.
        	int allNum = 0;
        	if(pos.size()>0){
        		//若添加的不是all类型  检查是否已经存在all类型，若已经存在则不允许加入同编码的数据
        		if(!bo.getDbType().equals("all")){
        			// Example: the code already has rows [mysql, all] and the new bo is oracle.
        			// The loop hits "all", sets the message and allNum = 1, so the result stays 0.
        			for (int i = 0; i < pos.size(); i++) {
        				//遍历返回结果，若存在all类型，则提示
        				if(pos.get(i).getDbType().equals("all")){
        					msg = "已经存在all类型,不能重复";
        					allNum = 1;
        					break;
        				}
					}
        			// Only reached with no "all" row present. The name is compared with the first
        			// existing row alone, so every row of one code must share a name, e.g. an
        			// existing "A" and a new "A" gives 1, a new "B" gives 0.
        			if(allNum == 0){
        				if(bo.getAccessName().equals(pos.get(0).getAccessName())){
            				resultCode = 1;
            			}else{
            				msg = "名称必须保持一致";
            			}
        			}
        		}else {
        			//已存在同编码的数据时，不允许加入all类型
        			msg = "已经存在某类型，不能加入all类型";
				}
        	}else{
        		// No row uses this code yet, so any dbType, including "all", is accepted.
        		resultCode = 1;
        	}
        	
        }
        
        // msg stays empty whenever resultCode is 1.
        Map<String,Object> map = new HashMap<String,Object>();
        
        map.put("resultCode", resultCode);
        map.put("msg", msg);
        return map;
    }
    
    /**
     * 判断accessCode+typeCode数据库返回list如果为空
     * 
     * @Title: valideCode
     * @param @param bo
     * @param @return    
     * @return Map
     */
    public Map<String,Object> valideCode(DataAccessBo bo){
        int resultCode = 0;
        // The DAO query matches on the bo's code and type, and the result decides whether the code
        // may be used.
        List<DataAccessPo> list = dao.valideCode(bo);
        
        if(list.size()==0){
            // No conflicting row exists, so the code is free.
            resultCode = 1;
        }else if(list.size()==1 && list.get(0).getAccessCode().equals(bo.getModifyCode())){
            // Exactly one match whose accessCode equals modifyCode is the record being edited
            // keeping its own code, so that still counts as valid.
            resultCode = 1;
        }else{
            // Two or more matches, or one match belonging to another code, rejects the code.
            resultCode = 0;
        }
        Map<String,Object> map = new HashMap<String,Object>();
        
        map.put("resultCode", resultCode);
        
        return map;
    }
    
    
    /**
     * 导出数据访问xml文件
     * 
     * @Title: exportDataAccess
     * @param @param response
     * @param @param types
     * @param @return
     * @param @throws IOException
     * @return Map<String,Object>
     */
    public Map<String, Object> exportDataAccess(HttpServletResponse response,String types)
                                                                                throws IOException {      
        
        int resultCode = 0;
        Map<String,Object> map = new HashMap<String,Object>();
        
        // Directory = classpath root + the parameter value. The same expression is used by
        // importAccess, so both read and write the same access.xml.
        String filePath=this.getClass().getResource("/").getPath() + (paramDao.findById(tempPath)).getParamValue();
        File targetFile = new File(filePath,fileName);
        // Directories and the empty file are created only when the parent is missing. When it
        // exists, the FileOutputStream below creates or truncates the file.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
            targetFile.createNewFile();
        }
        FileOutputStream fos = new FileOutputStream(targetFile);
        OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
        
        // The response stream is taken before any output is written, and headers are set right
        // after, so the browser treats the body as an XML attachment named access.xml.
        OutputStream os = response.getOutputStream();
        response.setContentType("application/xml");
        response.setHeader("Content-Disposition",
                           "attachment;fileName=" + fileName);

        // types is a comma-separated list of root category codes, e.g. "A,B" gives two passes. The
        // raw string is also kept as the firstLevel attribute so import knows which roots to
        // clear.
        String[] type = types.split(",");
        List<AccessCategoryPo> pos = new ArrayList<AccessCategoryPo>();
        List<AccessCategoryPo> posRoot = new ArrayList<AccessCategoryPo>();
        List<DataAccessPo> aPos = new ArrayList<DataAccessPo>();
        for(int i = 0; i<type.length; i++){
            //获取对应的access_category_code
            AccessCategoryPo po = actDao.findByCode(type[i]);
            // Each root category is kept apart from its descendants so createDocument can write
            // roots before sub-categories, and import then inserts them in that order.
            posRoot.add(po);
            AccessCategoryBo bo = new AccessCategoryBo();
            bo.setCategoryPath(type[i]);
            // The root code is used as the category path, so findAllSubByPath returns the
            // categories below that root.
            List<AccessCategoryPo> polist = actDao.findAllSubByPath(bo);
            pos.addAll(polist);
            
            String categoryCode = type[i];
            DataAccessBo dBo = new DataAccessBo();
            dBo.setCategoryCode(categoryCode);
            // findByRoot collects the access rows that belong under this root. Rows of all roots
            // are merged into one list.
            List<DataAccessPo> aPosList = dao.findByRoot(dBo);
            aPos.addAll(aPosList);
        }
        // 定义xml输出管道
        OutputFormat xmlFormat = new OutputFormat();
        xmlFormat.setEncoding("UTF-8");
        xmlFormat.setNewlines(true);
        xmlFormat.setIndent(true); // 设置是否缩进
        xmlFormat.setIndent(" "); // 以空格方式实现缩进
        // The writer wraps the UTF-8 OutputStreamWriter over the temp file, not the HTTP response.
        XMLWriter xmlWriter = new XMLWriter(out, xmlFormat);
        // Escaping is turned off so the "<![CDATA[" and "]]>" text built in createDocument is
        // written literally and becomes real CDATA sections. With escaping on, the markers would
        // be written as entities.
        xmlWriter.setEscapeText(false);
        xmlWriter.write(createDocument(posRoot, pos,aPos,types)); // 输出到文件中
        // Closing the writer flushes the document to disk, which must happen before the file is
        // re-read below.
        xmlWriter.close();

        File file =
                     new File(filePath + "/" + fileName);
        // The file just written is copied to the response in 1024-byte chunks until read returns
        // -1.
        FileInputStream fis = new FileInputStream(file);
        try {
            int length = 0;
            byte[] buffer = new byte[1024];
            while ((length = fis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } finally {
            fis.close();
        }
        // The response stream is flushed and closed here, so the returned map cannot be added to
        // the response body afterwards.
        os.flush();
        os.close();

        resultCode = 1;
        map.put("resultCode", resultCode);
        return map;
    }
    
    /**
     * Builds root with accessTypes (its firstLevel attribute holds the raw types string) and
     * accessList. It adds one accessType per root category, then one per sub-category, then one
     * access element per access row. Every field is wrapped in CDATA markers as text, relying on
     * exportDataAccess turning escaping off. Most fields go through Objects.toString with "" so a
     * null becomes empty. categoryCode, accessCode and dbType are appended directly, so a null
     * there becomes the text "null".
     */
    public Document createDocument(List<AccessCategoryPo> posRoot,List<AccessCategoryPo> pos,List<DataAccessPo> aPos,String types) { 
        // 建立document对象
        Document document = DocumentHelper.createDocument();
        
        Element root = document.addElement("root");
        Element accessTypesElement = root.addElement("accessTypes");
        Element accessListElement = root.addElement("accessList");
        accessTypesElement.addAttribute("firstLevel", types);
        //选择分类
        for (int i = 0; i < posRoot.size(); i++) {
            Element accessTypeElement = accessTypesElement.addElement("accessType");
            // A null field is written as empty text, which an import reads back as unset.
            accessTypeElement.addElement("categoryCode").addText(new StringBuilder("<![CDATA[")
                    .append(posRoot.get(i).getCategoryCode()).append("]]>").toString());
            accessTypeElement.addElement("pcategoryCode").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(posRoot.get(i).getPcategoryCode(), "")).append("]]>").toString());
            accessTypeElement.addElement("categoryName").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(posRoot.get(i).getCategoryName(), "")).append("]]>").toString());
            accessTypeElement.addElement("packageName").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(posRoot.get(i).getPackageName(), "")).append("]]>").toString());
            accessTypeElement.addElement("categoryPath").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(posRoot.get(i).getCategoryPath(), "")).append("]]>").toString());
            accessTypeElement.addElement("isUsed").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(posRoot.get(i).getIsUsed(), "")).append("]]>").toString());
            accessTypeElement.addElement("sortNo").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(posRoot.get(i).getSortNo(), "")).append("]]>").toString());
            
        }
        //根据选中的分类组合查询获取所有子分类
        for (int i = 0; i < pos.size(); i++) {
            // Sub-categories get the same element layout as roots, so import reads both with one
            // loop and cannot tell them apart.
            Element accessTypeElement = accessTypesElement.addElement("accessType");
            accessTypeElement.addElement("categoryCode").addText(new StringBuilder("<![CDATA[")
                    .append(pos.get(i).getCategoryCode()).append("]]>").toString());
            accessTypeElement.addElement("pcategoryCode").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(pos.get(i).getPcategoryCode(), "")).append("]]>").toString());
            accessTypeElement.addElement("categoryName").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(pos.get(i).getCategoryName(), "")).append("]]>").toString());
            accessTypeElement.addElement("packageName").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(pos.get(i).getPackageName(), "")).append("]]>").toString());
            accessTypeElement.addElement("categoryPath").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(pos.get(i).getCategoryPath(), "")).append("]]>").toString());
            accessTypeElement.addElement("isUsed").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(pos.get(i).getIsUsed(), "")).append("]]>").toString());
            accessTypeElement.addElement("sortNo").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(pos.get(i).getSortNo(), "")).append("]]>").toString());
            
        }
        // Each access element carries every field that importAccess reads back into a
        // DataAccessBo, and under the same element names.
        for (int i = 0; i < aPos.size(); i++) {
            Element accessElement = accessListElement.addElement("access");
            accessElement.addElement("accessCode").addText(new StringBuilder("<![CDATA[")
                    .append(aPos.get(i).getAccessCode()).append("]]>").toString());
            accessElement.addElement("accessName").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getAccessName(), "")).append("]]>").toString());
            accessElement.addElement("accessDesc").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getAccessDesc(), "")).append("]]>").toString());
            accessElement.addElement("typeCode").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getTypeCode(), "")).append("]]>").toString());
            accessElement.addElement("categoryCode").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getCategoryCode(), "")).append("]]>").toString());
            accessElement.addElement("parameterDesc").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getParameterDesc(), "")).append("]]>").toString());
            accessElement.addElement("returnedDesc").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getReturnedDesc(), "")).append("]]>").toString());
            accessElement.addElement("accessSQL").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getAccessSQL(), "")).append("]]>").toString());
            accessElement.addElement("isUsed").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getIsUsed(), "")).append("]]>").toString());
            accessElement.addElement("sortNo").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getSortNo(), "")).append("]]>").toString());
            accessElement.addElement("dbType").addText(new StringBuilder("<![CDATA[")
                    .append(aPos.get(i).getDbType()).append("]]>").toString());
            accessElement.addElement("apiCallType").addText(new StringBuilder("<![CDATA[")
                    .append(Objects.toString(aPos.get(i).getApiCallType(), "")).append("]]>").toString());
        }
        return document;
    }
    
    /**
     * 导入xml文件开发者视图
     * 
     * @Title: importAccess
     * @param @param bo
     * @param @param file
     * @param @return
     * @param @throws IOException
     * @param @throws DocumentException
     * @return Map<String,Object>
     */
    public Map<String, Object> importAccess(DataAccessBo bo, MultipartFile file)
                                                                                throws DocumentException, IOException {
        // Import runs in a fixed order: store the upload, parse it, delete existing data under
        // each listed root, insert categories, then insert access rows.
        Map<String, Object> map = new HashMap<String, Object>();
        int resultCode = 0;
        
        String filePath=this.getClass().getResource("/").getPath() + (paramDao.findById(tempPath)).getParamValue();

        File targetFile = new File(filePath, fileName);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
            targetFile.createNewFile();
        }
        // The upload replaces the shared temp access.xml, which a later export will overwrite
        // again.
        file.transferTo(targetFile);

        SAXReader reader = new SAXReader();
        // 上传的文件不可信，禁止DOCTYPE以防止外部实体注入
        try {
            // With this feature on, a file containing a DOCTYPE is rejected during parsing. A
            // parser that does not support the feature throws SAXException, which is rethrown as
            // DocumentException.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            throw new DocumentException(e);
        }
        Document doc = reader.read(targetFile);
        Element rootElm = doc.getRootElement();

        //删除操作
        Element accessTypes = rootElm.element("accessTypes");
        // firstLevel is the comma-separated root list written by export, e.g. "A,B", and it
        // selects what gets deleted before insertion.
        String firstLevel = accessTypes.attributeValue("firstLevel");
        String categoryRoot[] = firstLevel.split(",");
        // For each root, access rows are deleted before the categories. Everything under the
        // listed roots is removed even when the file holds fewer records.
        for(int i = 0; i<categoryRoot.length; i++){
            DataAccessBo deleteDataAccessBo = new DataAccessBo();
            deleteDataAccessBo.setCategoryCode(categoryRoot[i]);
            
            //删除选中分类下的所有开发者视图数据
            dao.deleteByCategoryCodeRoot(deleteDataAccessBo);
            
            AccessCategoryBo deleteBo = new AccessCategoryBo();
            deleteBo.setCategoryCode(categoryRoot[i]);
            //删除分类
            actDao.removeCategoryByRoot(deleteBo);
        }
        // Categories are inserted in document order (roots first, then sub-categories), as
        // createDocument wrote them.
        List<Element> accessType = accessTypes.elements("accessType");
        for (Iterator it = accessType.iterator(); it.hasNext();) {
            Element elm = (Element) it.next();
            AccessCategoryBo accessCategoryBo = new AccessCategoryBo();
            // getText returns the CDATA content without its markers, so values match those that
            // were exported.
            accessCategoryBo.setCategoryCode(elm.element("categoryCode").getText());
            accessCategoryBo.setPcategoryCode(elm.element("pcategoryCode").getText());
            accessCategoryBo.setCategoryName(elm.element("categoryName").getText());
            accessCategoryBo.setPackageName(elm.element("packageName").getText());
            accessCategoryBo.setCategoryPath(elm.element("categoryPath").getText());
            accessCategoryBo.setIsUsed(elm.element("isUsed").getText());
            accessCategoryBo.setSortNo(elm.element("sortNo").getText());
            //添加分类
            actDao.addCategory(accessCategoryBo);
        }

        //获取开发者视图
        Element accessList = rootElm.element("accessList");
        // Access rows are inserted only after every category exists again. The file's categoryCode
        // value is copied unchanged.
        List<Element> access = accessList.elements("access");
        for (Iterator it = access.iterator(); it.hasNext();) {
            Element elm = (Element) it.next();
            DataAccessBo accessBo = new DataAccessBo();
            accessBo.setAccessCode(elm.element("accessCode").getText());
            accessBo.setAccessName(elm.element("accessName").getText());
            accessBo.setAccessDesc(elm.element("accessDesc").getText());
            accessBo.setTypeCode(elm.element("typeCode").getText());
            accessBo.setCategoryCode(elm.element("categoryCode").getText());
            accessBo.setParameterDesc(elm.element("parameterDesc").getText());
            accessBo.setReturnedDesc(elm.element("returnedDesc").getText());
            accessBo.setAccessSQL(elm.element("accessSQL").getText());
            // Only isUsed of an access row is parsed as an int, so a non-numeric value throws
            // NumberFormatException. Empty text (null on export) leaves it unset.
            accessBo.setIsUsed(elm.element("isUsed").getText().isEmpty() ? null : Integer.valueOf(elm.element("isUsed").getText()));
            // sortNo is passed as text here, unlike isUsed above, which is converted to an
            // integer.
            accessBo.setSortNo(elm.element("sortNo").getText());
            accessBo.setDbType(elm.element("dbType").getText());
            accessBo.setApiCallType(elm.element("apiCallType").getText());
            //添加开发者视图
            dao.add(accessBo);
        }

        // resultCode 1 is returned only when the whole import finished. Any parse or DAO exception
        // propagates to the caller instead.
        resultCode = 1;
        map.put("resultCode", resultCode);
        return map;
    }
}
