package com.bn.dataaccess;

import com.bn.WebTestBase;

/**
 * Fixtures of the data access tests: a category tree root/leaf (package = leaf code in lower
 * case) and stored statements over the seeded SYS_PARAM table, all inserted directly.
 */
public abstract class DataAccessTestBase extends WebTestBase {

	protected void category(String root, String leaf) {
		jdbc.update("delete from ACCESS_CATEGORY where CATEGORY_CODE in (?, ?)", root, leaf);
		jdbc.update("insert into ACCESS_CATEGORY values (?, '-1', ?, ?, ?, '1', '1')", root, root, root.toLowerCase(), root);
		jdbc.update("insert into ACCESS_CATEGORY values (?, ?, ?, ?, ?, '1', '1')", leaf, root, leaf,
				leaf.toLowerCase(), root + "/" + leaf);
	}

	protected void statement(String code, String dbType, String type, String leaf, String apiCallType, String sql) {
		jdbc.update("delete from DATA_ACCESS where ACCESS_CODE = ?", code);
		jdbc.update("insert into DATA_ACCESS (ACCESS_CODE, DB_TYPE, ACCESS_NAME, TYPE_CODE, CATEGORY_CODE, ACCESS_SQL, IS_USED,"
				+ " SORT_NO, API_CALL_TYPE) values (?, ?, ?, ?, ?, ?, 1, '1', ?)", code, dbType, code, type, leaf, sql, apiCallType);
	}

	/**
	 * Category root/root_L and statements on the SYS_PARAM ids "root." (lower case, rows cleared):
	 * root_page (1001), root_add (1002, apiCallType 1), root_one and root_count (1006).
	 */
	protected void paramStatements(String root) {
		String leaf = root + "_L", prefix = root.toLowerCase() + "_";
		category(root, leaf);
		jdbc.update("delete from SYS_PARAM where PARAM_ID like ?", root.toLowerCase() + ".%");
		statement(prefix + "page", "oracle", "1001", leaf, "0", "select PARAM_ID, PARAM_VALUE from SYS_PARAM"
				+ " where PARAM_ID like #{bo.queryParams.prefix} || '%' order by PARAM_ID");
		statement(prefix + "add", "all", "1002", leaf, "1",
				"insert into SYS_PARAM (PARAM_ID, PARAM_VALUE) values (#{paramId}, #{paramValue})");
		statement(prefix + "one", "oracle", "1006", leaf, "0",
				"select PARAM_VALUE \"paramValue\" from SYS_PARAM where PARAM_ID = #{paramId}");
		statement(prefix + "count", "oracle", "1006", leaf, "0", "select count(*) \"count\" from SYS_PARAM");
	}
}
