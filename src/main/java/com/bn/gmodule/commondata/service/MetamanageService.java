package com.bn.gmodule.commondata.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.gmodule.commondata.bo.MetaColumnBo;
import com.bn.gmodule.commondata.bo.MetaTableBo;
import com.bn.gmodule.commondata.dao.MetaColumnDao;
import com.bn.gmodule.commondata.dao.MetaTableDao;
import com.bn.gmodule.commondata.po.MetaColumnPo;
import com.bn.gmodule.commondata.po.MetaTablePo;
import com.bn.javax.dao.Page;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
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

@Service
public class MetamanageService {
	@Autowired
	MetaTableDao metaTableDao;
	@Autowired
	MetaColumnDao metaColumnDao;
	@Autowired
	private SysParamDao paramDao;
	private static String tempPath = "bpmn.temp.path";
	private static String fileName = "metadata.xml";
	
	/**
	 * 查询元数据列表
	 * @param bo
	 */
	public Map<String, Object> findPage(MetaTableBo bo){
		Page page = new Page(bo);
		List<MetaTablePo> data = metaTableDao.findPage(page);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", page.getTotalRecord());
		map.put("rows", data);
		return map;
	}
	
	/**
	 * 根据表名查询元数据
	 * @param bo
	 */
	public Map<String, Object> findByTableName(MetaTableBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("row", metaTableDao.findByTableName(bo.getTableName()));
		
		return map;
	}
	
	/**
	 * 查询模型的元数据
	 * @param bo
	 */
	public Map<String, Object> findByTableType(MetaTableBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		List<MetaTablePo> tableList = metaTableDao.findByTableType(bo.getTableType());
		for(int i = 0; i < tableList.size(); i++){
			List<MetaColumnPo> columnList = metaColumnDao.findColumnByTableName(tableList.get(i).getTableName());
			for(int j = 0; j < columnList.size(); j++){
				columnList.get(j).setColumnTypeDesc(this.replace(columnList.get(j).getColumnTypeDesc()));
			}
			tableList.get(i).setColumnList(columnList);
		}
		map.put("row", tableList);
		return map;
	}
	
	/**
	 * 添加元数据
	 * @param bo
	 */
	public int addMetamanage(MetaTableBo bo) {
		int resultCode = 0;//保存表和字段返回码：0表示失败；1表示成功
		
		DecimalFormat formatSortNo = new DecimalFormat("000");
		String sortNo;
		// 查询表的最大排序号
		if (metaTableDao.findMaxSortNo() != null && !"".equals(metaTableDao.findMaxSortNo())) {
			int nextSortNo = Integer.parseInt(metaTableDao.findMaxSortNo()) + 1;
			sortNo = formatSortNo.format(nextSortNo);
		} else {
			sortNo = "001";
		}
		bo.setSortNo(sortNo);
		bo.setIsUsed('1');// 启用
		metaTableDao.addMetaTable(bo);
		
		List<MetaColumnBo> metaColumnList = bo.getMetaColumnList();// 得到字段的BO的列表
		// 查询字段的最大排序号
		for (MetaColumnBo metaColumnBo : metaColumnList) {
			String columnSortNo;
			if (metaColumnDao.findColumnMaxSortNoByTableName(metaColumnBo.getTableName()) != null
					&& !"".equals(metaColumnDao.findColumnMaxSortNoByTableName(metaColumnBo.getTableName()))) {
				int nextColumnSortNo = Integer.parseInt(metaColumnDao.findColumnMaxSortNoByTableName(bo.getTableName())) + 1;
				columnSortNo = formatSortNo.format(nextColumnSortNo);
			} else {
				columnSortNo = "001";
			}
			metaColumnBo.setSortNo(columnSortNo);
			metaColumnBo.setIsUsed('1');// 启用
			
			metaColumnDao.addMetaColumn(metaColumnBo);
		}
		resultCode = 1;
		
		return resultCode;
	}
	
	/**
	 * 修改元数据
	 * @param bo
	 * @return
	 */
	public int modifyMetamanage(MetaTableBo bo) {
		int resultCode = 0;// 保存表和字段返回码：0表示失败；1表示成功
		
		metaTableDao.modifyMetaTable(bo);
		metaColumnDao.removeMetaColumnByTableName(bo.getTableName());
		List<MetaColumnBo> metaColumnList = bo.getMetaColumnList();// 得到字段的BO的列表
		for (MetaColumnBo metaColumnBo : metaColumnList) {
			metaColumnDao.addMetaColumn(metaColumnBo);
		}
		resultCode = 1;
		
		return resultCode;
	}
	
	/**
	 * 删除元数据
	 * @param batchTableName
	 */
	public int removeMetamanage(String[] batchTableName) {
		int resultCode = 0;
		for (String tableName : batchTableName) {
			metaTableDao.dropTable(tableName);
			metaColumnDao.removeMetaColumnByTableName(tableName);
			metaTableDao.removeMetaTable(tableName);
		}
		resultCode = 1;
		
		return resultCode;
	}
	
	/**
	 * 验证表名是否存在
	 * @param bo
	 * @return resultCode：0表示数据库中存在选中表；1表示数据库中未存在选中表
	 */
	public int validateTableName(MetaTableBo bo){
		int resultCode = 0;
		if(bo.getSelfTableName() == null){
			if(metaTableDao.findByTableName(bo.getTableName()) == null){
				resultCode = 1;
			}else{
				resultCode = 0;
			}
		}else if(bo.getSelfTableName().equals(bo.getTableName())){
			resultCode = 1;
		}else if(metaTableDao.findByTableName(bo.getTableName()) == null){
			resultCode = 1;
		}else{
			resultCode = 0;
		}
		return resultCode;
	}
	
	/**
	 * 验证实体名是否存在
	 * @param bo
	 * @return resultCode：0表示数据库中存在选中实体；1表示数据库中实体名未使用
	 */
	public int validateEntityName(MetaTableBo bo){
		int resultCode = 0;
		if(bo.getSelfEntityName() == null){
			if(metaTableDao.validateEntityName(bo) == 0){
				resultCode = 1;
			}else{
				resultCode = 0;
			}
		}else if(bo.getSelfEntityName().equals(bo.getEntityName())){
			resultCode = 1;
		}else if(metaTableDao.validateEntityName(bo) == 0){
			resultCode = 1;
		}else{
			resultCode = 0;
		}
		return resultCode;
	}
	
	/**
	 * 根据表名查询元数据字段
	 * @param bo
	 */
	public Map<String, Object> findColumnByTableName(MetaTableBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("row", metaColumnDao.findColumnByTableName(bo.getTableName()));
		
		return map;
	}
	
	/**
	 * 根据字段名查询元数据
	 * @param bo
	 */
	public Map<String, Object> findByColumnName(MetaColumnBo bo){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("row", metaColumnDao.findByColumnName(bo));
		
		return map;
	}
	
	/**
	 * 验证字段名是否存在
	 * @param bo
	 * @return resultCode：0表示数据库中存在选中字段名；1表示数据库中字段名未使用
	 */
	public int validateColumnName(MetaColumnBo bo){
		int resultCode = 0;
		if(bo.getSelfColumnName() == null){
			if(metaColumnDao.findByColumnName(bo) == null){
				resultCode = 1;
			}else{
				resultCode = 0;
			}
		}else if(bo.getSelfColumnName().equals(bo.getColumnName())){
			resultCode = 1;
		}else if(metaColumnDao.findByColumnName(bo) == null){
			resultCode = 1;
		}else{
			resultCode = 0;
		}
		return resultCode;
	}
	
	/**
	 * 把SQLLite的数据类型转换成：INTEGER,TEXT,BLOB,REAL,NUMERIC
	 * @param columnType
	 * @return
	 */
	public String replace(String columnType){
		String str = "";
		String INTEGER = "INT,INTEGER,TINYINT,SMALLINT,MEDIUMINT,BIGINT,UNSIGNED BIG INT,INT2,INT8";
		String TEXT = "CHARACTER,VARCHAR,VARCHAR2,VARYING CHARACTER,NCHAR,NATIVE CHARACTER,NVARCHAR,TEXT,CLOB";
		String BLOB = "BLOB";
		String REAL = "REALDOUBLE,DOUBLE PRECISION,FLOAT";
		String NUMERIC = "NUMERICDECIMAL,BOOLEAN,DATE,DATETIMET,NUMBER";
		if(INTEGER.contains(columnType)){
			str = "INTEGER";
		}else if(TEXT.contains(columnType)){
			str = "TEXT";
		}else if(BLOB.contains(columnType)){
			str = "BLOB";
		}else if(REAL.contains(columnType)){
			str = "REAL";
		}else if(NUMERIC.contains(columnType)){
			str = "NUMERIC";
		}
		return str;
	}
	
	/**
	 * 创建表
	 * @param bo
	 * @return resultCode：1表示创建成功
	 */
	public int createTable(MetaTableBo bo){
		int resultCode = 0;
		
		metaTableDao.dropTable(bo.getTableName());
		
		Map<String, Object> map = new HashMap<String, Object>();
		List<MetaColumnPo> columnList = metaColumnDao.findColumnByTableName(bo.getTableName());
		bo.setColumnList(columnList);
		map.put("row", metaTableDao.createTable(bo));
		
		resultCode = 1;
		return resultCode;
	}
	
	/**元数据导出
	 * @param response
	 * @param types
	 * @throws IOException
	 */
	public Map<String, Object> exportMetaData(HttpServletResponse response, String types) throws IOException{
		int resultCode = 0;
		Map<String, Object> map = new HashMap<String, Object>();
		String filePath = this.getClass().getResource("/").getPath() + paramDao.findById(tempPath).getParamValue();
		File targetFile = new File(filePath, fileName);
		if (!targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs(); // 如果路径不存在，动态创建此路径
			targetFile.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(targetFile);
		OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
		OutputStream os = response.getOutputStream();
		response.setContentType("multipart/form-data");// 设置response内容的类型
		response.setHeader("Content-Disposition", "attachment;fileName=" + "metadata.xml");// 设置头部信息

		String[] type = types.split(",");
		List<MetaTablePo> pos = new ArrayList<MetaTablePo>();
		List<MetaColumnPo> posCloumn = new ArrayList<MetaColumnPo>();
		for (int i = 0; i < type.length; i++) {
			List<MetaTablePo> tablePos = metaTableDao.findByTableType(type[i]);
			pos.addAll(tablePos);
			for(int j = 0; j < tablePos.size(); j++){
				List<MetaColumnPo> poColumnPos = metaColumnDao.findColumnByTableName(tablePos.get(j).getTableName());
				posCloumn.addAll(poColumnPos);
			}
		}

		// 将字符串信息写入XML中
		OutputFormat xmlFormat = new OutputFormat();
		xmlFormat.setEncoding("UTF-8");
		xmlFormat.setNewlines(true);// 换行
		xmlFormat.setIndent(true); // 设置是否缩进
		xmlFormat.setIndent(" "); // 以一个空格方式实现缩进
		XMLWriter xmlWriter = new XMLWriter(out, xmlFormat);
		xmlWriter.setEscapeText(false);
		xmlWriter.write(createDocument(pos, posCloumn, types));
		xmlWriter.close();

		// 将生成好的xml文件写入响应输出流
		File file = new File(filePath + "/" + fileName);
		FileInputStream fis = new FileInputStream(file);
		int length = 0;
		byte[] buffer = new byte[1024];
		try {
			while ((length = fis.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		} finally {
			fis.close();
		}

		os.flush();
		os.close();
		resultCode = 1;
		map.put("resultCode", resultCode);
		return map;
	}

	// 创建Document对象
	public Document createDocument(List<MetaTablePo> posTable, List<MetaColumnPo> posCloumn, String types) {
		Document document = DocumentHelper.createDocument();// 创建根对象
		Element root = document.addElement("root");
		Element metaTablesElement = root.addElement("metaTables"); // 增加子元素
		Element metaCloumnsElement = root.addElement("metaCloumns");
		metaTablesElement.addAttribute("firstLevel", types);

		for (int i = 0; i < posTable.size(); i++) {
			Element metaTableElement = metaTablesElement.addElement("metaTable");
			metaTableElement.addElement("tableName").addText("<![CDATA[" + posTable.get(i).getTableName() + "]]>");
			metaTableElement.addElement("tableType").addText("<![CDATA[" + posTable.get(i).getTableType() + "]]>");
			metaTableElement.addElement("tableDesc").addText("<![CDATA[" + Objects.toString(posTable.get(i).getTableDesc(), "") + "]]>");
			metaTableElement.addElement("entityName").addText("<![CDATA[" + Objects.toString(posTable.get(i).getEntityName(), "") + "]]>");
			metaTableElement.addElement("entityDesc").addText("<![CDATA[" + Objects.toString(posTable.get(i).getEntityDesc(), "") + "]]>");
			metaTableElement.addElement("isUsed").addText("<![CDATA[" + posTable.get(i).getIsUsed() + "]]>");
			metaTableElement.addElement("sortNo").addText("<![CDATA[" + Objects.toString(posTable.get(i).getSortNo(), "") + "]]>");
		}
		// 写字段里面的信息

		String data = "";
		for (int i = 0; i < posCloumn.size(); i++) {
			Element metaCloumnElement = metaCloumnsElement.addElement("metaCloumn");
			metaCloumnElement.addElement("tableName").addText("<![CDATA[" + posCloumn.get(i).getTableName() + "]]>");
			metaCloumnElement.addElement("columnName").addText("<![CDATA[" + posCloumn.get(i).getColumnName() + "]]>");
			metaCloumnElement.addElement("columnDesc").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getColumnDesc(), "") + "]]>");
			metaCloumnElement.addElement("attributeName").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getAttributeName(), "") + "]]>");
			metaCloumnElement.addElement("attributeDesc").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getAttributeDesc(), "") + "]]>");
			metaCloumnElement.addElement("columnType").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getColumnType(), "") + "]]>");
			metaCloumnElement.addElement("columnLength").addText("<![CDATA[" + posCloumn.get(i).getColumnLength() + "]]>");
			metaCloumnElement.addElement("columnInputType").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getColumnInputType(), "") + "]]>");
			data = posCloumn.get(i).getOptionsSource() == '\u0000' ? "" : String.valueOf(posCloumn.get(i).getOptionsSource());
			metaCloumnElement.addElement("optionsSource").addText("<![CDATA[" + data + "]]>");
			metaCloumnElement.addElement("dictType").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getDictType(), "") + "]]>");
			metaCloumnElement.addElement("columnEnum").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getColumnEnum(), "") + "]]>");
			metaCloumnElement.addElement("columnValidateType").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getColumnValidateType(), "") + "]]>");
			metaCloumnElement.addElement("columnValidateRegex").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getColumnValidateRegex(), "") + "]]>");
			metaCloumnElement.addElement("valueRange").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getValueRange(), "") + "]]>");
			data = posCloumn.get(i).getIsPrimaryKey() == '\u0000' ? "" : String.valueOf(posCloumn.get(i).getIsPrimaryKey());
			metaCloumnElement.addElement("isPrimaryKey").addText("<![CDATA[" + data + "]]>");
			data = posCloumn.get(i).getNotNull() == '\u0000' ? "" : String.valueOf(posCloumn.get(i).getNotNull());
			metaCloumnElement.addElement("notNull").addText("<![CDATA[" + data + "]]>");
			data = posCloumn.get(i).getIsUsed() == '\u0000' ? "" : String.valueOf(posCloumn.get(i).getIsUsed());
			metaCloumnElement.addElement("isUsed").addText("<![CDATA[" + data + "]]>");
			metaCloumnElement.addElement("sortNo").addText("<![CDATA[" + Objects.toString(posCloumn.get(i).getSortNo(), "") + "]]>");
		}

		return document;
	}
	
	/**元数据导入
	 * @param bo
	 * @param file
	 * @throws DocumentException
	 * @throws IOException
	 */
	public Map<String, Object> importMetamanage(MetaTableBo bo, MultipartFile file) throws DocumentException, IOException {
		Map<String, Object> map = new HashMap<String, Object>();
		int resultCode = 0;

		String filePath = this.getClass().getResource("/").getPath() + paramDao.findById(tempPath).getParamValue();
		File targetFile = new File(filePath, fileName);
		if(!targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs(); //如果路径不存在，动态创建此路径
			targetFile.createNewFile();
		}

		file.transferTo(targetFile);
		SAXReader reader = new SAXReader();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		Document doc = reader.read(targetFile);
		Element rootElm = doc.getRootElement();
		Element metaTables = rootElm.element("metaTables");

		// 将导入的数据类型删除
		String firstLevel = metaTables.attributeValue("firstLevel");
		String[] types = firstLevel.split(",");
		
		for (int i = 0; i < types.length; i++) {
			List<MetaTablePo> tablePos = metaTableDao.findByTableType(types[i]);
			for(int j = 0; j < tablePos.size(); j++){
				metaColumnDao.removeMetaColumnByTableName(tablePos.get(j).getTableName());
			}
			metaTableDao.deleteByTableType(types[i]);
		}

		// 表写入数据库
		List<Element> metaTable = metaTables.elements("metaTable");
		Iterator tableIterator = metaTable.iterator();
		while (tableIterator.hasNext()) {
			Element elm = (Element) tableIterator.next();
			MetaTableBo mTableBo = new MetaTableBo();
			mTableBo.setTableName(elm.element("tableName").getText());
			mTableBo.setTableType(elm.element("tableType").getText());
			mTableBo.setTableDesc(elm.element("tableDesc").getText());
			mTableBo.setEntityName(elm.element("entityName").getText());
			mTableBo.setEntityDesc(elm.element("entityDesc").getText());
			mTableBo.setIsUsed(elm.element("isUsed").getText().charAt(0));
			mTableBo.setSortNo(elm.element("sortNo").getText());
			metaTableDao.addMetaTable(mTableBo);
		}

		// 字段写入数据库
		Element metaCloumns = rootElm.element("metaCloumns");
		List<Element> metaCloumn = metaCloumns.elements("metaCloumn");
		Iterator columnIterator = metaCloumn.iterator();
		while (columnIterator.hasNext()) {
			Element elm = (Element) columnIterator.next();
			MetaColumnBo mColumnBo = new MetaColumnBo();
			mColumnBo.setTableName(elm.element("tableName").getText());
			mColumnBo.setColumnName(elm.element("columnName").getText());
			mColumnBo.setColumnDesc(elm.element("columnDesc").getText());
			mColumnBo.setAttributeName(elm.element("attributeName").getText());
			mColumnBo.setAttributeDesc(elm.element("attributeDesc").getText());
			mColumnBo.setColumnType(elm.element("columnType").getText());
			mColumnBo.setColumnLength(Integer.parseInt(elm.element("columnLength").getText()));
			mColumnBo.setColumnInputType(elm.element("columnInputType").getText());
			if(!elm.element("optionsSource").getText().equals("")){
				mColumnBo.setOptionsSource(elm.element("optionsSource").getText().charAt(0));
			}
			mColumnBo.setDictType(elm.element("dictType").getText());
			mColumnBo.setColumnEnum(elm.element("columnEnum").getText());
			mColumnBo.setColumnValidateType(elm.element("columnValidateType").getText());
			mColumnBo.setColumnValidateRegex(elm.element("columnValidateRegex").getText());
			mColumnBo.setValueRange(elm.element("valueRange").getText());
			if(!elm.element("isPrimaryKey").getText().equals("")){
				mColumnBo.setIsPrimaryKey(elm.element("isPrimaryKey").getText().charAt(0));
			}
			if(!elm.element("notNull").getText().equals("")){
				mColumnBo.setNotNull(elm.element("notNull").getText().charAt(0));
			}
			if(!elm.element("isUsed").getText().equals("")){
				mColumnBo.setIsUsed(elm.element("isUsed").getText().charAt(0));
			}
			mColumnBo.setSortNo(elm.element("sortNo").getText());
			metaColumnDao.addMetaColumn(mColumnBo);
			
		}
		resultCode = 1;
		map.put("resultCode", resultCode);
		return map;
	}
}
