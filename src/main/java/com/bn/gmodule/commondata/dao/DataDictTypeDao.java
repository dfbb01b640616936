/*
 * Declares persistence for data dictionary types: lookup and removal take a string type code,
 * writes take a DataDictTypeBo, and the two validate methods return an int.
 */
package com.bn.gmodule.commondata.dao;

import com.bn.gmodule.commondata.bo.DataDictTypeBo;
import com.bn.gmodule.commondata.po.DataDictTypePo;
import com.bn.javax.dao.Page;

import java.util.List;

public interface DataDictTypeDao {
	
	public List<DataDictTypePo> findPage(Page page);
	
	public DataDictTypePo findById(String typeCode);
	
	public void addDictType(DataDictTypeBo bo);
	
	public void modifyDictType(DataDictTypeBo bo);
	
	public void removeDictType(String typeCode);
	
	public int validateDictTypeCode(DataDictTypeBo bo);
	
	public int validateDictTypeDesc(DataDictTypeBo bo);
	
}
