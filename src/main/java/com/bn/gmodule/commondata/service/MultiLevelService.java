/*
 * Builds and edits a multi-level type tree: findAll fetches each level from the DAO and recurses
 * into it, filling in child count, display text and expand state. The add, modify and validate
 * methods pass single records through, and add also computes each node's comma-joined route from
 * its parent's route.
 */
package com.bn.gmodule.commondata.service;

import com.bn.gmodule.commondata.bo.MultiLevelBo;
import com.bn.gmodule.commondata.dao.MultiLevelDao;
import com.bn.gmodule.commondata.po.MultiLevelPo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MultiLevelService {
	@Autowired
	MultiLevelDao dao;
	
	/**
	 * 多级数据列表显示
	 * @param bo
	 * @return
	 */
	public List<MultiLevelPo> findAll(MultiLevelBo bo) {
		int childNum;
		String state;
		// A missing parent id selects the top level through "%root%"; the same bo is reused at
		// every recursive level.
		String pId = bo.getpTypeId() == null ? "%root%" : bo.getpTypeId();
		bo.setpTypeId(pId);
		List<MultiLevelPo> pos = dao.findRoot(bo);
		for(MultiLevelPo po : pos){
			// Pointing the shared bo at this node makes the nested call list its children;
			// recursion ends when a level returns no rows.
			bo.setpTypeId(po.getTypeId());
			childNum = dao.getCountChildNum(po);
			po.setChildNum(childNum);
			// Leaves are "open", nodes with children "closed".
			state = po.getChildNum() == null || po.getChildNum().intValue() <= 0 ? "open" : "closed";
			po.setId(po.getTypeId());
			po.setText(po.getTypeName() + "(" + po.getTypeId() + ")");
			po.setState(state);
			po.setChildren(this.findAll(bo));
		}
		return pos;
	}
	
	/**
	 * 根据ID查询多级数据
	 * @param bo
	 * @return
	 */
	public MultiLevelPo findByTypeId(MultiLevelBo bo) {
		return dao.findByTypeId(bo);
	}
	
	/**
	 * 添加多级数据
	 * @param bo
	 * @return
	 */
	public int addMultiLevel(MultiLevelBo bo) {
		int resultCode = 0;
		bo.setIsUsed("1");
		String typeRoute;
		// pTypeId must be set. A child extends its parent's route: parent route "A,B" and typeId
		// "C" give "A,B,C".
		if(bo.getpTypeId().equals("%root%")){
			typeRoute = bo.getTypeId();
		}else{
			typeRoute = dao.findBypTypeId(bo).getTypeRoute() + "," + bo.getTypeId();
		}
		bo.setTypeRoute(typeRoute);
		dao.addMultiLevel(bo);
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 修改多级数据
	 * @param bo
	 * @return
	 */
	public int modifyMultiLevel(MultiLevelBo bo) {
		int resultCode = 0;
		dao.modifyMultiLevel(bo);
		resultCode = 1;
		return resultCode;
	}
	
	/**
	 * 验证数据类型编号是否存在
	 * @param bo
	 * @return
	 */
	public int validateTypeId(MultiLevelBo bo) {
		int resultCode = 0;//1表示未使用可用；0表示已存在
		MultiLevelPo po = dao.validateTypeId(bo);
		// 1 means no record with this id exists.
		if(po == null){
			resultCode = 1;
		}
		return resultCode;
	}
}
