/*
 * Declares persistence for access categories: paged and full listing, lookup by code, by parent
 * and by path for leaves or whole subtrees, child counting, and add and modify. Removal comes in
 * three variants: delete, remove and remove by root.
 */
package com.bn.gmodule.dataaccess.dao;

import com.bn.gmodule.dataaccess.bo.AccessCategoryBo;
import com.bn.gmodule.dataaccess.po.AccessCategoryPo;
import com.bn.javax.dao.Page;

import java.util.List;

public interface AccessCategoryDao {
	 List<AccessCategoryPo> findPage(Page page);
	 List<AccessCategoryPo> findAll();
	 List<AccessCategoryPo> findByParent(AccessCategoryBo bo);
	 /**
	  * The child count comes back as an AccessCategoryPo, not as a number.
	  */
	 AccessCategoryPo getCountChildNum(AccessCategoryBo bo);
	 void addCategory(AccessCategoryBo bo);
	 AccessCategoryPo findByCode(String categoryCode);
	 void modifyCategory(AccessCategoryBo bo);
	 void deleteCategory(AccessCategoryBo bo);
	 void removeCategory(AccessCategoryBo bo);
	 void removeCategoryByRoot(AccessCategoryBo bo);
	 List<AccessCategoryPo> findAllLeaf();
	 List<AccessCategoryPo> findAllLeafByPath(AccessCategoryBo bo);
	 List<AccessCategoryPo> findAllSubByPath(AccessCategoryBo bo);
}
