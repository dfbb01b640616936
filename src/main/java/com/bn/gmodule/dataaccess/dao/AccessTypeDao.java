/*
 * Declares paging, listing, lookup by type code, a code check returning matching rows, and add,
 * modify and remove for access types.
 */
package com.bn.gmodule.dataaccess.dao;

import com.bn.gmodule.dataaccess.bo.AccessTypeBo;
import com.bn.gmodule.dataaccess.po.AccessTypePo;
import com.bn.javax.dao.Page;

import java.util.List;

public interface AccessTypeDao {
	List<AccessTypePo> findPage(Page page);
	List<AccessTypePo> findAll();
	AccessTypePo findByTypeCode(String typeCode);
	List<AccessTypePo>valideCode(AccessTypeBo bo);
	void add(AccessTypeBo bo);
	void modify(AccessTypeBo bo);
	void remove(AccessTypeBo bo);
}
