/*
 * Paging parameter wrapper: turns the page and rows of its BasePo into an offset and limit, and
 * holds the total count for the caller.
 */
package com.bn.javax.dao;

import com.bn.javax.po.BasePo;

/**
 * 分页查询参数：SQL中以 #{bo.字段} 取查询条件，
 * PageInterceptor 查询后写入总记录数
 */
public class Page {
	//查询条件
	private BasePo bo;
	//总记录数
	private int totalRecord;

	public Page(BasePo bo) {
		this.bo = bo;
	}
	public BasePo getBo() {
		return bo;
	}
	/**
	 * 跳过的记录数
	 */
	public int getOffset() {
		// Example: page 3 with 10 rows skips (3-1)*10 = 20 records; page 1, 0 or a negative page
		// skips none.
		return bo.getPage() > 1 ? (bo.getPage() - 1) * bo.getRows() : 0;
	}
	/**
	 * 每页记录数，0表示不分页
	 */
	public int getLimit() {
		return bo.getRows();
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
}
