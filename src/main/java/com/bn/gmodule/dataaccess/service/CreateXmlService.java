/*
 * Generates MyBatis mapper XML files from stored data-access definitions, reloads them into the
 * running session factory, and reads a generated file back as text. createXml finds every leaf
 * category under a category's path. For each leaf it loads the definitions that match the current
 * database type, builds a document with createDocument, and writes it to a folder given by a
 * system parameter. It then refreshes the mappers. createAllXml repeats this for the categories
 * that findByParent returns for code -1. getDbType caches the database type in a static field, so
 * every instance shares it.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.gmodule.dataaccess.bo.AccessCategoryBo;
import com.bn.gmodule.dataaccess.bo.DataAccessBo;
import com.bn.gmodule.dataaccess.dao.AccessCategoryDao;
import com.bn.gmodule.dataaccess.dao.DataAccessDao;
import com.bn.gmodule.dataaccess.po.AccessCategoryPo;
import com.bn.gmodule.dataaccess.po.DataAccessPo;
import com.bn.javax.util.MyBatisMapperRefresherUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.stereotype.Service;

@Service
public class CreateXmlService {
    @Autowired
    DataAccessDao dao;
    @Autowired
    SysParamDao sysDao;
    @Autowired
    AccessCategoryDao categoryDao;
    @Autowired
    SqlSessionFactory sessionFactory;
    @Autowired
    PropertiesFactoryBean configFactory;
    /**
     * Static cache shared by all instances, filled by getDbType; it stays null until a product
     * name maps to a configured value.
     */
    private static String DB_TYPE = null;
    /**
     * 生成xml到该名字指向的资源路径下
     */
    private final String file_path = "dataaccess.xml";

    /**
     * 
     * 方法说明：根据分类生成对应的接口类文件
     * 方法名： createXml 
     * 参数： @param categoryCode
     * @return
     * @throws Exception  
     * 返回类型 : Map<String,Object> 
     */
    public Map<String, Object> createXml(String categoryCode) throws Exception {
        int resultCode = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        // The requested category supplies only its path; files are generated for each leaf
        // category found under that path, not for the category itself.
        String categoryPath = categoryDao.findByCode(categoryCode).getCategoryPath();
        AccessCategoryBo bo = new AccessCategoryBo();
        bo.setCategoryPath(categoryPath);
        List<AccessCategoryPo> leafPos = categoryDao.findAllLeafByPath(bo);
        // Looked up once before the loop and passed to findAllInfo, so each leaf gets only the
        // statements stored for the current database type.
        String dbType = getDbType();
        for (int i = 0; i < leafPos.size(); i++) {
            String leafCategoryCode = leafPos.get(i).getCategoryCode();
            // The leaf's package name becomes the mapper namespace; DataAccessApiService and
            // DataAccessHelper build statement ids as packageName + "." + accessName, which
            // matches this namespace plus the element id written by createDocument.
            String namespace = categoryDao.findByCode(leafCategoryCode).getPackageName();
            DataAccessBo paramBo = new DataAccessBo();
            paramBo.setDbType(dbType);
            paramBo.setCategoryCode(leafCategoryCode);
            List<DataAccessPo> pos = dao.findAllInfo(paramBo);
            String fileName = leafCategoryCode;
            String relPath = sysDao.findById(file_path).getParamValue();
            // Resolves the folder on disk under the classpath root; the file is named after the
            // leaf code, so leaf code X is written to that folder as X.xml, replacing any earlier
            // file.
            String path = getClass().getResource("/").getPath() + relPath;
            FileOutputStream fos = new FileOutputStream(path + "/" + fileName + ".xml");
            try {
                OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
                OutputFormat xmlFormat = new OutputFormat();
                xmlFormat.setEncoding("UTF-8");
                xmlFormat.setNewlines(true);
                xmlFormat.setIndent(true);
                xmlFormat.setIndent(" ");
                XMLWriter xmlWriter = new XMLWriter(out, xmlFormat);
                // Access SQL is written without escaping, so any markup stored in the SQL text,
                // such as MyBatis dynamic tags, becomes part of the mapper element.
                xmlWriter.setEscapeText(false);
                xmlWriter.write(createDocument(pos, namespace));
                // Closing the writer flushes the UTF-8 output; the finally block still closes the
                // stream if building or writing the document throws.
                xmlWriter.close();
            } finally {
                fos.close();
            }
        }
        MyBatisMapperRefresherUtils.refreshMyBatisMapper(sessionFactory, "classpath*:/dataaccess/*.xml");
        resultCode = 1;
        map.put("resultCode", resultCode);
        return map;
    }

    /**
     * 
     * 方法说明：生成所有的接口类文件
     * 方法名： createAllXml 
     * @return
     * @throws Exception  
     * 返回类型 : Map<String,Object> 
     */
    public Map<String, Object> createAllXml() throws Exception {
        // Each category returned for parent code -1 is regenerated through createXml, which itself
        // walks down to the leaves.
        int resultCode = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        AccessCategoryBo bo = new AccessCategoryBo();
        bo.setCategoryCode("-1");
        List<AccessCategoryPo> list = categoryDao.findByParent(bo);
        for (AccessCategoryPo po : list) {
            try {
                createXml(po.getCategoryCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        resultCode = 1;
        map.put("resultCode", resultCode);
        return map;
    }

    /**
     * 
     * 方法说明：查看接口类内容
     * 方法名： queryXml 
     * 参数： @param id
     * @return
     * @throws IOException  
     * 返回类型 : Map<String,Object> 
     */
    public Map<String, Object> queryXml(String id) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        String relPath = sysDao.findById(file_path).getParamValue();
        String path = getClass().getResource("/").getPath() + relPath;
        StringBuffer content = new StringBuffer("");
        int len = 0;
        File file = new File(path + "/" + id + ".xml");
        // Canonical paths are compared, so an id that resolves outside the folder, such as
        // "../other", is refused before anything is opened.
        if (!isInsideFolder(new File(path), file)) {
            throw new FileNotFoundException(id + ".xml");
        }
        FileInputStream is = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
        BufferedReader in = new BufferedReader(isr);
        String line = null;
        while ((line = in.readLine()) != null) {
            // Lines are joined with CRLF and no trailing line break, so a file with lines "a" and
            // "b" yields "a\r\nb".
            if (len != 0) {
                content.append("\r\n" + line);
            } else {
                content.append(line);
            }
            len++;
        }
        in.close();
        is.close();
        map.put("text", content.toString());
        return map;
    }

    /**
     * 
     * 方法说明：生成xml文档
     * 方法名： createDocument 
     * 参数： @param pos
     * 参数： @param namespace
     * 参数： @return  
     * 返回类型 : Document 
     */
    public Document createDocument(List<DataAccessPo> pos, String namespace) {
        // Builds one mapper element with an element per definition, keyed by accessName. The SQL
        // goes in as text, and the element tag depends on typeCode.
        Document document = DocumentHelper.createDocument();
        Element root = document.addElement("mapper");
        root.addAttribute("namespace", namespace);

        for (int i = 0; i < pos.size(); i++) {
            // 1001 becomes a select that takes the Page parameter, and 1002, 1003 and 1004 become
            // insert, delete and update. Any other code, such as the 1005 and 1006 list and
            // single-row reads, becomes a select taking a Map.
            if (pos.get(i).getTypeCode().equals("1001")) {
                Element selectElement = root.addElement("select");
                selectElement.addAttribute("id", pos.get(i).getAccessName())
                        .addAttribute("parameterType", "com.bn.javax.dao.Page")
                        .addAttribute("resultType", "java.util.Map").addText(pos.get(i).getAccessSQL());
            } else if (pos.get(i).getTypeCode().equals("1002")) {
                Element selectElement = root.addElement("insert");
                selectElement.addAttribute("id", pos.get(i).getAccessName())
                        .addAttribute("parameterType", "java.util.Map").addText(pos.get(i).getAccessSQL());
            } else if (pos.get(i).getTypeCode().equals("1003")) {
                Element selectElement = root.addElement("delete");
                selectElement.addAttribute("id", pos.get(i).getAccessName())
                        .addAttribute("parameterType", "java.util.Map").addText(pos.get(i).getAccessSQL());
            } else if (pos.get(i).getTypeCode().equals("1004")) {
                Element selectElement = root.addElement("update");
                selectElement.addAttribute("id", pos.get(i).getAccessName())
                        .addAttribute("parameterType", "java.util.Map").addText(pos.get(i).getAccessSQL());
            } else {
                Element selectElement = root.addElement("select");
                selectElement.addAttribute("id", pos.get(i).getAccessName())
                        .addAttribute("parameterType", "java.util.Map").addAttribute("resultType", "java.util.Map")
                        .addText(pos.get(i).getAccessSQL());
            }
        }

        // Adds the MyBatis mapper DOCTYPE, which the mapper loader uses to validate the file.
        document.addDocType("mapper", "-//mybatis.org//DTD Mapper 3.2//EN",
                "http://mybatis.org/dtd/mybatis-3-mapper.dtd");
        return document;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The separator is appended so that folder
     * /a/b does not accept /a/bc/x.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return filePath.startsWith(prefix);
    }

    public String getDbType() throws Exception {
        // The value is fetched lazily on first call by opening a session and reading the JDBC
        // product name. If the properties have no entry for that name, the result is null and the
        // lookup repeats on the next call.
        if (DB_TYPE == null) {
            SqlSession session = this.sessionFactory.openSession();
            Connection conn = session.getConnection();
            DatabaseMetaData metaData = conn.getMetaData();
            String productName = metaData.getDatabaseProductName();
            DB_TYPE = configFactory.getObject().getProperty(productName);
            session.close();
        }
        return DB_TYPE;
    }
}
