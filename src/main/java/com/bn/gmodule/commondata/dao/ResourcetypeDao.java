/*
 * Declares queries and updates for resource types. List queries return ResourcetypePo lists,
 * filtered by a bo, by an info type string or not at all. findByPid and getCountChildNum take an
 * int and return a single record, and getThisId takes no argument and returns an int.
 */
package com.bn.gmodule.commondata.dao;

import com.bn.gmodule.commondata.bo.ResourcetypeBo;
import com.bn.gmodule.commondata.po.ResourcetypePo;

import java.util.List;

public interface ResourcetypeDao {

	public List<ResourcetypePo> findType(ResourcetypeBo bo);
		
	public List<ResourcetypePo> findByinfoType(String infoType);
	
	public List<ResourcetypePo> findAll(ResourcetypeBo bo);
	
	public ResourcetypePo findById(ResourcetypeBo bo);
	
	public ResourcetypePo findByPid(int id);
	
	public ResourcetypePo getCountChildNum(int pid);
	
	public void addResourcetype(ResourcetypeBo bo);
	
	public void modifyResourcetype(ResourcetypeBo bo);
	
	public void updateResourcetype(ResourcetypeBo bo); 
	
	public int getThisId();
	
	//清除所有选中状态
	public void setOtherZero(int typeId);

	//查询是否为默认选中节点
	public List<ResourcetypePo> findMenu(ResourcetypeBo bo);
	
	public List<ResourcetypePo> findIsClear();
}
