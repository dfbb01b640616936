/*
 * Column metadata for one column of the table named by tableName: its database name and type, the
 * entity attribute it maps to, how a form inputs it, where its options come from and how its
 * values are validated. Several flags are primitive chars, which hold the char value 0, not '0',
 * when never set.
 */
package com.bn.gmodule.commondata.po;

import com.bn.javax.po.BasePo;

/**
 * 列元数据实体类
 */
public class MetaColumnPo extends BasePo {
	
	/**
	 * tableName ties this column to the MetaTablePo with the same tableName.
	 */
	private String tableName;//表名
	
	private String columnName;//列名
	
	private String columnDesc;//列描述
	
	private String attributeName;//属性名
	
	private String attributeDesc;//属性描述
	
	private String columnType;//列类型
	
	private String columnTypeDesc;//列类型描述
	
	/**
	 * columnLength is a primitive int, so an unset length reads as 0 rather than null.
	 */
	private int columnLength;//列长度
	
	private String columnInputType;//输入方式
	
	/**
	 * optionsSource is a single character, so a multi-character code cannot be stored here, and an
	 * unset value is char 0.
	 */
	private char optionsSource;//选项来源
	
	private String dictType;//数据字典类型
	
	private String columnEnum;//枚举值
	
	private String columnValidateType;//校验类型
	
	/**
	 * columnValidateRegex is kept as a raw string; nothing here compiles or checks it, so a
	 * malformed pattern only surfaces where it is used.
	 */
	private String columnValidateRegex;//校验正则表达式
	
	private String valueRange;//取值范围
	
	/**
	 * isPrimaryKey, notNull and isUsed are char flags, so compare them with the character '1', not
	 * the string "1" or the number 1.
	 */
	private char isPrimaryKey;//是否主键
	
	private char notNull;//是否非空
	
	private char isUsed;//是否启用 1：启用；0：不启用
	
	/**
	 * sortNo is text, so sorting it as a string orders "10" before "2".
	 */
	private String sortNo;//排序号

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnDesc() {
		return columnDesc;
	}

	public void setColumnDesc(String columnDesc) {
		this.columnDesc = columnDesc;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeDesc() {
		return attributeDesc;
	}

	public void setAttributeDesc(String attributeDesc) {
		this.attributeDesc = attributeDesc;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getColumnTypeDesc() {
		return columnTypeDesc;
	}

	public void setColumnTypeDesc(String columnTypeDesc) {
		this.columnTypeDesc = columnTypeDesc;
	}

	public int getColumnLength() {
		return columnLength;
	}

	public void setColumnLength(int columnLength) {
		this.columnLength = columnLength;
	}

	public String getColumnInputType() {
		return columnInputType;
	}

	public void setColumnInputType(String columnInputType) {
		this.columnInputType = columnInputType;
	}

	public char getOptionsSource() {
		return optionsSource;
	}

	public void setOptionsSource(char optionsSource) {
		this.optionsSource = optionsSource;
	}

	public String getDictType() {
		return dictType;
	}

	public void setDictType(String dictType) {
		this.dictType = dictType;
	}

	public String getColumnEnum() {
		return columnEnum;
	}

	public void setColumnEnum(String columnEnum) {
		this.columnEnum = columnEnum;
	}

	public String getColumnValidateType() {
		return columnValidateType;
	}

	public void setColumnValidateType(String columnValidateType) {
		this.columnValidateType = columnValidateType;
	}

	public String getColumnValidateRegex() {
		return columnValidateRegex;
	}

	public void setColumnValidateRegex(String columnValidateRegex) {
		this.columnValidateRegex = columnValidateRegex;
	}

	public String getValueRange() {
		return valueRange;
	}

	public void setValueRange(String valueRange) {
		this.valueRange = valueRange;
	}

	public char getIsPrimaryKey() {
		return isPrimaryKey;
	}

	public void setIsPrimaryKey(char isPrimaryKey) {
		this.isPrimaryKey = isPrimaryKey;
	}

	public char getNotNull() {
		return notNull;
	}

	public void setNotNull(char notNull) {
		this.notNull = notNull;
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
	
}
