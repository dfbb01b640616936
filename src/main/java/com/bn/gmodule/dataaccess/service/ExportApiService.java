/*
 * Two servlet download paths that turn a JSON request into an .xls file. Both parse the JSON and
 * open a MyBatis SqlSession for a DataAccessHelper. They read a total from the accessId2 call,
 * then page through accessId1 in batches of 500, turning each row map into an Object[] ordered by
 * column code, and close the session in finally. exportExcel hands the rows to ExcelExportUtil for
 * a generated layout. export copies a template workbook and writes the values as text into its
 * first sheet.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.gmodule.dataaccess.dao.AccessCategoryDao;
import com.bn.gmodule.dataaccess.dao.DataAccessDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import net.sf.json.JSONObject;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportApiService {
	@Autowired
	DataAccessDao dao;
	
	@Autowired
	AccessCategoryDao acdao;
	@Autowired
	SqlSessionFactory sessionFactory;
	/**
	 * 导出excel
	 * @param res
	 * @return
	 * @throws Exception 
	 */
	public Map<String,Object> exportExcel(String parseJson,HttpServletResponse res) throws Exception{
		JSONObject json = new JSONObject();
		json = JSONObject.fromObject(parseJson);
		Map<String,Object> map = new HashMap<String,Object>();
		
		//获得前台dataGrid控件中的搜索条件，调用的接口，返回的字段信息，
		Map<String, Object> queryParams = (Map<String, Object>)json.get("queryParams");
		
		List<Map<String, Object>> column = (List<Map<String, Object>>)json.get("column");
		
	    SqlSession session = sessionFactory.openSession(); 
		try{
		DataAccessHelper dataAccessHelper = new DataAccessHelper(dao, acdao,session);
		
		Map<String, Object> resultMapCount = dataAccessHelper.excute(new HashMap<String, Object>(), (String)json.get("accessId2"));
		int count = Integer.parseInt(resultMapCount.get("count").toString());
		
		int resultCode = 0;
		
		//获得表格的firstRow标题
		String firstRow = (String)json.get("firstRow");
		//获得表格第二行列名数组title
		String[] title = new String[column.size() +1];
		// title has column.size()+1 entries: entry 0 is the sheet title and entry i is the name of
		// column i-1.
		for(int i = 0; i <= column.size(); i++){
			if(i == 0){
				title[0] =  firstRow;
			}else{
				title[i] = (String)column.get(i -1).get("columnName");
			}
		}
		
		//表格的列宽
		int[] columnWidth = new int[column.size() + 1];
		// Entry 0 of columnWidth is fixed at 20 and entry i takes column i-1's columnWidth. Every
		// config entry is a left-aligned string.
		Map[] config = new Map[column.size() + 1];
		for(int i = 0; i < columnWidth.length; i++){
			config[i] = new HashMap<String, Object>();
			if(i == 0){
				columnWidth[i] = 20;
			}else{
				columnWidth[i] = Integer.parseInt(column.get(i -1).get("columnWidth").toString());
			}
			//表格内容左对齐
			config[i].put("alignment", 0);
			//表格内容为string类型
			config[i].put("type", "string");		
		}
		
		List<Object> list = new ArrayList<Object>();
		
		//分页查询，每页500条
		int page = 1;
		// For example, count 1201 gives i = 0, 500 and 1000, so pages 1, 2 and 3 of 500 rows each
		// are passed to excute.
		for(int i = 0; i < count; i += 500){			
			queryParams.put("page", page++);
			queryParams.put("rows", 500);
			Map<String,Object> resultMap = dataAccessHelper.excute(queryParams,(String)json.get("accessId1"));
			List<Map<String,Object>> resultList = (List<Map<String,Object>>)resultMap.get("rows");
			if(resultList!=null&&resultList.size()>0){
				for(Map<String,Object> po : resultList){
					// A columnCode missing from the row map leaves null, which writeCell writes as
					// a space.
					Object[] obj = new Object[column.size()];
					for(int k = 0; k < obj.length; k++){
						String key = (String)column.get(k).get("columnCode");
						obj[k] = po.get(key);
					}
					list.add(obj);
				}
			}		
		}
		
		ExcelExportUtil eeu = new ExcelExportUtil();
		eeu.setColumnWidth(columnWidth);
		// Sets how many columns the merged sheet title spans.
		eeu.setTotalCol(column.size());
		
		String fileName = json.get("title").toString();
		
		eeu.setFileName(fileName);
		
		// resultCode becomes 1 once this returns, whatever boolean export gives back.
		eeu.export(list, title, config, res);

		resultCode = 1;	
		
		map.put("resultCode", resultCode);
		
		return map;
		}finally{
			//归还连接
			session.close();
		}
	}
	
	/**
	 * Expected JSON keys are excelName (the template name without .xls), title (the download
	 * name), queryParams, column (column codes separated by "/"), accessId1 and accessId2.
	 */
	public Map<String, Object> export(String parseJson,HttpServletResponse res)throws FileNotFoundException, IOException, BiffException, WriteException{
		int resultCode = 0;
		Map<String,Object> map = new HashMap<String,Object>();
		
		JSONObject json = new JSONObject();
		json = JSONObject.fromObject(parseJson);
		
		WritableWorkbook wwb = null;
		WritableSheet wws = null;
		ServletOutputStream out = null;
		
		// The classpath root with "WEB-INF/classes/" removed, so templates are looked up under the
		// web application root.
		String CLASS_PATH = ExportApiService.class.getClassLoader().getResource("").getPath().replace("WEB-INF/classes/", "");//class路径
		
		//导出的模板名称
		String excelName = json.get("excelName").toString();
		//导出的excel名称
		String exportExcelName = json.get("title").toString();
		File templateDir = new File(CLASS_PATH +  "template/");
		File templateFile = new File(CLASS_PATH +  "template/" + excelName + ".xls"); 
		// Comparing canonical paths rejects any excelName that resolves outside template/, for
		// example "../x", with FileNotFoundException.
		if(!templateFile.getCanonicalPath().startsWith(templateDir.getCanonicalPath() + File.separator)){
			throw new FileNotFoundException(excelName + ".xls");
		}
		 Label label = null;
		 
		 res.setContentType("application/x-msdownload");
		 //设置导出excel名称
		 res.setHeader("Content-disposition", "attachment;filename="+URLEncoder.encode(exportExcelName + ".xls", "UTF-8"));	
		 res.setHeader("Pragma", "No-cache");//设置头
		 out = res.getOutputStream();
		 //创建excel(.xls)
		 Workbook wb = Workbook.getWorkbook(templateFile);
		 // The template is copied into a writable workbook that streams to the response; data goes
		 // into its first sheet.
		 wwb = Workbook.createWorkbook(out,wb);
		 wws = wwb.getSheet(0);
		 //设置单元格格式
		 WritableCellFormat wcf = new WritableCellFormat();  
		 wcf.setBorder(Border.ALL, BorderLineStyle.THIN);  
		
		//查询数据
		 SqlSession session = sessionFactory.openSession(); 
		try{
		DataAccessHelper dataAccessHelper = new DataAccessHelper(dao, acdao, session);
		Map<String, Object> queryParams = (Map<String, Object>)json.get("queryParams");
		String column = (String)json.get("column");
		String[] columnArry = column.split("/");
		
		//查询返回的数据总数
		Map<String, Object> resultMapCount = dataAccessHelper.excute(new HashMap<String, Object>(), (String)json.get("accessId2"));
	
		
		int count = Integer.parseInt(resultMapCount.get("count").toString());
		List<Object> list = new ArrayList<Object>();
		for(int i = 0, page = 1; i < count; i+=500){
			//设置查询页码
			queryParams.put("page", page++);
			//设置每次查询的record数量
			queryParams.put("rows", 500);
			Map<String,Object> resultMap = dataAccessHelper.excute(queryParams,(String)json.get("accessId1"));
			List<Map<String,Object>> resultList = (List<Map<String,Object>>)resultMap.get("rows");
			if(resultList!=null&&resultList.size()>0){
				for(Map<String,Object> po : resultList){
					Object[] obj = new Object[columnArry.length];
					for(int j=0;j<columnArry.length; j++){
						obj[j] = po.get(columnArry[j]);
					}
					list.add(obj);
				}
			}	
			// This runs inside the page loop and rewrites every row collected so far, so earlier
			// rows are written again on each page. Row j goes to sheet row j+2, which leaves the
			// template's first two rows in place, and values are written as text.
			for(int j=0;j<list.size();j++){
				Object[] dataObjects = (Object[])list.get(j);
				for(int k=0;k<dataObjects.length;k++){
					String data = dataObjects[k] == null ? null : String.valueOf(dataObjects[k]);
					//label用于存放导出的数据
					label = new Label( k , j+2, data, wcf); 
					//写入excel 
					wws.addCell(label);
				}	
			}
		}
		// Written only after all pages are done; with a count of 0 the template is sent unchanged.
		wwb.write();
		wwb.close();
		out.close();
		
		resultCode = 1;
		
		map.put("resultCode", resultCode);
		
		return map;
		}finally{
			//归还连接
			session.close();
		}
	}
	
}
