package com.bn.gmodule.dform.dao;

import com.bn.gmodule.dform.bo.PadconfigBo;
import com.bn.gmodule.dform.po.PadconfigPo;
import com.bn.javax.dao.Page;

import java.util.List;

/**
 * Access form access, keyed by an Integer id. The service assigns new ids as findMaxId plus one,
 * and treats a validateFormName count of 0 as free.
 */
public interface PadconfigDao {
	
	/**
	 * 分页查询接入表单信息
	 * @param page
	 * @return
	 */
	public List<PadconfigPo> findPage(Page page);
	
	/**
	 * 查找所有的接入表单
	 * @return
	 */
	public List<PadconfigPo> findAll();
	
	/**
	 * 通过id查找接入表单
	 * @param id
	 * @return
	 */
	public PadconfigPo findById(Integer id);
	
	/**
	 * 查找最大id
	 * @return
	 */
	public int findMaxId();
	
	/**
	 * 添加接入表单
	 * @param bo
	 */
	public void addPadconfig(PadconfigBo bo);
	
	/**
	 * 编辑接入表单
	 * @param bo
	 */
	public void modifyPadconfig(PadconfigBo bo);

	/**
	 * 删除接入表单
	 * @param id
	 */
	public void removePadconfig(Integer id);
	
	/**
	 * 验证接入表单的表单名称
	 * @param bo
	 * @return
	 */
	public int validateFormName(PadconfigBo bo);	
}
