/*
 * Declares persistence for business logic records: paging, listing, lookup by id, by logic type
 * and by root, add and modify from a BusinesslogicBo, and removal by logic code or by root.
 */
package com.bn.gmodule.dataaccess.dao;

import com.bn.gmodule.dataaccess.bo.BusinesslogicBo;
import com.bn.gmodule.dataaccess.po.BusinesslogicPo;
import com.bn.javax.dao.Page;

import java.util.List;

public interface BusinesslogicDao {
	List<BusinesslogicPo> findPage(Page page);
	
	List<BusinesslogicPo> findAll();
	
	BusinesslogicPo findById(String id);
	
	List<BusinesslogicPo> findByLogicType(String logicType);
	
	List<BusinesslogicPo> findByRoot(BusinesslogicBo input);
	
	void deleteByRoot(BusinesslogicBo bo);
	
	void addBusinesslogic(BusinesslogicBo input);
	
	void modifyBusinesslogic(BusinesslogicBo input);
	
	void removeBusinesslogic(String logicCode);
	
	/**
	 * Both validators here return an int, unlike the list-returning valideCode methods in the
	 * other DAOs.
	 */
	int validateLogicCode(BusinesslogicBo input);
	
	int validateLogicName(BusinesslogicBo input);
}
