/*
 * Table metadata: the database table name and type, the entity it maps to, an enable flag and sort
 * key, plus columnList, which carries the table's MetaColumnPo entries when they are loaded
 * together.
 */
package com.bn.gmodule.commondata.po;

import com.bn.javax.po.BasePo;

import java.util.List;

/**
 * 表元数据实体类
 */
public class MetaTablePo extends BasePo {
	
	private String tableName;//表名
	
	private String tableType;//表类型
	
	private String tableDesc;//表描述
	
	private String entityName;//实体名
	
	private String entityDesc;//实体描述
	
	/**
	 * isUsed is a char flag, so test it against the character '1'; never set, it holds char 0.
	 */
	private char isUsed;//是否启用 1：启用；0：不启用
	
	private String sortNo;//排序号
	
	/**
	 * columnList is not a table column; it stays null until a caller sets it, so readers must
	 * handle null as well as an empty list.
	 */
	private List<MetaColumnPo> columnList;//列元数据(扩展属性)

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getTableDesc() {
		return tableDesc;
	}

	public void setTableDesc(String tableDesc) {
		this.tableDesc = tableDesc;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityDesc() {
		return entityDesc;
	}

	public void setEntityDesc(String entityDesc) {
		this.entityDesc = entityDesc;
	}

	public char getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(char isUsed) {
		this.isUsed = isUsed;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public List<MetaColumnPo> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<MetaColumnPo> columnList) {
		this.columnList = columnList;
	}
	
}
