/*
 * Runs a stored data-access definition as a MyBatis statement on its own SqlSession, outside any
 * surrounding Spring transaction. excute resolves the statement id from the definition's category
 * package and access name. It dispatches on the type code to a paged select, a list select, a
 * single-row select, or a write. Writes are committed and any failure rolls back. apiExcute checks
 * the definition's call type and, when needed, the session user's login before delegating to
 * excute.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.frame.po.SysUserPo;
import com.bn.frame.util.CommonFunction;
import com.bn.gmodule.dataaccess.bo.DataAccessApiBo;
import com.bn.gmodule.dataaccess.dao.AccessCategoryDao;
import com.bn.gmodule.dataaccess.dao.DataAccessDao;
import com.bn.gmodule.dataaccess.po.AccessCategoryPo;
import com.bn.gmodule.dataaccess.po.DataAccessPo;
import com.bn.javax.dao.Page;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DataAccessApiService {
    @Autowired
    DataAccessDao dao;
    @Autowired
    AccessCategoryDao acdao;
    @Autowired
    SqlSessionFactory sessionFactory;

    /**
     * 方法说明：增删改查，不参与外部事务，
     * 使用单独打开的SqlSession执行，增删改时手动提交，出错时回滚
     * @throws Exception 
     */
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public Map<String, Object> excute(Map<String, Object> map, String accessId) throws Exception {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        // Only the first returned definition is used, so findById must return at least one row.
        List<DataAccessPo> pos = dao.findById(accessId);
        AccessCategoryPo apo = acdao.findByCode(pos.get(0) == null ? "" : pos.get(0).getCategoryCode());
        // If the category is not found, the statement id is empty.
        String statementId = apo == null ? "" : apo.getPackageName() + "." + pos.get(0).getAccessName();
        String type = pos.get(0).getTypeCode();

        SqlSession session = this.sessionFactory.openSession();
        Connection conn = session.getConnection();
        // Auto-commit is turned off so that writes become visible only through the explicit commit
        // below.
        conn.setAutoCommit(false);
        int resultCode = 0;
        try {
            if (type.equals("1001")) {
                DataAccessApiBo bo = new DataAccessApiBo();
                // Paging defaults to page 1 with 10 rows. A value that is not numeric throws
                // NumberFormatException, which the catch rolls back and rethrows.
                bo.setPage(Integer.parseInt(map.get("page") == null ? "1" : map.get("page").toString()));
                bo.setRows(Integer.parseInt(map.get("rows") == null ? "10" : map.get("rows").toString()));
                bo.setOrder(map.get("order") == null ? "" : map.get("order").toString());
                bo.setSort(map.get("sort") == null ? "" : map.get("sort").toString());
                bo.setQueryParams(map);
                Page page = new Page(bo);
                // The Page object wraps the query params; the total read after the query is
                // page.getTotalRecord(), which the Page passed to the select supplies.
                List<Map> result = session.selectList(statementId, page);
                returnMap.put("rows", result);
                returnMap.put("total", page.getTotalRecord());
            } else if (type.equals("1005")) {
                List<Map> result = session.selectList(statementId, map);
                returnMap.put("rows", result);
            } else if (type.equals("1006")) {
                // Replaces the whole result with the single row, so callers get the row's columns
                // directly and no resultCode.
                returnMap = session.selectOne(statementId, map);
            } else {
                if (type.equals("1002")) {
                    session.insert(statementId, map);
                    returnMap.put("params", map);
                }
                if (type.equals("1004")) {
                    session.update(statementId, map);
                }
                if (type.equals("1003")) {
                    session.delete(statementId, map);
                }
                // Any type code not matched above also reaches this branch, runs no statement, and
                // still commits and reports 1.
                conn.commit();
                resultCode = 1;
                returnMap.put("resultCode", resultCode);
            }
        } catch (Exception e) {
            // Rolls back and rethrows, so the caller sees the original exception and the finally
            // block still closes the session.
            conn.rollback();
            e.printStackTrace();
            throw e;
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return returnMap;
    }

    /**
     * 
     * 方法说明：按接口调用类型鉴权后执行增删改查
     * 方法名： apiExcute 
     * 参数： @param map
     * 参数： @param accessId
     * 参数： @return  
     * 返回类型 : Map<String,Object> 
     */
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public Map<String, Object> apiExcute(Map<String, Object> map, String accessId) throws Exception {
        String apiCallType = dao.findById(accessId).get(0).getApiCallType();
        Map<String, Object> returnMap = new HashMap<String, Object>();
        // Call type "1" runs without a login check, and "0" requires a logged-in session user. Any
        // other value returns an empty map.
        if (apiCallType.equals("1")) {
            returnMap = this.excute(map, accessId);
        } else if (apiCallType.equals("0")) {
            SysUserPo user = CommonFunction.getUserFromSession();
            if (user != null && user.isLogin()) {
                returnMap = this.excute(map, accessId);
            } else {
                returnMap.put("resultCode", 0);
                returnMap.put("resultMsg", "尚未通过鉴权，只有鉴权后才能调用!");
            }
        }
        return returnMap;
    }

}
