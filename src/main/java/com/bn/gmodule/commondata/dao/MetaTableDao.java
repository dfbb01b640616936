package com.bn.gmodule.commondata.dao;

import com.bn.gmodule.commondata.bo.MetaTableBo;
import com.bn.gmodule.commondata.po.MetaTablePo;
import com.bn.javax.dao.Page;

import java.util.List;

/**
 * createTable and dropTable change the physical schema, apart from addMetaTable and
 * removeMetaTable. Callers keep the metadata row and the real table in step. findMaxSortNo returns
 * a String.
 */
public interface MetaTableDao {

	/**
	 * 查询表元数据
	 * 
	 * @param page
	 * @return
	 */
	public List<MetaTablePo> findPage(Page page);
	
	/**
	 * 查询表元数据表中最大sortNo值
	 * @return
	 */
	public String findMaxSortNo();

	/**
	 * 根据表名查询表元数据详情
	 * 
	 * @param tableName
	 * @return
	 */
	public MetaTablePo findByTableName(String tableName);

	/**
	 * 按照表的类型查询表元数据
	 * 
	 * @param tableType
	 * @return
	 */
	public List<MetaTablePo> findByTableType(String tableType);

	/**
	 * 按照表的类型删除表元数据
	 * 
	 * @param tableType
	 */
	public void deleteByTableType(String tableType);

	/**
	 * 新增表元数据
	 * 
	 * @param bo
	 */
	public void addMetaTable(MetaTableBo bo);

	/**
	 * 修改表元数据
	 * 
	 * @param bo
	 */
	public void modifyMetaTable(MetaTableBo bo);

	/**
	 * 删除表元数据
	 * 
	 * @param tableName
	 */
	public void removeMetaTable(String tableName);

	/**
	 * 验证表名是否唯一
	 * 
	 * @param bo
	 * @return
	 */
	public int validateTableName(MetaTableBo bo);
	
	/**
	 * 验证实体名是否重复
	 * @param bo
	 * @return
	 */
	public int validateEntityName(MetaTableBo bo);
	
	/**
	 * 创建新物理表
	 * @param bo
	 * @return
	 */
	public int createTable(MetaTableBo bo);
	
	/**
	 * 删除数据表
	 * @param tableName
	 * @return
	 */
	public int dropTable(String tableName);
}
