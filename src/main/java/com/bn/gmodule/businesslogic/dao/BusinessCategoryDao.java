/*
 * Data-access contract for categories, taking either a CategoryBo query bean or a code string.
 * countChildNode and validateCategoryCode return int results, while add, modify and remove return
 * nothing.
 */
package com.bn.gmodule.businesslogic.dao;

import com.bn.gmodule.businesslogic.bo.CategoryBo;
import com.bn.gmodule.businesslogic.po.CategoryPo;

import java.util.List;

public interface BusinessCategoryDao {

	public List<CategoryPo> findNodes(CategoryBo categoryBo);

	public void addBusinessCategory(CategoryBo categoryBo);

	public CategoryPo findById(String id);

	public void modifyBusinessCategory(CategoryBo categoryBo);

	public void removeBusinessCategory(String id);

	public int countChildNode(String id);

	public int validateCategoryCode(CategoryBo categoryBo);
}
