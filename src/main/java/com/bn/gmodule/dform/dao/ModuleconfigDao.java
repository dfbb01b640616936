package com.bn.gmodule.dform.dao;

import com.bn.gmodule.dform.bo.ModuleconfigBo;
import com.bn.gmodule.dform.po.ModuleconfigPo;
import com.bn.javax.dao.Page;

import java.util.List;

/**
 * Page module access, keyed by the string module code. validateModuleName returns a count, and the
 * service treats 0 as the name being free.
 */
public interface ModuleconfigDao {
	
	/**
	 * 分页查询模块信息
	 * @param page
	 * @return
	 */
	public List<ModuleconfigPo> findPage(Page page);
	
	/**
	 * 查找所有的页面模块
	 * @return
	 */
	public List<ModuleconfigPo> findAll();
	
	/**
	 * 通过页面模块编号查找页面模块
	 * @param moduleCode
	 * @return
	 */
	public ModuleconfigPo findById(String moduleCode);
	
	/**
	 * 查找最大版本号
	 * @return
	 */
	public Integer findMaxVer();
	
	/**
	 * 添加页面模块
	 * @param bo
	 */
	public void addModule(ModuleconfigBo bo);
	
	/**
	 * 编辑页面模块
	 * @param bo
	 */
	public void modifyModule(ModuleconfigBo bo);

	/**
	 * 删除页面模块
	 * @param moduleCode
	 */
	public void removeModule(String moduleCode);
	
	/**
	 * 验证页面模块名称
	 * @param bo
	 * @return
	 */
	public int validateModuleName(ModuleconfigBo bo);	
}
