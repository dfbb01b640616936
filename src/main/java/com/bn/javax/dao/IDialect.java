/*
 * Declares database dialect operations that decide whether and how SQL queries get paged.
 */
package com.bn.javax.dao;

/**
 * 数据库方言接口
 */
public interface IDialect {
    
    public boolean supportsLimit();//是否支持limit查询
    
    public String getLimitString(String sql, boolean hasOffset);
    
    public String getLimitString(String sql, int offset, int limit);//跳过offset条、取limit条记录的sql语句
}
