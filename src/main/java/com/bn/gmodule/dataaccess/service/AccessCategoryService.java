/*
 * Serves category tree data and category maintenance through AccessCategoryDao. listData and
 * findAllLeaf take a parent code from bo.id, with "-1" used when no id is given, and list that
 * parent's direct children. For each child they issue one more count query and mark it "closed"
 * when it has children and "open" otherwise. Both methods write categoryCode and pcategoryCode
 * onto the caller's bo and reuse it for every DAO call. deleteCategory removes a category together
 * with its whole subtree by recursion.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.gmodule.dataaccess.bo.AccessCategoryBo;
import com.bn.gmodule.dataaccess.dao.AccessCategoryDao;
import com.bn.gmodule.dataaccess.po.AccessCategoryPo;
import com.bn.javax.po.NodePo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

//数据类型定义Service层类
@Service
public class AccessCategoryService {
	//数据类型定义Dao访问层对象
	@Autowired
	private AccessCategoryDao categoryDao;
	/**
	 * 获取分类树形菜单数据
	 * @param bo
	 * @return
	 */
	public Map<String, Object> listData(AccessCategoryBo bo) {
		Map<String, Object> map=new HashMap<>();
		// A missing id means the top level is requested, so "-1" becomes the parent code;
		// otherwise the clicked node's id is the parent whose children are listed.
		if(bo.getId()==null){
			bo.setCategoryCode("-1");
		}else{
			bo.setCategoryCode(bo.getId());
		}
		//根据父节点查询下的子节点
		List<AccessCategoryPo> list=categoryDao.findByParent(bo);
		List<NodePo> nodeList=new ArrayList<NodePo>();
		//循环获取相应节点状态
		for(AccessCategoryPo po:list){
			// The same bo is reused for every child: pcategoryCode is overwritten before each
			// count, so after the loop it holds the last child's code.
			bo.setPcategoryCode(po.getCategoryCode());
			//根据父编码，查询需要分组的条数
			int childNum=categoryDao.getCountChildNum(bo).getChildNum();
			po.setChildNum(childNum);
			String state="";
			// A child that has any sub-categories is sent as collapsed and expandable; for example
			// childNum 3 gives "closed" and childNum 0 gives "open".
			if(po.getChildNum()!=null&&po.getChildNum().intValue()>0){
				state="closed";
			}else{
				state="open";
			}
			// Only code, name and state are copied into the tree node, so the node id is the
			// category code that a later expand request sends back as id.
			NodePo node=new NodePo();
			node.setId(po.getCategoryCode());
			node.setText(po.getCategoryName());
			node.setState(state);
			nodeList.add(node);
		}
		map.put("rows", nodeList);
		return map;
	}
	/**
	 * 获取分组树形菜单数据,只获取一级目录
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findAllLeaf(AccessCategoryBo bo) {
		Map<String, Object> map=new HashMap<>();
		if(bo.getId()==null){
			bo.setCategoryCode("-1");
		}else{
			bo.setCategoryCode(bo.getId());
		}
		// Unlike listData, an absent isUsed filter defaults to "1" here before the children are
		// queried.
		if(bo.getIsUsed()==null){
			bo.setIsUsed("1");
		}
		//根据父节点查询下的子节点
		List<AccessCategoryPo> list=categoryDao.findByParent(bo);
		//循环获取相应节点状态
		for(AccessCategoryPo po:list){
			bo.setPcategoryCode(po.getCategoryCode());
			//根据父编码，查询需要分组的条数
			int childNum=categoryDao.getCountChildNum(bo).getChildNum();
			po.setChildNum(childNum);
			String state="";
			if(po.getChildNum()!=null&&po.getChildNum().intValue()>0){
				state="closed";
			}else{
				state="open";
			}
			// The state is stored on the persistent objects themselves, and that list is returned
			// as "rows" instead of NodePo nodes.
			po.setState(state);
		}
		map.put("rows", list);
		return map;
	}
	/**
	 * 根据主键查询当前分组信息
	 * @param categoryCode
	 * @return
	 */
	public Map<String, Object> findByCode(String categoryCode) {
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("row", categoryDao.findByCode(categoryCode));
		return map;
	}
	/**
	 * 添加分组
	 * @param bo
	 * @return
	 */
	public int addCategory(AccessCategoryBo bo) {
		int resultCode=0;
		// isUsed is forced to "1" whatever the caller sent; the result is 1 whenever the DAO call
		// returns without throwing.
		bo.setIsUsed("1");
		categoryDao.addCategory(bo);
		resultCode=1;
		return resultCode;
	}
	/**
	 * 修改分组
	 * @param bo
	 * @return
	 */
	public int modifyCategory(AccessCategoryBo bo) {
		int resultCode=0;
		categoryDao.modifyCategory(bo);
		resultCode=1;
		return resultCode;
	}
	/**
	 * 删除分组
	 * @param bo
	 * @return
	 */
	public int deleteCategory(AccessCategoryBo bo) {
		int resultCode=0;
		deleteData(bo);
		resultCode=1;
		return resultCode;
	}
	//递归删除数据
	private void deleteData(AccessCategoryBo bo){
				// The children are read before the parent row is deleted, so the list of codes to
				// recurse into is already held; recursion depth equals the depth of the subtree.
				List<AccessCategoryPo> list=categoryDao.findByParent(bo);
				//先删除当前分组，再递归删除其子分组
				categoryDao.deleteCategory(bo);
				for(AccessCategoryPo po:list){
					// Each child gets a fresh bo carrying only its code, so no other field of the
					// caller's bo reaches the child lookups.
					AccessCategoryBo newBo=new AccessCategoryBo();
					newBo.setCategoryCode(po.getCategoryCode());
					deleteData(newBo);
				}
	}
	/**
	 * 移除分组
	 * @param bo
	 * @return
	 */
	public int removeCategory(AccessCategoryBo bo) {
		int resultCode=0;
		// A single DAO call without recursion, unlike deleteCategory.
		categoryDao.removeCategory(bo);
		resultCode=1;
		return resultCode;
	}
	/**
	 * 校验分组编码是否存在
	 * @param bo
	 * @return
	 */
	public int validateCategoryCode(AccessCategoryBo bo) {
		int resultCode=0;
		// Returns 1 when no category has this code, meaning the code is free, and 0 when it is
		// already taken.
		AccessCategoryPo po=categoryDao.findByCode(bo.getCategoryCode());
		if(po==null){
			resultCode=1;
		}
		return resultCode;
	}
}
