/*
 * Wraps AccessTypeDao for data-access groups. It returns query results in maps keyed "rows", plus
 * "total" for paging. It reports write outcomes as a "resultCode" of 1 whenever the DAO call
 * returns without throwing. valideCode decides whether a group code may be used, allowing the
 * record being edited to keep its own code.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.gmodule.dataaccess.bo.AccessTypeBo;
import com.bn.gmodule.dataaccess.dao.AccessTypeDao;
import com.bn.gmodule.dataaccess.po.AccessTypePo;
import com.bn.javax.dao.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据访问分组Service层类
 */
@Service
public class AccessTypeService {
	//数据访问分组Dao访问层对象
	@Autowired
	AccessTypeDao dao;
	/**
	 * 数据访问分组查询列表
	 * @param bo 数据访问分组Bo类
	 * @return
	 */
	public Map<String,Object> findPage(AccessTypeBo bo){
		//分页实体类构造
		Page page=new Page(bo);
		//查询结果Po类集合
		List<AccessTypePo> data=new ArrayList<>();
		// The initial empty list is replaced by the DAO result. The total is read from page after
		// the query, so it holds whatever value the query left on page.
		data=dao.findPage(page);
		//定义一个返回对象
		Map<String,Object> map=new HashMap<>();
		map.put("rows", data);
		map.put("total", page.getTotalRecord());
		return map;
	}
	/**
	 * 数据访问分组查询全部分组
	 * @return
	 */
	public Map<String,Object> findAll(){
		//查询结果Po类集合
		List<AccessTypePo> data=new ArrayList<>();
		data=dao.findAll();
		//定义一个返回对象
		Map<String,Object> map=new HashMap<>();
		map.put("rows", data);
		return map;
	}
	/**
	 * 添加数据访问分组
	 * @param bo 数据访问分组Bo类
	 * @return
	 */
	public Map<String,Object> add(AccessTypeBo bo){
		Map<String,Object> map=new HashMap<>();
		int resultCode=0;
		
		// No result count is checked; an exception from dao.add propagates out and no map is
		// returned.
		dao.add(bo);
		resultCode=1;
		
		map.put("resultCode", resultCode);
		return map;
	}
	/**
	 * 修改数据访问分组
	 * @param bo 数据访问分组Bo类
	 * @return
	 */
	public Map<String,Object> modify(AccessTypeBo bo){
		Map<String,Object> map=new HashMap<>();
		int resultCode=0;
		dao.modify(bo);
		resultCode=1;
		map.put("resultCode", resultCode);
		return map;
	}
	/**
	 * 删除数据访问分组
	 * @param bo 数据访问分组Bo类
	 * @return
	 */
	public Map<String,Object> remove(AccessTypeBo bo){
		Map<String,Object> map=new HashMap<>();
		int resultCode=0;
		dao.remove(bo);
		resultCode=1;
		map.put("resultCode", resultCode);
		return map;
	}
	/**
	 * 判断数据访问分组编码是否存在
	 * @param bo
	 * @return
	 */
	public Map<String,Object> valideCode(AccessTypeBo bo){
		int resultCode=0;
		// With no match the code is free and the result is 1. With exactly one match whose
		// typeCode equals modifyCode, the match is the record being edited, so the result is also
		// 1. For example, editing "A" while keeping "A" gives [A] and 1, while two matches or one
		// match with another code give 0.
		List<AccessTypePo> list=dao.valideCode(bo);
		if(list.size()==0){
			resultCode=1;
		}else if(list.size()==1&&list.get(0).getTypeCode().equals(bo.getModifyCode())){
			resultCode=1;
		}else{
			resultCode=0;
		}
		Map<String,Object> map=new HashMap<>();
		map.put("resultCode", resultCode);
		return map;
	}
}
