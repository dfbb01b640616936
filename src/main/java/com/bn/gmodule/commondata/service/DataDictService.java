/*
 * Manages data dictionary entries grouped by type code, passing each bo on to DataDictDao and
 * DataDictTypeDao for paging, create, update, delete, duplicate-description checks and the next
 * code in a type. Export and import move whole types through one XML file. Export reads the chosen
 * types and their entries, writes them to a temp file under the classpath root, then copies that
 * file into the HTTP response. Import writes the upload over that same file, deletes the types it
 * lists along with their entries, then adds back every type and entry read from it. Both build the
 * path from tempPath and fileName, so they share one file.
 */
package com.bn.gmodule.commondata.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.gmodule.commondata.bo.DataDictBo;
import com.bn.gmodule.commondata.bo.DataDictTypeBo;
import com.bn.gmodule.commondata.dao.DataDictDao;
import com.bn.gmodule.commondata.dao.DataDictTypeDao;
import com.bn.gmodule.commondata.po.DataDictPo;
import com.bn.gmodule.commondata.po.DataDictTypePo;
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
public class DataDictService {
	@Autowired
	DataDictDao dao;
	@Autowired
	DataDictTypeDao dictTypeDao;
	@Autowired
	private SysParamDao paramDao;
	
	/**
	 * Not a path itself: the key of a SysParamDao row whose paramValue is appended to the
	 * classpath root to form the temp folder.
	 */
	private static String tempPath ="bpmn.temp.path";
	
	private static String fileName="datadict.xml";
	
	/**
	 * The page is built from bo, and total is read from it after dao.findPage runs, so the count
	 * reflects the query just made.
	 */
	public Map<String,Object> findPage(DataDictBo bo) {
		Page page = new Page(bo);
		List<DataDictPo> data = new ArrayList<DataDictPo>();
		data = this.dao.findPage(page);
		Map<String,Object> map = new HashMap<String ,Object>();
		map.put("rows",data);
		map.put("total", page.getTotalRecord());
		return map;
	}

	/**
	 * Gives rows only, with no total, for one type code.
	 */
	public Map<String, Object> findAll(String typeCode) {
		List<DataDictPo> data = new ArrayList<DataDictPo>();
		data = this.dao.findByTypeCode(typeCode);
		Map<String,Object> map = new HashMap<String ,Object>();
		map.put("rows",data);
		return map;
	}

	
	/**
	 * Returns 1 once the dao call returns; a failing insert surfaces as an exception, never as 0.
	 * modifyDataDict and removeDataDict follow the same rule.
	 */
	public int addDataDict(DataDictBo bo) {
		int resultCode=0;
		this.dao.addDataDict(bo);
		resultCode = 1;
		return resultCode;
	}

	public int modifyDataDict(DataDictBo bo) {
		int resultCode=0;
		this.dao.modifyDataDict(bo);
		resultCode=1;
		return resultCode;
	}
	public int removeDataDict(DataDictBo bo){
		int resultCode=0;
		this.dao.removeDataDict(bo);
		resultCode=1;
		return resultCode;
	}

	/**
	 * Builds the next dictCode as typeCode + "." + a sequence padded to three digits. For example,
	 * with typeCode "T01" and max "T01.007", maxNo is "007", nextNo is 8 and the result is
	 * "T01.008"; with no entries the result is "T01.001". Past 999 the format just widens, so 1000
	 * gives "T01.1000".
	 */
	public String serialNo(DataDictBo bo) {
		String typeCode = bo.getTypeCode();
		DecimalFormat df = new DecimalFormat( "000" );
		String num = df.format(1);

		String maxDictCode = this.dao.findMaxDictCode(typeCode);
		if (maxDictCode==null||"".equals(maxDictCode)) {
			num = df.format(1);
		}else{
			//取子类字典码的最大流水号
			String maxNo = maxDictCode.substring(maxDictCode.indexOf(".")+1);
			// maxNo is everything after the first '.'. A typeCode that itself contains '.' (for
			// example "A.B.003" gives "B.003") makes parseInt throw NumberFormatException.
			int nextNo = Integer.parseInt(maxNo)+1;
			num = df.format(nextNo);
		}
		return bo.getTypeCode()+"."+num;
	}

	/**
	 * Returns 1 when the description may be used and 0 when the dao reports a clash. A non-empty
	 * dictCode marks an edit.
	 */
	public int validateDataDictDesc(DataDictBo bo) {
		int resultCode = 0;
		//修改数据字典描述时验证
		if (bo.getDictCode()!=null&&!"".equals(bo.getDictCode())) {
			// An unchanged description is accepted without running the count query.
			DataDictPo po = this.dao.findById(bo);
			String dictDesc = po.getDictDesc();
			if (dictDesc.equals(bo.getDictDesc())) {
				resultCode = 1;
			}else{
				int count = this.dao.validateDataDictDesc(bo);
				if (count==0) {
					resultCode = 1;
				}else{
					resultCode = 0;
				}
			}
		}else{
			//新增数据字典描述时验证
			int count = this.dao.validateDataDictDesc(bo);
			if (count==0) {
				resultCode = 1;
			}else{
				resultCode = 0;
			}
		}
		
		return resultCode;
	}

	/**
	 * Writes the XML to the temp file first, then streams that file to the client. The map's
	 * resultCode of 1 is returned after the response body has already been sent and closed.
	 */
	public Map<String,Object> exportDataDict(HttpServletResponse response,String typeCodes) throws IOException {
		
		int resultCode=0;
		Map<String, Object> map = new HashMap<String ,Object>();
		
		// The classpath root path and the parameter value are concatenated as they are, so the
		// parameter value must supply any separator it needs.
		String filePath = this.getClass().getResource("/").getPath()
				+this.paramDao.findById(tempPath).getParamValue();

		File targetFile = new File(filePath, fileName);
		// The empty file is only made when the folder is missing; otherwise FileOutputStream below
		// creates or truncates the file itself.
		if(!targetFile.getParentFile().exists()){
			targetFile.getParentFile().mkdirs();
			targetFile.createNewFile();
		}
		
		FileOutputStream fos = new FileOutputStream(targetFile);   
		OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");  
		
		// Headers are set before any body bytes are written; the download name is always
		// datadict.xml.
		OutputStream os = response.getOutputStream();//取得输出流  
		response.setContentType("multipart/form-data");//设定输出的类型  
		response.setHeader("Content-Disposition", "attachment;fileName="+"datadict.xml");//设定输出的文件  
		
		
		// typeCodes is comma-separated. Each type adds one type row and all of its entries, so
		// entries appear grouped by type in the order given.
		String[] type = typeCodes.split(",");
		//按类型代码查询数据字典类型及其数据字典
		List<DataDictPo> pos = new ArrayList<DataDictPo>();
		List<DataDictTypePo> dictTypePos = new ArrayList<DataDictTypePo>();
		for(int i=0;i<type.length;i++){
			DataDictTypePo po = this.dictTypeDao.findById(type[i]);
			dictTypePos.add(po);
			List<DataDictPo> polist = this.dao.findByTypeCode(type[i]);
			pos.addAll(polist);
		}
			
		//定义XML的输出格式
		OutputFormat xmlFormat = new OutputFormat();
		xmlFormat.setEncoding("UTF-8");
		xmlFormat.setNewlines(true);
		xmlFormat.setIndent(true);
		xmlFormat.setIndent(" ");
		
		// 使用XMLWriter
		XMLWriter xmlWriter = new XMLWriter(out, xmlFormat);
		// Escaping is off so the CDATA wrappers added in createDocument are written as markup.
		// With escaping on they would be written as "&lt;![CDATA[" text and read back on import
		// with the wrapper included.
		xmlWriter.setEscapeText(false);
		// Closing the writer also closes out and fos, so the file is complete before it is
		// reopened below.
		xmlWriter.write(createDocument(pos,dictTypePos,typeCodes));
		xmlWriter.close();
		
		// Reopens the same file and copies it to the response 1024 bytes at a time; fis is closed
		// even if a write to the client fails.
		File file = new File(filePath+"/"+fileName);//获得一个文件对象  
        FileInputStream fis = new FileInputStream(file);//获得一个文件输入流  
        int length =0;
         
        byte[] buffer = new byte[1024];
        try {
          while((length = fis.read(buffer)) != -1){  
            os.write(buffer,0,length);
          }  
        } finally {
          fis.close();//关闭文件输入流  
        }
        os.flush();
        os.close();
		
		resultCode=1;
		map.put("resultCode", resultCode);
		return map;
	}
	//创建一个XML文档,参数：数据字典列表、数据字典类型列表、类型代码
	public Document createDocument(List<DataDictPo> pos,List<DataDictTypePo> dictTypePos,String typeCodes) {
		
		//创建一个XML文档
		Document document = DocumentHelper.createDocument();
		//添加节点信息
		Element root = document.addElement("root");
		
		Element dataDictTypesElement = root.addElement("dataDictTypes"); 
		Element dataDictstElement = root.addElement("dataDicts");  
		
		dataDictTypesElement.addAttribute("firstLevel", typeCodes);
		for(int i=0;i<dictTypePos.size();i++){
			
			Element dataDictTypeElement = dataDictTypesElement.addElement("dataDictType");
			// An unset field is written as empty text, and read back on import as unset.
			dataDictTypeElement.addElement("typeCode").addText("<![CDATA["+dictTypePos.get(i).getTypeCode()+"]]>");
			dataDictTypeElement.addElement("typeDesc").addText("<![CDATA["+Objects.toString(dictTypePos.get(i).getTypeDesc(),"")+"]]>");
			dataDictTypeElement.addElement("isUsed").addText("<![CDATA["+Objects.toString(dictTypePos.get(i).getIsUsed(),"")+"]]>");
			dataDictTypeElement.addElement("sortNo").addText("<![CDATA["+Objects.toString(dictTypePos.get(i).getSortNo(),"")+"]]>");
		}
		for(int i=0;i<pos.size();i++){
			
			Element dataDictElement = dataDictstElement.addElement("dataDict");  
			dataDictElement.addElement("dictCode").addText("<![CDATA["+pos.get(i).getDictCode()+"]]>");
			dataDictElement.addElement("typeCode").addText("<![CDATA["+pos.get(i).getTypeCode()+"]]>");
			dataDictElement.addElement("dictDesc").addText("<![CDATA["+Objects.toString(pos.get(i).getDictDesc(),"")+"]]>");
			dataDictElement.addElement("isUsed").addText("<![CDATA["+Objects.toString(pos.get(i).getIsUsed(),"")+"]]>");
			dataDictElement.addElement("sortNo").addText("<![CDATA["+Objects.toString(pos.get(i).getSortNo(),"")+"]]>");
		}
		return document;
	}

	/**
	 * Replaces every type named in the file's firstLevel attribute, together with its entries,
	 * with the contents of the file. The file must have dataDictTypes with a firstLevel attribute
	 * and a dataDicts element, and every record needs all of its child elements, or the lookups
	 * return null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<String,Object> importDataDict(DataDictBo bo, MultipartFile file) throws DocumentException, IOException {
		Map<String,Object> map = new HashMap<String ,Object>();
		int resultCode=0;
		
		String filePath = this.getClass().getResource("/").getPath()
				+this.paramDao.findById(tempPath).getParamValue();
		 
		File targetFile = new File(filePath, fileName);
		if(!targetFile.getParentFile().exists()){
			targetFile.getParentFile().mkdirs();
			targetFile.createNewFile();
		}
		
		// Overwrites the same temp file that export writes.
		file.transferTo(targetFile);
		
		SAXReader reader = new SAXReader();
		//禁止DOCTYPE声明，防止外部实体注入
		try {
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		Document doc =  reader.read(targetFile);
		Element rootElm = doc.getRootElement();
		//获取数据字典类型集合的节点
		Element dataDictTypes = rootElm.element("dataDictTypes");
		//获取文件中的所有类型代码
		String firstLevel = dataDictTypes.attributeValue("firstLevel");
		String[] typeArray = firstLevel.split(",");
		
		// Deletes each type's entries before the type itself, as
		// DataDictTypeService.removeDictType does.
		for(int i=0;i<typeArray.length;i++){
			this.dao.deleteByTypeCode(typeArray[i]);
			this.dictTypeDao.removeDictType(typeArray[i]);
		}
		
		//获取数据字典类型节点
		List<Element> dataDictType = dataDictTypes.elements("dataDictType");
		Iterator typeIterator = dataDictType.iterator();
		while(typeIterator.hasNext()) {
			
			Element elm = (Element) typeIterator.next();
			DataDictTypeBo dictTypeBo = new DataDictTypeBo();
			dictTypeBo.setTypeCode(elm.element("typeCode").getText());
			dictTypeBo.setTypeDesc(elm.element("typeDesc").getText());
			// isUsed must be integer text or empty (unset), otherwise parseInt throws NumberFormatException.
			dictTypeBo.setIsUsed("".equals(elm.element("isUsed").getText()) ? null : Integer.parseInt(elm.element("isUsed").getText()));
			// sortNo is kept as text, unlike isUsed, which is parsed.
			dictTypeBo.setSortNo(elm.element("sortNo").getText());
			this.dictTypeDao.addDictType(dictTypeBo);
		}
		//获取数据字典集合的节点
		Element dataDicts = rootElm.element("dataDicts");  
		//获取数据字典节点
		List<Element> dataDict = dataDicts.elements("dataDict");
		Iterator dictIterator = dataDict.iterator();
		while(dictIterator.hasNext()) {
			Element elm = (Element) dictIterator.next();
			DataDictBo dictBo = new DataDictBo();
			dictBo.setDictCode(elm.element("dictCode").getText());
			dictBo.setTypeCode(elm.element("typeCode").getText());
			dictBo.setDictDesc(elm.element("dictDesc").getText());
			// The same empty-or-integer rule as for the type's isUsed applies here.
			dictBo.setIsUsed("".equals(elm.element("isUsed").getText()) ? null : Integer.parseInt(elm.element("isUsed").getText()));
			dictBo.setSortNo(elm.element("sortNo").getText());
			this.dao.addDataDict(dictBo);
		}
		
		resultCode=1;
		map.put("resultCode", resultCode);
		return map;
	}
}
