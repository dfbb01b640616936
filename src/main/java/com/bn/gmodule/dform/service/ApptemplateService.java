/*
 * Manages end templates and the resource links attached to them, using ApptemplateDao for template
 * rows, ResRefDao for link rows and ResManageDao for per-resource refAdd/refDelete calls. Each
 * link written is paired with a refAdd on the same resource id, and each link removed is preceded
 * by a refDelete. Lists and single lookups are wrapped in maps keyed "total", "rows" or "row", and
 * the write methods return 1 once they finish.
 */
package com.bn.gmodule.dform.service;

import com.bn.gmodule.commondata.dao.ResManageDao;
import com.bn.gmodule.dform.bo.ApptemplateBo;
import com.bn.gmodule.dform.dao.ApptemplateDao;
import com.bn.gmodule.dform.dao.ResRefDao;
import com.bn.gmodule.dform.po.ApptemplatePo;
import com.bn.gmodule.dform.po.ResRefPo;
import com.bn.javax.dao.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApptemplateService {
	
	@Autowired
	private ApptemplateDao templateDao;
		
	@Autowired
	private ResRefDao refDao;
	
	@Autowired
	private ResManageDao resManageDao;
	
	
	/**
	 * 分页查询模板信息
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findPage(ApptemplateBo bo){
		Page page = new Page(bo);
		List<ApptemplatePo> data = templateDao.findPage(page);
		Map<String, Object> map = new HashMap<String, Object>();
		// total is read from the same Page object after it has been passed to the DAO query.
		map.put("total", page.getTotalRecord());
		map.put("rows", data);
		return map;
	}
	
	/**
	 * 查找所有的模板信息
	 * @return
	 */
	public Map<String, Object> findAll(){
		List<ApptemplatePo> data = templateDao.findAll();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", data);
		return map;
	}
	
	/**
	 * 根据模板编号查找模板，前台用于显示与模板关联的模块及快捷导航
	 * @param templateCode
	 * @param infoType
	 * @return
	 */
	public Map<String, Object> findById(String templateCode,Integer infoType){
		ApptemplatePo po=templateDao.findById(templateCode);
		//获取编辑页面关联的模块and快捷导航资源
		ResRefPo refpo = new ResRefPo();
		refpo.setInfoId(templateCode);
		refpo.setInfoType(infoType);
		List<ResRefPo> refPos = refDao.findByInfoId(refpo);
		// Copies just the resource ids out of the link rows, in list order, filtered by the
		// caller's infoType.
		Integer[] resIdArr = new Integer[refPos.size()];
		for(int i=0;i<refPos.size();i++){
			resIdArr[i]=refPos.get(i).getResID();
		}
		po.setResIdArr(resIdArr);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("row", po);
		return map;
	}
	
	/**
	 * 添加模板
	 * @param bo
	 * @return
	 */
	public int addApptemplate(ApptemplateBo bo){
		int resultCode = 0;

		//判断最大版本号为空或者空串时，设为0，最大版本号加1
		Integer ver = templateDao.findMaxVer();
		// The new version is one above the current maximum across all templates, so a maximum of 4
		// gives 5; no stored version gives 0.
		bo.setVer( (ver == null || "".equals(ver) ) ? 0 : ver+1 );		
		//添加模板
		templateDao.addTemplate(bo);
		//添加关联资源
		Integer[] resIds = bo.getResIdArr()==null?new Integer[]{}:bo.getResIdArr();
		// One ResRefPo is reused, and its three fields are reset before each addResRef call.
		ResRefPo po = new ResRefPo();
		for(int i=0;i<resIds.length;i++){
			po.setInfoId(bo.getTemplateCode());
			po.setInfoType(bo.getInfoType());
			po.setResID(resIds[i]);
			refDao.addResRef(po);
			resManageDao.refAdd(resIds[i]);
		}
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 编辑模板
	 * @param bo
	 * @return
	 */
	public int modifyApptemplate(ApptemplateBo bo){
		int resultCode = 0;
		//判断最大版本号为空或者空串时，设为0，最大版本号加1
		Integer ver = templateDao.findMaxVer();
		
		bo.setVer( (ver == null || "".equals(ver) ) ? 0 : ver+1 );
		//编辑模板
		templateDao.modifyTemplate(bo);
		//删除改资源模板下的关联模块主键
		ResRefPo po = new ResRefPo();
		List<ResRefPo> pos = new ArrayList<ResRefPo>();
		String templateCode = bo.getTemplateCode();
		po.setInfoId(templateCode);
		// Old links are looked up and removed with the fixed info type 2001, while the replacement
		// links below use bo.getInfoType().
		po.setInfoType(2001);
		pos = refDao.findByInfoId(po);
		for(int i=0;i<pos.size();i++){
			// refDelete runs for every old resource before the link rows are dropped, because this
			// method cannot read those ids once removeResRef has run.
			resManageDao.refDelete(pos.get(i).getResID());
		}
		refDao.removeResRef(po);
		//添加新关联
		Integer[] resIds = bo.getResIdArr()==null?new Integer[]{}:bo.getResIdArr();
		ResRefPo addpo = new ResRefPo();
		for(int i=0;i<resIds.length;i++){
			addpo.setInfoId(bo.getTemplateCode());
			addpo.setInfoType(bo.getInfoType());
			addpo.setResID(resIds[i]);
			refDao.addResRef(addpo);
			resManageDao.refAdd(resIds[i]);
		}
		
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 删除模板
	 * @param batchTemplateCode
	 * @return
	 */
	public int removeApptemplate(String[]  batchTemplateCode){
		int resultCode = 0;
		ResRefPo po = new ResRefPo();
		List<ResRefPo> pos = new ArrayList<ResRefPo>();
		//删除模板
		for(String templateCode :batchTemplateCode){
			templateDao.removeTemplate(templateCode);
			//删除改资源模板下的关联模块主键
			po.setInfoId(templateCode);
			po.setInfoType(2001);
			pos = refDao.findByInfoId(po);
			for(int i=0;i<pos.size();i++){
				resManageDao.refDelete(pos.get(i).getResID());
			}
			//删除关联
			refDao.removeResRef(po);
		}
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 验证模板编码
	 * @param bo
	 * @return
	 */
	public int validateTemplateCode(ApptemplateBo bo){
		int resultCode = 0;
		
		// 1 means no template uses this code yet, so it is free; 0 means it is taken.
		if(templateDao.findById(bo.getTemplateCode())==null){
			resultCode=1;
		}else{
			resultCode=0;
		}
		return resultCode;
	}
	
	/**
	 * 验证模板名称
	 * @param bo
	 * @return
	 */
	public int validateTemplateName(ApptemplateBo bo){
		int resultCode = 0;
		// A non-empty code means an edit, so the template must exist. Keeping its current name
		// passes without asking the DAO. Any other name, or a new template, passes only when
		// validateTemplateName counts 0 matches.
		if(bo.getTemplateCode()!=null&&!"".equals(bo.getTemplateCode())){
			String templateName=templateDao.findById(bo.getTemplateCode()).getTemplateName();
			if(templateName.equals(bo.getTemplateName())) {
				resultCode=1;
			}else{
				if(templateDao.validateTemplateName(bo)==0){
					resultCode=1;
				}else{
					resultCode=0;
				}
			}
		}else{
			if(templateDao.validateTemplateName(bo)==0){
				resultCode=1;
			}else{
				resultCode=0;
			}
		}
		return resultCode;
	}
}
