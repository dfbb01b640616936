package com.bn.gmodule.commondata.dao;

import com.bn.gmodule.commondata.bo.MetaColumnBo;
import com.bn.gmodule.commondata.po.MetaColumnPo;

import java.util.List;

/**
 * Column rows are keyed by table name. removeMetaColumnByTableName drops every column row of a
 * table at once. The max sortNo comes back as a String.
 */
public interface MetaColumnDao {
	public List<MetaColumnPo> findColumnByTableName(String tableName);
	
	/**
	 * 查询列元数据表中最大sortNo值
	 * @param tableName
	 * @return
	 */
	public String findColumnMaxSortNoByTableName(String tableName);
	
	/**
	 * 列详情
	 * @param bo
	 * @return
	 */
	public MetaColumnPo findByColumnName(MetaColumnBo bo);
	
	/**
	 * 添加列元数据
	 * @param bo
	 */
	public void addMetaColumn(MetaColumnBo bo);
	
	/**
	 * 修改列元数据
	 * @param bo
	 */
	public void modifyMetaColumn(MetaColumnBo bo);
	
	/**
	 * 根据表名，删除列元数据
	 * @param tableName
	 */
	public void removeMetaColumnByTableName(String tableName);

}
