/*
 * Wraps any query in Oracle ROWNUM subqueries so that only one page of rows comes back. The page
 * bounds are either JDBC placeholders or literals written into the text, and both forms first
 * strip surrounding whitespace and one trailing semicolon, which would otherwise land inside the
 * subquery's parentheses.
 */
package com.bn.javax.dao.dialect;

import com.bn.javax.dao.IDialect;

/**
 * oracle数据库分页方言
 */
public class OracleDialect implements IDialect {
	
	/**
	 * SQL语句分隔符
	 */
	protected static final String SQL_END_DELIMITER = ";";
	
	
	/**
	 * 转换成分页语句
	 * @param sql 等待转换的条
	 * @param hasOffset 是否有偏移量
	 * @return
	 */
	@Override
	public String getLimitString(String sql, boolean hasOffset) {
		sql = trim(sql);
		if (hasOffset) {
			// Bind order matters: the first ? is the highest row number to keep and the second is
			// the count of rows to skip. The leading tabs are the only separators between
			// fragments, so removing them joins keywords.
			sql = new StringBuilder(sql.length()+100)
					.append("\tselect * ")
					.append("\t\tfrom (")
					.append("\t\t\t\tselect a.* ,ROWNUM rn ")
					.append("\t\t\t\tfrom (").append(sql).append(") a ")
					.append("\t\t\t\twhere ROWNUM <=  ? )")
					.append("\t\twhere rn > ?").toString();
		} else {
			sql = new StringBuilder(sql.length()+20)
				.append("\tselect * ")
				.append("\t\tfrom (").append(sql).append(") a ").append("\t\twhere ROWNUM <= ? ").toString();
		}
		return sql;
	}
	/**
	 * 转换成分页语句
	 * @param sql 等待转换的条
	 * @param offset 分页偏移量
	 * @param limit 每页显示的记录数
	 * @return
	 */
	@Override
	public String getLimitString(String sql, int offset, int limit) {
		sql = trim(sql);
		// For offset 20 and limit 10 this yields ROWNUM <= 30 and rn > 20, which are rows 21 to
		// 30; an offset of zero or less keeps only the first limit rows.
		if (offset > 0) {
			sql = new StringBuilder(sql.length()+100)
					.append("\tselect * ")
					.append("\t\tfrom (")
					.append("\t\t\t\tselect a.* ,ROWNUM rn ")
					.append("\t\t\t\tfrom (").append(sql).append(") a ")
					.append("\t\t\t\twhere ROWNUM <= ").append((offset+limit)).append(" )")
					.append("\t\twhere rn > ").append(offset).toString();
		} else {
			sql = new StringBuilder(sql.length()+20)
				.append("\tselect * ")
				.append("\t\tfrom (").append(sql).append(") a ").append("\t\twhere ROWNUM <= ")
				.append(limit).toString();
		}
		return sql;
	}
	/**
	 * 是否支持分页
	 */
	@Override
	public boolean supportsLimit() {
		return true;
	}
	
	/**
	 * 消除最后一个分号
	 * @param sql
	 * @return
	 */
	private String trim(String sql){
		// Whitespace goes first so that a semicolon followed by spaces or a newline is still
		// found; only one semicolon is removed.
		sql = sql.trim();
		if (sql.endsWith(SQL_END_DELIMITER)) {
			sql = sql.substring(0, sql.length() - SQL_END_DELIMITER.length());
		}
		return sql;
	}
	

}
