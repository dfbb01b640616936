/*
 * MyBatis plugin on StatementHandler.prepare: when the parameter is a Page, it counts the rows of
 * the same SQL with the same bound parameters, stores the total in the Page, then swaps in the
 * dialect's limited SQL before preparation continues; other statements pass through untouched.
 */
package com.bn.javax.dao;

import com.bn.javax.dao.dialect.OracleDialect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;

/**
 * 分页拦截器：参数为Page时，先统计原SQL的总记录数写入Page，再按方言改写为分页SQL
 */
@Intercepts({ @Signature(type = StatementHandler.class, method = "prepare", args = { Connection.class, Integer.class }) })
public class PageInterceptor implements Interceptor {

	private IDialect dialect = new OracleDialect();

	public Object intercept(Invocation invocation) throws Throwable {
		StatementHandler handler = (StatementHandler) invocation.getTarget();
		BoundSql boundSql = handler.getBoundSql();
		if (boundSql.getParameterObject() instanceof Page) {
			Page page = (Page) boundSql.getParameterObject();
			MetaObject meta = SystemMetaObject.forObject(handler);
			// The handler is MyBatis's routing wrapper, so the mapped statement and later the SQL
			// are reached by reflection through its delegate property.
			MappedStatement ms = (MappedStatement) meta.getValue("delegate.mappedStatement");
			String sql = boundSql.getSql().trim();
			// A trailing semicolon would end up inside the count subquery and the paged SQL,
			// giving invalid syntax, so it is stripped first.
			if (sql.endsWith(";")) {
				sql = sql.substring(0, sql.length() - 1);
			}
			//统计总记录数
			Connection conn = (Connection) invocation.getArgs()[0];
			PreparedStatement ps = conn.prepareStatement("select count(1) from (" + sql + ") t_count");
			try {
				// Binding with the original BoundSql fills the count query's placeholders exactly
				// as the main query's, since the wrapped SQL keeps them in the same order.
				new DefaultParameterHandler(ms, page, boundSql).setParameters(ps);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					page.setTotalRecord(rs.getInt(1));
				}
				rs.close();
			} finally {
				ps.close();
			}
			//改写为分页SQL
			if (page.getLimit() > 0) {
				meta.setValue("delegate.boundSql.sql", dialect.getLimitString(sql, page.getOffset(), page.getLimit()));
			}
		}
		return invocation.proceed();
	}

	public Object plugin(Object target) {
		return target instanceof StatementHandler ? Plugin.wrap(target, this) : target;
	}

	public void setProperties(Properties properties) {
	}
}
