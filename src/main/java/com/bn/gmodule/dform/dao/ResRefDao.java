package com.bn.gmodule.dform.dao;

import com.bn.gmodule.dform.po.ResRefPo;

import java.util.List;

/**
 * 模块关联以及快捷导航关联数据操作接口
 *
 */
public interface ResRefDao {
	
	/**
	 * 添加模块与资源关联信息
	 * @param po
	 */
	public void addResRef(ResRefPo po);

	/**
	 * 通过模块或快捷导航编号查找资源编号
	 * @param po
	 * @return
	 */
	public List<ResRefPo> findByInfoId(ResRefPo po);

	/**
	 * 通过模块或快捷导航编号及资源编号删除关联信息
	 * @param po
	 */
	public void removeResRef(ResRefPo po);
}
