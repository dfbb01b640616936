/*
 * Handles page-module records through ModuleconfigDao alone, stamping audit fields and a version
 * number before each write. Adds take the creator and modifier from the session user and the
 * current time. Edits copy the creator and creation time from the stored record and restamp only
 * the modifier fields. Query methods wrap results in maps under "total" and "rows", and the write
 * methods return 1 once they complete.
 */
package com.bn.gmodule.dform.service;

import com.bn.frame.util.CommonFunction;
import com.bn.gmodule.dform.bo.ModuleconfigBo;
import com.bn.gmodule.dform.dao.ModuleconfigDao;
import com.bn.gmodule.dform.po.ModuleconfigPo;
import com.bn.javax.dao.Page;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ModuleconfigService {

	@Autowired
	private ModuleconfigDao moduleDao;
	
	/**
	 * 分页查询模块信息
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findPage(ModuleconfigBo bo){
		Page page = new Page(bo);
		List<ModuleconfigPo> data = moduleDao.findPage(page);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", page.getTotalRecord());
		map.put("rows", data);
		return map;
	}
	
	/**
	 * 查找所有的模块信息
	 * @return
	 */
	public Map<String, Object> findAll(){
		List<ModuleconfigPo> data = moduleDao.findAll();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", data);
		return map;
	}
	
	/**
	 * 根据模块code 查询模块
	 * @param moduleCode
	 * @return
	 */
	public Map<String, Object> findById(String moduleCode){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows",moduleDao.findById(moduleCode));
		return map;
	}

	/**
	 * 添加模块
	 * @param bo
	 * @return
	 */
	public int addModuleconfig(ModuleconfigBo bo){
		int resultCode = 0;
		 
		// Timestamps are stored as text in this pattern, and a new formatter is made per call, so
		// no formatter is shared between requests.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化当前系统日期
		
		//设置createBy
		bo.setCreateBy(CommonFunction.getUserFromSession().getUserId());
		//设置createTime
		bo.setCreateTime(df.format(new Date()));//获取的系统时间
		//设置modifyBy
		bo.setModifyBy(CommonFunction.getUserFromSession().getUserId());
		//设置modifyTime
		bo.setModifyTime(df.format(new Date()));//获取的系统时间
			
		//判断最大版本号为空或者空串时，设为0，最大版本号加1
		Integer ver = moduleDao.findMaxVer();
		// The version is one above the highest stored module version, or 0 when none is stored, so
		// a maximum of 2 gives 3.
		bo.setVer( (ver == null || "".equals(ver) ) ? 0 : ver+1 );		
		//添加模块
		
		moduleDao.addModule(bo);
		
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 编辑模块
	 * @param bo
	 * @return
	 */
	public int modifyModuleconfig(ModuleconfigBo bo){
		// The module must already exist, because createBy and createTime are read back from its
		// stored row through two findById calls; this keeps an edit from changing them.
		int resultCode = 0;
		
		//编辑时createBy和createTime不变
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化当前系统日期
		
		//设置createBy
		bo.setCreateBy(moduleDao.findById(bo.getModuleCode()).getCreateBy());
		//设置createTime
		bo.setCreateTime(moduleDao.findById(bo.getModuleCode()).getCreateTime());
		//设置modifyBy
		bo.setModifyBy(CommonFunction.getUserFromSession().getUserId());
		//设置modifyTime
		bo.setModifyTime(df.format(new Date()));
		
		//判断最大版本号为空或者空串时，设为0，最大版本号加1
		Integer ver = moduleDao.findMaxVer();
		
		// Edits also take a fresh version from the global maximum rather than raising the module's
		// own version.
		bo.setVer( (ver == null || "".equals(ver) ) ? 0 : ver+1 );
		//编辑模块
		moduleDao.modifyModule(bo);
		
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 删除模块
	 * @param batchModuleCode
	 * @return
	 */
	public int removeModuleconfig(String[]  batchModuleCode){
		int resultCode = 0;
		
		//删除模块
		for(String moduleCode :batchModuleCode){
			// Only module rows are removed; unlike template removal, no resource links are touched
			// here.
			moduleDao.removeModule(moduleCode);
		}
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 验证模块编码
	 * @param bo
	 * @return
	 */
	public int validateModuleCode(ModuleconfigBo bo){
		int resultCode = 0;
		
		// 1 when no module has this code, 0 when the code is already taken.
		if(moduleDao.findById(bo.getModuleCode())==null){
			resultCode=1;
		}else{
			resultCode=0;
		}
		return resultCode;
	}
	
	/**
	 * 验证模块名称
	 * @param bo
	 * @return
	 */
	public int validateModuleName(ModuleconfigBo bo){
		int resultCode = 0;
		// With a code present, the module must exist and an unchanged name passes. Otherwise
		// validateModuleName must report 0 matches, which is the same rule used for new modules.
		if(bo.getModuleCode()!=null&&!"".equals(bo.getModuleCode())){
			String moduleName=moduleDao.findById(bo.getModuleCode()).getModuleName();
			if(moduleName.equals(bo.getModuleName())) {
				resultCode=1;
			}else{
				if(moduleDao.validateModuleName(bo)==0){
					resultCode=1;
				}else{
					resultCode=0;
				}
			}
		}else{
			if(moduleDao.validateModuleName(bo)==0){
				resultCode=1;
			}else{
				resultCode=0;
			}
		}
		return resultCode;
	}
}
