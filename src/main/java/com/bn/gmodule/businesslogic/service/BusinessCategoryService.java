/*
 * Serves a category tree stored through BusinessCategoryDao. findNodes turns one level of
 * categories into tree nodes, and the other methods mostly wrap single DAO calls. Categories link
 * to their parents by code, and the marker "%root%" is the parent of top-level entries. Each new
 * category's path is built from its parent's stored path, so a parent must exist before its
 * children are added.
 */
package com.bn.gmodule.businesslogic.service;

import com.bn.gmodule.businesslogic.bo.CategoryBo;
import com.bn.gmodule.businesslogic.dao.BusinessCategoryDao;
import com.bn.gmodule.businesslogic.po.CategoryPo;
import com.bn.javax.po.NodePo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessCategoryService {

	@Autowired
	BusinessCategoryDao businessCategoryDao;

	/**
	 * Runs one extra countChildNode query per returned row. A node with any children is marked
	 * "closed" so it can be expanded, and a leaf is marked "open".
	 */
	public List<NodePo> findNodes(CategoryBo categoryBo) {
		List<CategoryPo> categoryPos = businessCategoryDao.findNodes(categoryBo);
		List<NodePo> nodeList = new ArrayList<NodePo>();
		for (CategoryPo categoryPo : categoryPos) {
			int childNum = businessCategoryDao.countChildNode(categoryPo.getCategoryCode());
			String state = childNum > 0 ? "closed" : "open";
			NodePo node = new NodePo();
			node.setId(categoryPo.getCategoryCode());
			node.setText(categoryPo.getCategoryName());
			node.setState(state);
			nodeList.add(node);
		}

		return nodeList;
	}

	public int addBusinessCategory(CategoryBo categoryBo) {
		int resultCode = 0;
		String categoryCode = categoryBo.getCategoryCode();
		String pCategoryCode = categoryBo.getpCategoryCode();
		// Path example: code B under root gives "%root%/B", and code C under a parent whose path
		// is "%root%/B" gives "%root%/B/C". A null parent code throws NullPointerException here,
		// before anything is stored.
		if (pCategoryCode.equals("%root%")) {
			categoryBo.setCategoryPath("%root%/" + categoryCode);
		} else {
			String path = businessCategoryDao.findById(pCategoryCode).getCategoryPath();
			categoryBo.setCategoryPath(path + "/" + categoryCode);
		}

		businessCategoryDao.addBusinessCategory(categoryBo);
		resultCode = 1;
		return resultCode;
	}

	public CategoryPo findById(String id) {
		CategoryPo categoryPo = businessCategoryDao.findById(id);
		String pCategoryCode = categoryPo.getpCategoryCode();
		// Top-level categories have no parent row to look up, so they get the fixed text 无 as the
		// parent name instead of a second findById call.
		if (pCategoryCode.equals("%root%")) {
			categoryPo.setpCategoryName("无");
		} else {
			String pCategoryName = businessCategoryDao.findById(categoryPo.getpCategoryCode()).getCategoryName();
			categoryPo.setpCategoryName(pCategoryName);
		}
		return categoryPo;
	}

	public int modifyBusinessCategory(CategoryBo categoryBo) {
		int resultCode = 0;
		businessCategoryDao.modifyBusinessCategory(categoryBo);
		resultCode = 1;
		return resultCode;
	}

	public int removeBusinessCategory(String id) {
		int resultCode = 0;
		businessCategoryDao.removeBusinessCategory(id);
		resultCode = 1;
		return resultCode;
	}

	/**
	 * Inverts the DAO count: zero matches give 1 (the code is free), and any other count gives 0.
	 * For example, a count of 2 returns 0.
	 */
	public int validateCategoryCode(CategoryBo categoryBo) {
		int resultCode = 0;
		if (businessCategoryDao.validateCategoryCode(categoryBo) == 0) {
			resultCode = 1;
		} else {
			resultCode = 0;
		}
		return resultCode;
	}

}
