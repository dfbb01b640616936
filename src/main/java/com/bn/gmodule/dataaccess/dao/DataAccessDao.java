/*
 * Declares persistence for data access records: paged listing overall or by category, and lookup
 * by category, root, bo or access code. It also covers add, modify, remove, bulk deletion by
 * category root and a code check.
 */
package com.bn.gmodule.dataaccess.dao;

import com.bn.gmodule.dataaccess.bo.DataAccessBo;
import com.bn.gmodule.dataaccess.po.DataAccessPo;
import com.bn.javax.dao.Page;

import java.util.List;

/**
 * 数据原子Dao
 * 
 */
public interface DataAccessDao {
	List<DataAccessPo> findPage(Page page);
	List<DataAccessPo> findPageByCategoryCode(Page page);
	List<DataAccessPo> findByCategoryCode(String categoryCode);
	List<DataAccessPo> findByRoot(DataAccessBo bo);
	List<DataAccessPo> findAccess(DataAccessBo bo);
	List<DataAccessPo> findAllInfo(DataAccessBo bo);
	DataAccessPo findByBo(DataAccessBo bo);
	/**
	 * Takes an access code but returns a list rather than a single record.
	 */
	List<DataAccessPo> findById(String accessCode);
	void add(DataAccessBo bo);
	void modify(DataAccessBo bo);
	void remove(DataAccessBo bo);
	void deleteByCategoryCodeRoot(DataAccessBo bo);
	List<DataAccessPo> valideCode(DataAccessBo bo);
}
