/*
 * Looks up one SysParamPo by its string id, passing the id straight to SysParamDao and returning
 * its result unchanged.
 */
package com.bn.frame.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.frame.po.SysParamPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysParamService
{

	@Autowired
	private SysParamDao paramDao;

	/**
	 * @Title: findById
	 * @Description: 根据项目参数Id取得项目参数信息
	 * 
	 * @param String
	 * @return SysParamPo
	 * @throws
	 */
	public SysParamPo findById(String paramId)
	{
		return paramDao.findById(paramId);
	}
}
