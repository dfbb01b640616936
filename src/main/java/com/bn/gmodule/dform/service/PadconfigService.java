/*
 * Handles access-form records through PadconfigDao, assigning ids itself and checking form names
 * for clashes. Query results are wrapped in maps under "total" and "rows", and add, edit and
 * remove return 1 once they complete.
 */
package com.bn.gmodule.dform.service;

import com.bn.gmodule.dform.bo.PadconfigBo;
import com.bn.gmodule.dform.dao.PadconfigDao;
import com.bn.gmodule.dform.po.PadconfigPo;
import com.bn.javax.dao.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PadconfigService {
	
	
	@Autowired
	private PadconfigDao configDao;
	
	/**
	 * 分页查询接入表单信息
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findPage(PadconfigBo bo){
		Page page = new Page(bo);
		List<PadconfigPo> data = configDao.findPage(page);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", page.getTotalRecord());
		map.put("rows", data);
		return map;
	}
	
	/**
	 * 查找所有的接入表单信息
	 * @return
	 */
	public Map<String, Object> findAll(){
		List<PadconfigPo> data = configDao.findAll();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", data);
		return map;
	}
	
	/**
	 * 添加接入表单
	 * @param bo
	 * @return
	 */
	public int addPadconfig(PadconfigBo bo){
		// The id is one above the current maximum, read just before the insert, so a maximum of 7
		// gives 8.
		int resultCode = 0;
		//id自增
		bo.setConfigId(configDao.findMaxId()+1);	
		//添加接入表单
		configDao.addPadconfig(bo);
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 编辑接入表单
	 * @param bo
	 * @return
	 */
	public int modifyPadconfig(PadconfigBo bo){
		// Passes the bo straight to the DAO with no id or name checks here.
		int resultCode = 0;
		//编辑接入表单
		configDao.modifyPadconfig(bo);
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 删除接入表单
	 * @param batchConfigId
	 * @return
	 */
	public int removePadconfig(String[]  batchConfigId){
		int resultCode = 0;
		//删除接入表单
		for(String configId :batchConfigId){
			// Integer.parseInt throws NumberFormatException on a non-numeric id, which stops the
			// loop at that entry.
			configDao.removePadconfig(Integer.parseInt(configId));
		}
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 验证表单名称
	 * @param bo
	 * @return
	 */
	public int validateFormName(PadconfigBo bo){
		int resultCode = 0;
		// A set configId means an edit, so that form must exist and keeping its stored name
		// passes. Otherwise the name passes only when validateFormName counts 0 matches.
		if(bo.getConfigId()!=null&&!"".equals(bo.getConfigId())){
			String formName=configDao.findById(bo.getConfigId()).getFormName();
			if(formName.equals(bo.getFormName())) {
				resultCode=1;
			}else{
				if(configDao.validateFormName(bo)==0){
					resultCode=1;
				}else{
					resultCode=0;
				}
			}
		}else{
			if(configDao.validateFormName(bo)==0){
				resultCode=1;
			}else{
				resultCode=0;
			}
		}
		return resultCode;
	}
}
