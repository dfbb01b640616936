/*
 * Carries the paging and sorting values that a grid request sends, so that request beans extending
 * it bind page, rows, sort and order next to their own fields.
 */
package com.bn.javax.po;

import java.io.Serializable;

/**
 * 所有PO的基类：easyui表格提交的分页与排序参数
 */
public class BasePo implements Serializable {
	private static final long serialVersionUID = 1L;
	//当前页码
	private int page;
	//每页记录数
	private int rows;
	//排序字段
	private String sort;
	//排序方式 asc/desc
	private String order;
	/**
	 * Page and rows read as 0 when never set, because both are primitive ints.
	 */
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
}
