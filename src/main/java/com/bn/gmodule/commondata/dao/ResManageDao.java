/*
 * Declares persistence for resource records: paged queries take a Page, writes take a ResManagePo,
 * and single records use an int id. The exception is findBlob, which takes a String id and returns
 * a column map. The ref methods work through an Integer resource id or a key/value map.
 */
package com.bn.gmodule.commondata.dao;

import com.bn.gmodule.commondata.po.ResManagePo;
import com.bn.javax.dao.Page;

import java.util.List;
import java.util.Map;

public interface ResManageDao {
	
	public List<ResManagePo> findPage(Page page);
	
	public void addProjectRes(ResManagePo po);
	
	public void modifyProjectRes(ResManagePo po);
	
	public void modifyProjectDesc(ResManagePo po);
	
	public void removeProjectRes(int id);
	
	public int createResId();
	
	public ResManagePo findById(int id);
	
	public int validateProjectResDesc(ResManagePo po);
	
	public List<ResManagePo> findByProId(Page page);
	
	public Map<String, Object> findBlob(String id);
	
	//关联添加关键属性资源，初始引用数量为1
	public void refAdd(Integer resid);
	
	//关联删除关键属性资源，引用数量减少1
	public void refDelete(Integer resid);
	
	//存储图片和文件二进制字段
	public void addRef(Map<String, Object> map);
	
	public void removeRef(Map<String, Object> map);
	
	//查询引用数量
	public List<ResManagePo> findCount(Integer id);
}
