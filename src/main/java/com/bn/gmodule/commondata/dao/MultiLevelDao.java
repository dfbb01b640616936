package com.bn.gmodule.commondata.dao;

import com.bn.gmodule.commondata.bo.MultiLevelBo;
import com.bn.gmodule.commondata.po.MultiLevelPo;

import java.util.List;

/**
 * Rows form a tree through a parent type id. findRoot and deleteByRoot work on the children of one
 * parent, and findBypTypeId returns the parent row itself.
 */
public interface MultiLevelDao {
	/**
	 * 根据父 ID 查找
	 * @param bo
	 * @return
	 */
	public List<MultiLevelPo> findRoot(MultiLevelBo bo);
	
	/**
	 * 根据父 ID 删除
	 * @param bo
	 */
	public void deleteByRoot(MultiLevelBo bo);
	
	/**
	 * 获取子类数量
	 * @param po
	 * @return
	 */
	public int getCountChildNum(MultiLevelPo po);
	
	/**
	 *  根据 id 获取数据
	 * @param bo
	 * @return
	 */
	public MultiLevelPo findByTypeId(MultiLevelBo bo);
	
	/**
	 * 根据pTypeId获取父对象
	 * @param bo
	 * @return
	 */
	public MultiLevelPo findBypTypeId(MultiLevelBo bo);
			
	/**
	 * 添加数据
	 * @param bo
	 */
	public void addMultiLevel (MultiLevelBo bo);
	
	/**
	 *  修改数据
	 * @param bo
	 */
	public void modifyMultiLevel(MultiLevelBo bo);
	
	/**
	 * 验证ID
	 */
	
	public MultiLevelPo validateTypeId(MultiLevelBo bo);
}
