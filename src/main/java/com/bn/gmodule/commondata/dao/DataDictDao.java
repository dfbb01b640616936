package com.bn.gmodule.commondata.dao;

import com.bn.gmodule.commondata.bo.DataDictBo;
import com.bn.gmodule.commondata.po.DataDictPo;
import com.bn.javax.dao.Page;

import java.util.List;

/**
 * Entries are grouped by typeCode, and deleteByTypeCode removes a whole group in one call.
 * validateDataDictDesc returns an int, not a boolean, so callers read the result themselves.
 */
public interface DataDictDao {

	/**
	 * 查询子数据字典表(分页)
	 * 
	 * @param page
	 * @return
	 */
	public List<DataDictPo> findPage(Page page);

	/**
	 * 根据数据字典类型查询数据字典
	 * 
	 * @param typeCode
	 * @return
	 */
	public List<DataDictPo> findByTypeCode(String typeCode);

	/**
	 * 根据数据字典类型删除数据字典
	 * 
	 * @param typeCode
	 */
	public void deleteByTypeCode(String typeCode);

	/**
	 * 根据数据字典主键查询数据字典
	 * 
	 * @param bo
	 * @return
	 */
	public DataDictPo findById(DataDictBo bo);

	/**
	 * 新增子数据字典
	 * 
	 * @param bo
	 */
	public void addDataDict(DataDictBo bo);

	/**
	 * 修改子数据字典
	 * 
	 * @param bo
	 */
	public void modifyDataDict(DataDictBo bo);

	/**
	 * 删除子数据字典
	 * 
	 * @param bo
	 */
	public void removeDataDict(DataDictBo bo);

	/**
	 * 判断数据字典编码是否重复
	 * 
	 * @param bo
	 * @return
	 */
	public int validateDataDictDesc(DataDictBo bo);
	
	/**
	 * 判断数据字典名称是否重复
	 * 
	 * @param name
	 * @return
	 */
	public String findByName(String name);
	
	/**
	 * 查找当前数据字典类型的最大子数据字典编码
	 * @param typeCode
	 * @return
	 */
	public String findMaxDictCode(String typeCode);

}
