/*
 * Adds an id field that carries the parent category code as a tree node ID, next to the inherited
 * pcategoryCode.
 */
package com.bn.gmodule.dataaccess.bo;

import com.bn.gmodule.dataaccess.po.AccessCategoryPo;

/**
 * 数据原子类别控制器转换实体bo
 */
public class AccessCategoryBo extends AccessCategoryPo {
	
	private String id;//树节点编号(父级类别编码)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
