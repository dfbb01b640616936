/*
 * Serves business-logic records: paging, lookups by type or code, add, modify, batch remove and
 * the two uniqueness checks all delegate to BusinesslogicDao and wrap results in maps or 1/0
 * codes. Export collects, for each comma-separated first-level type, that type's row and its child
 * type rows from MultiLevelDao, plus its logic rows. It builds an XML document with
 * createDocument, writes it to a temp file and streams that file to the HTTP response. Import
 * reverses this: it saves the upload to the same temp file, deletes existing rows under each
 * first-level type named in the file, then inserts every type and logic entry read back.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.gmodule.commondata.bo.MultiLevelBo;
import com.bn.gmodule.commondata.dao.MultiLevelDao;
import com.bn.gmodule.commondata.po.MultiLevelPo;
import com.bn.gmodule.dataaccess.bo.BusinesslogicBo;
import com.bn.gmodule.dataaccess.dao.BusinesslogicDao;
import com.bn.gmodule.dataaccess.po.BusinesslogicPo;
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
 * <p>
 * 标题：业务逻辑
 * </p>
 */
@Service
public class BusinesslogicService {

	@Autowired
	private BusinesslogicDao logicDao;
	@Autowired
	private SysParamDao paramDao;
	@Autowired
	private MultiLevelDao mDao;
	
	/**
	 * Key of the system parameter whose value is the temp folder, taken relative to the classpath
	 * root; export and import both resolve their file path through it.
	 */
	private static String tempPath = "bpmn.temp.path";

	/**
	 * Name of the temp file inside that folder, shared by export and import; export also sends it
	 * as the download name in Content-Disposition.
	 */
	private static String fileName = "businesslogic.xml";
	/**
	 * 分页获取业务逻辑列表
	 *
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findPage(BusinesslogicBo bo) {
		// Page is built from the bo's paging fields, and the total is read from it only after the
		// DAO call, giving a map shaped as total plus rows.
		Page page = new Page(bo);
		List<BusinesslogicPo> data = logicDao.findPage(page);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", page.getTotalRecord());
		map.put("rows", data);
		return map;
	}

	/**
	 * 获取该业务逻辑类型下的所有业务逻辑
	 *
	 * @param logicType
	 * @return
	 */
	public Map<String, Object> findByLogicType(String logicType) {
		// Unlike findPage, the result carries only rows and no total.
		List<BusinesslogicPo> data = logicDao.findByLogicType(logicType);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", data);
		return map;
	}

	/**
	 * 根据主键返回一个业务逻辑
	 *
	 * @param logicCode
	 * @return
	 */
	public Map<String, Object> findById(String logicCode) {
		// Here rows holds a single record, not a list.
		BusinesslogicPo businesslogic = logicDao.findById(logicCode);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", businesslogic);
		return map;
	}

	/**
	 * 添加一个业务逻辑
	 *
	 * @param bo
	 * @return
	 */
	public int addBusinesslogic(BusinesslogicBo bo) {
		int resultCode = 0;
		logicDao.addBusinesslogic(bo);
		// The code is 1 whenever the DAO call returns without throwing; no path returns 0.
		resultCode = 1;
		return resultCode;
	}

	/**
	 * 修改业务逻辑信息
	 *
	 * @param bo
	 * @return
	 */
	public int modifyBusinesslogic(BusinesslogicBo bo) {
		int resultCode = 0;
		logicDao.modifyBusinesslogic(bo);
		resultCode = 1;
		return resultCode;
	}

	/**
	 * 删除业务逻辑信息
	 *
	 * @param batchLogicCode
	 * @return
	 */
	public int removeBusinesslogic(String[] batchLogicCode) {
		int resultCode = 0;
		// Each code is removed by its own DAO call; an empty array removes nothing and still
		// returns 1, while a null array throws NullPointerException.
		for (String logicCode : batchLogicCode) {
			logicDao.removeBusinesslogic(logicCode);
		}
		resultCode = 1;
		return resultCode;
	}

	/**
	 * 验证业务逻辑编码不重复
	 *
	 * @param bo
	 * @return
	 */
	public int validateLogicCode(BusinesslogicBo bo) {
		int resultCode = 0;
		int count = logicDao.validateLogicCode(bo);
		// 1 means the code is free (no matching row), 0 means at least one row already uses it.
		if (count == 0) {
			resultCode = 1;
		} else {
			resultCode = 0;
		}
		return resultCode;
	}

	/**
	 * 验证名称不重复
	 *
	 * @param bo
	 * @return
	 */
	public int validateLogicName(BusinesslogicBo bo) {
		int resultCode = 0;
		// 判断其是否为空,如果不为空，说明在编辑页面
		if (bo.getLogicCode() != null && !"".equals(bo.getLogicCode())) {
			// On edit the stored name is loaded first, so keeping a record's own unchanged name is
			// not reported as a duplicate; e.g. editing code A whose stored name is X, with X sent
			// again, returns 1 without running the name query.
			String	logicName = logicDao.findById(bo.getLogicCode()).getLogicName();
			// 判断库里的名称是否和传过来的一样,如果一样，不进行验证
			if (logicName.equals(bo.getLogicName())) {
				resultCode = 1;
			} else {
				if (logicDao.validateLogicName(bo) == 0) {
					resultCode = 1;
				} else {
					resultCode = 0;
				}
			}
		} else {
			// With no code present the call is treated as an add, and any matching name gives 0.
			if (logicDao.validateLogicName(bo) == 0) {
				resultCode = 1;
			} else {
				resultCode = 0;
			}
		}
		return resultCode;
	}
	/**
	 * 业务逻辑导出
	 * @param response
	 * @param types
	 * @param infoType
	 */
	public Map<String, Object> exportBusinessLogic(HttpServletResponse response,String types,String infoType) throws IOException{
		int resultCode = 0;
		Map<String,Object> map = new HashMap<String, Object>();
		// Folder is the classpath root path plus the parameter value; e.g. root /app/classes/ and
		// value temp/bpmn give /app/classes/temp/bpmn, holding businesslogic.xml.
		String filePath = getClass().getResource("/").getPath() +
				paramDao.findById(tempPath).getParamValue();
		File targetFile = new File(filePath ,fileName);
		// mkdirs runs only when the folder is missing; FileOutputStream below creates or truncates
		// the file either way.
		if(!targetFile.getParentFile().exists()){
			targetFile.getParentFile().mkdirs();
			targetFile.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(targetFile );
		OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
		// Headers are set before any byte is written to the response, so they are still sent.
		OutputStream os = response.getOutputStream();
		response.setContentType("application/xml");
		response.setHeader("Content-Disposition", "attachment;fileName=" + fileName);
		// types is a comma-separated list of first-level type ids; e.g. "a,b" runs the loop twice,
		// once per id.
		String[] type = types.split(",");
		List<MultiLevelPo> pos = new ArrayList<MultiLevelPo>();
		List<MultiLevelPo> posRoot = new ArrayList<MultiLevelPo>();
		List<BusinesslogicPo> aPos = new ArrayList<BusinesslogicPo>();
		for(int i = 0; i < type.length; i++){
			MultiLevelBo bo = new MultiLevelBo();
			bo.setInfoType(infoType);
			bo.setTypeId(type[i]);
			// Per type, the type row itself goes to posRoot, rows from findRoot go to pos and
			// logic rows from findByRoot go to aPos, so all three lists follow the order of ids in
			// types.
			MultiLevelPo po = mDao.findByTypeId(bo);
			posRoot.add(po);
			// bo still carries typeId and infoType when pTypeId is set to the same id for
			// findRoot.
			bo.setpTypeId(type[i]);
			List<MultiLevelPo> polist = mDao.findRoot(bo);
			pos.addAll(polist);
			String logicType = type[i];
			BusinesslogicBo logicBo = new BusinesslogicBo() ;
			logicBo.setLogicType(logicType);
			List<BusinesslogicPo> bPosList = logicDao.findByRoot(logicBo);
			aPos.addAll(bPosList);
		}
		OutputFormat xmlFormat = new OutputFormat();
		xmlFormat.setEncoding("UTF-8"); // 设置XML文档的编码类型
		xmlFormat.setNewlines(true); // 设置换行
		xmlFormat.setIndent(true); // 设置是否缩进
		xmlFormat.setIndent(" "); // 以空格方式实现缩进

		XMLWriter xmlWriter = new XMLWriter(out, xmlFormat);
		// Escaping is off so the literal CDATA start and end text added in createDocument is
		// written as real CDATA markers rather than as escaped characters.
		xmlWriter.setEscapeText(false);
		xmlWriter.write(createDocument(posRoot,pos,aPos,types));
		// close flushes the writer and closes the file stream, so the file is complete before it
		// is read back below.
		xmlWriter.close();
		// The file just written is read back and copied to the response in 1024-byte chunks; fis
		// is closed even if a write fails.
		File file = new File(filePath +"/"+ fileName);
		FileInputStream fis = new FileInputStream(file);
		try{
			int length = 0;
			byte[] buffer = new byte[1024];
			while((length = fis.read(buffer)) != -1){
				os.write(buffer,0,length);
			}
		}finally{
			fis.close();
		}

		os.flush();
		os.close();
		// resultCode is 1 whenever no exception was thrown.
		resultCode = 1;
		map.put("resultCode", resultCode);
		return map;
	}
	
	/**
	 * 生成document
	 * @param posRoot
	 * @param pos
	 * @param aPos
	 * @param types
	 * @return
	 */
	public Document createDocument(List<MultiLevelPo> posRoot,List<MultiLevelPo> pos,
			List<BusinesslogicPo> aPos,String types) {
		// Layout: root holds logicTypes, whose firstLevel attribute is the raw types string, and
		// logicList. Each field's text is wrapped in CDATA markers by hand; null fields become
		// empty text through Objects.toString, while typeId and logicCode are concatenated
		// directly, without that default.
		Document document = DocumentHelper.createDocument(); // 创建文档
		Element root = document.addElement("root");// 添加元素子节点
		Element logicTypesElement = root.addElement("logicTypes"); // 创建一级节点
		Element logicListElement = root.addElement("logicList");
		logicTypesElement.addAttribute("firstLevel", types);// 往一级节点添加属性
		for(int i = 0; i < posRoot.size(); i++){
			// First-level types are written first, one logicType element each.
			Element logicTypeElement = logicTypesElement.addElement("logicType");
			logicTypeElement.addElement("typeId").addText("<![CDATA[" + posRoot.get(i).getTypeId() + "]]>");
			logicTypeElement.addElement("pTypeId").addText("<![CDATA[" + Objects.toString(posRoot.get(i).getpTypeId(), "") + "]]>");
			logicTypeElement.addElement("typeName").addText("<![CDATA[" + Objects.toString(posRoot.get(i).getTypeName(), "") + "]]>");
			logicTypeElement.addElement("infoType").addText("<![CDATA[" + Objects.toString(posRoot.get(i).getInfoType(), "") + "]]>");
			logicTypeElement.addElement("typeRoute").addText("<![CDATA[" + Objects.toString(posRoot.get(i).getTypeRoute(), "") + "]]>");
			logicTypeElement.addElement("isUsed").addText("<![CDATA[" + Objects.toString(posRoot.get(i).getIsUsed(), "") + "]]>");
			logicTypeElement.addElement("sortNo").addText("<![CDATA[" + Objects.toString(posRoot.get(i).getSortNo(), "") + "]]>");
		}
		// Child types use the same logicType element shape as first-level ones, so import reads
		// both groups in a single loop.
		for(int i = 0; i < pos.size(); i++){
			Element logicTypeElement = logicTypesElement.addElement("logicType");
			logicTypeElement.addElement("typeId").addText("<![CDATA[" + pos.get(i).getTypeId() + "]]>");
			logicTypeElement.addElement("pTypeId").addText("<![CDATA[" + Objects.toString(pos.get(i).getpTypeId(), "") + "]]>");
			logicTypeElement.addElement("typeName").addText("<![CDATA[" + Objects.toString(pos.get(i).getTypeName(), "") + "]]>");
			logicTypeElement.addElement("infoType").addText("<![CDATA[" + Objects.toString(pos.get(i).getInfoType(), "") + "]]>");
			logicTypeElement.addElement("typeRoute").addText("<![CDATA[" + Objects.toString(pos.get(i).getTypeRoute(), "") + "]]>");
			logicTypeElement.addElement("isUsed").addText("<![CDATA[" + Objects.toString(pos.get(i).getIsUsed(), "") + "]]>");
			logicTypeElement.addElement("sortNo").addText("<![CDATA[" + Objects.toString(pos.get(i).getSortNo(), "") + "]]>");
		}
		// Element names here must match the names importLogic reads back, one logic element per
		// aPos entry.
		for(int i = 0; i < aPos.size(); i++){
			Element logicElement = logicListElement.addElement("logic");
			logicElement.addElement("logicCode").addText("<![CDATA[" + aPos.get(i).getLogicCode() + "]]>");
			logicElement.addElement("logicName").addText("<![CDATA[" + Objects.toString(aPos.get(i).getLogicName(), "") + "]]>");
			logicElement.addElement("logicDesc").addText("<![CDATA[" + Objects.toString(aPos.get(i).getLogicDesc(), "") + "]]>");
			logicElement.addElement("logicType").addText("<![CDATA[" + Objects.toString(aPos.get(i).getLogicType(), "") + "]]>");
			logicElement.addElement("isPreDefin").addText("<![CDATA[" + Objects.toString(aPos.get(i).getIsPreDefin(), "") + "]]>");
			logicElement.addElement("inParams").addText("<![CDATA[" + Objects.toString(aPos.get(i).getInParams(), "") + "]]>");
			logicElement.addElement("retInfo").addText("<![CDATA[" + Objects.toString(aPos.get(i).getRetInfo(), "") + "]]>");
			logicElement.addElement("logicScript").addText("<![CDATA[" + Objects.toString(aPos.get(i).getLogicScript(), "") + "]]>");
			logicElement.addElement("url").addText("<![CDATA[" + Objects.toString(aPos.get(i).getUrl(), "") + "]]>");
			logicElement.addElement("isUsed").addText("<![CDATA[" + Objects.toString(aPos.get(i).getIsUsed(), "") + "]]>");
			logicElement.addElement("apiCallType").addText("<![CDATA[" + Objects.toString(aPos.get(i).getApiCallType(), "") + "]]>");
		}
		return document;
	}
	
	
	/**
	 * 业务逻辑导入
	 * @param bo
	 * @param file
	 * @throws DocumentException
	 * @throws IOException
	 */
	public Map<String, Object> importLogic(BusinesslogicBo bo,MultipartFile file) throws DocumentException, IOException{
		Map<String,Object> map = new HashMap<String,Object>();
		int resultCode = 0;
		String filePath = getClass().getResource("/").getPath() +
				paramDao.findById(tempPath).getParamValue();
		// Same temp file as export; transferTo overwrites whatever it holds.
		File targetFile = new File(filePath ,fileName);
		if(!targetFile.getParentFile().exists()){
			targetFile.getParentFile().mkdirs();
			targetFile.createNewFile();
		}
		file.transferTo(targetFile );
		//创建SAXReader
		SAXReader reader = new SAXReader();
		// 禁止解析外部实体，防止XXE
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		//读取XML文档
		Document doc = reader.read(targetFile);
		//获取XML文档根节点
		Element rootElm = doc.getRootElement();
		//获取文档节点
		Element logicTypes = rootElm.element("logicTypes");
		//获取属性
		String firstLevel = logicTypes.attributeValue("firstLevel");
		// firstLevel is the types string written at export; each listed id is passed to
		// logicDao.deleteByRoot and to mDao.deleteByRoot (with info type 1003), and all these
		// deletes run before any insert.
		String[] typeRoot = firstLevel.split(",");
		for (int i = 0; i < typeRoot.length; i++) {
			BusinesslogicBo deleteBusinesslogicBo = new BusinesslogicBo();
			deleteBusinesslogicBo.setLogicType(typeRoot[i]);
			logicDao.deleteByRoot(deleteBusinesslogicBo);
			MultiLevelBo deleteBo = new MultiLevelBo();
			deleteBo.setTypeId(typeRoot[i]);
			deleteBo.setInfoType("1003");
			mDao.deleteByRoot(deleteBo);
		}
		//获取子节点
		List<Element> logicType = logicTypes.elements("logicType");
		// Every logicType, first-level or child, is inserted; each must contain all seven child
		// elements, since dom4j's element returns null for a missing child and getText then
		// throws.
		for (Iterator it = logicType.iterator(); it.hasNext();) {
			Element elm = (Element) it.next();
			MultiLevelBo multiLevelBo = new MultiLevelBo();
			multiLevelBo.setTypeId(elm.element("typeId").getText());
			multiLevelBo.setpTypeId(elm.element("pTypeId").getText());
			multiLevelBo.setTypeName(elm.element("typeName").getText());
			multiLevelBo.setInfoType(elm.element("infoType").getText());
			multiLevelBo.setTypeRoute(elm.element("typeRoute").getText());
			multiLevelBo.setIsUsed(elm.element("isUsed").getText());
			multiLevelBo.setSortNo(elm.element("sortNo").getText());
			mDao.addMultiLevel(multiLevelBo);
		}
		//获取节点
		Element logicList = rootElm.element("logicList");
		//获取子节点
		List<Element> logic = logicList.elements("logic");
		for (Iterator it = logic.iterator(); it.hasNext();) {
			Element elm = (Element) it.next();
			BusinesslogicBo bBo = new BusinesslogicBo();
			bBo.setLogicCode(elm.element("logicCode").getText());
			bBo.setLogicName(elm.element("logicName").getText());
			bBo.setLogicDesc(elm.element("logicDesc").getText());
			bBo.setLogicType(elm.element("logicType").getText());
			// Empty text maps to null, otherwise Integer.valueOf parses it and throws
			// NumberFormatException on non-numeric text; e.g. "1" gives 1, "" gives null. isUsed
			// below follows the same rule.
			bBo.setIsPreDefin(elm.element("isPreDefin").getText().isEmpty() ? null : Integer.valueOf(elm.element("isPreDefin").getText()));
			bBo.setInParams(elm.element("inParams").getText());
			bBo.setRetInfo(elm.element("retInfo").getText());
			bBo.setLogicScript(elm.element("logicScript").getText());
			bBo.setUrl(elm.element("url").getText());
			bBo.setIsUsed(elm.element("isUsed").getText().isEmpty() ? null : Integer.valueOf(elm.element("isUsed").getText()));
			bBo.setApiCallType(elm.element("apiCallType").getText());
			// Each imported logic is inserted through the same DAO call that addBusinesslogic
			// uses.
			logicDao.addBusinesslogic(bBo);
		}
		resultCode = 1;
		map.put("resultCode", resultCode);
		return map;
	}
}
