/*
 * Paged query input: named conditions go in queryParams, while the page and rows inherited from
 * BasePo drive the paging that Page computes.
 */
package com.bn.gmodule.dataaccess.bo;

import com.bn.javax.po.BasePo;

import java.util.Map;

/**
 * 数据访问api分页查询参数bo
 */
public class DataAccessApiBo extends BasePo {
	
	private Map<String, Object> queryParams;//查询参数

	public Map<String, Object> getQueryParams() {
		return queryParams;
	}

	public void setQueryParams(Map<String, Object> queryParams) {
		this.queryParams = queryParams;
	}
	
}
