/*
 * Manages dictionary types by passing each bo or code on to DataDictTypeDao. DataDictDao is used
 * only when a type is removed, to clear that type's entries first. Mutating methods return 1 once
 * the dao returns. Validation methods return 1 when the code or description is free and 0 when the
 * dao count is non-zero.
 */
package com.bn.gmodule.commondata.service;

import com.bn.gmodule.commondata.bo.DataDictTypeBo;
import com.bn.gmodule.commondata.dao.DataDictDao;
import com.bn.gmodule.commondata.dao.DataDictTypeDao;
import com.bn.gmodule.commondata.po.DataDictTypePo;
import com.bn.javax.dao.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataDictTypeService {
	@Autowired
	DataDictTypeDao dictTypeDao;
	@Autowired
	DataDictDao dao;
	
	/**
	 * Same rows-and-total map shape as DataDictService.findPage, with the total read from page
	 * after the query.
	 */
	public Map<String,Object> findPage(DataDictTypeBo bo) {
		Page page = new Page(bo);
		List<DataDictTypePo> data = new ArrayList<DataDictTypePo>();
		data = this.dictTypeDao.findPage(page);
		Map<String,Object> map = new HashMap<String ,Object>();
		map.put("rows",data);
		map.put("total", page.getTotalRecord());
		return map;
	}

	public int addDictType(DataDictTypeBo bo) {
		int resultCode=0;
		this.dictTypeDao.addDictType(bo);
		resultCode=1;
		return resultCode;
	}

	public int modifyDictType(DataDictTypeBo bo) {
		int resultCode=0;
		this.dictTypeDao.modifyDictType(bo);
		resultCode=1;
		return resultCode;
	}
	/**
	 * Entries go first, then the type, so no entry is left pointing at a deleted type code.
	 */
	public int removeDictType(String typeCode){
		int resultCode=0;
		this.dao.deleteByTypeCode(typeCode);
		this.dictTypeDao.removeDictType(typeCode);
		resultCode=1;
		return resultCode;
	}

	public int validateDictTypeCode(DataDictTypeBo bo) {
		int resultCode = 0;
		int count = this.dictTypeDao.validateDictTypeCode(bo);
		if (count==0) {
			resultCode = 1;
		}else{
			resultCode = 0;
		}
		return resultCode;
	}

	/**
	 * A non-empty typeCode marks an edit: an unchanged description is accepted without a query,
	 * while a changed one must have a dao count of 0. Without a typeCode, the count alone decides.
	 */
	public int validateDictTypeDesc(DataDictTypeBo bo) {
		int resultCode = 0;
		//修改数据字典类型描述时验证
		if (bo.getTypeCode()!=null&&!"".equals(bo.getTypeCode())) {
			DataDictTypePo po = this.dictTypeDao.findById(bo.getTypeCode());
			String typeDesc = po.getTypeDesc();
			if (typeDesc.equals(bo.getTypeDesc())) {
				resultCode = 1;
			}else{
				int count = this.dictTypeDao.validateDictTypeDesc(bo);
				if (count==0) {
					resultCode = 1;
				}else{
					resultCode = 0;
				}
			}
		}else{
			//新增数据字典类型描述时验证
			int count = this.dictTypeDao.validateDictTypeDesc(bo);
			if (count==0) {
				resultCode = 1;
			}else{
				resultCode = 0;
			}
		}
		
		return resultCode;
	}
}
