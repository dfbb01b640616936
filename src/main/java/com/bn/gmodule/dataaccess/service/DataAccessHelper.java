/*
 * Runs stored data-access definitions on a SqlSession supplied by the caller. It uses the same
 * statement-id lookup and type-code dispatch as DataAccessApiService.excute, but never commits,
 * rolls back or closes the session. The caller owns the session and its transaction, so several
 * calls can share one unit of work.
 */
package com.bn.gmodule.dataaccess.service;

import com.bn.gmodule.dataaccess.bo.DataAccessApiBo;
import com.bn.gmodule.dataaccess.dao.AccessCategoryDao;
import com.bn.gmodule.dataaccess.dao.DataAccessDao;
import com.bn.gmodule.dataaccess.po.AccessCategoryPo;
import com.bn.gmodule.dataaccess.po.DataAccessPo;
import com.bn.javax.dao.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

/**
 * 此类不由容器管理，dao和SqlSession需通过构造方法手动传入
 */
public class DataAccessHelper {

    private DataAccessDao dao;

    private AccessCategoryDao acdao;

    private SqlSession session;

    /**
     * All three collaborators are required, since excute uses each one on every call.
     */
    public DataAccessHelper(DataAccessDao dao, AccessCategoryDao acdao, SqlSession session) {
        super();
        this.dao = dao;
        this.acdao = acdao;
        this.session = session;
    }

    /**
     * 方法说明：同excute，使用传入的SqlSession执行，不提交事务
     */
    public Map<String, Object> execute(Map<String, Object> map, String accessId) {
        // This is an alias of excute with the same behaviour.
        return excute(map, accessId);
    }

    /**
     * 方法说明：增删改查
     * 方法名： excute
     * 参数： @param map
     * 参数： @param accessId
     * 参数： @return
     * 返回类型 : Map<String,Object>
     */
    public Map<String, Object> excute(Map<String, Object> map, String accessId) {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        // Only the first definition is read, so accessId must match at least one row.
        List<DataAccessPo> pos = dao.findById(accessId);

        AccessCategoryPo apo = acdao.findByCode(pos.get(0) == null ? "" : pos.get(0).getCategoryCode());
        // The id is the category package name plus "." plus the access name, the same namespace
        // and id that CreateXmlService writes into the mapper file.
        String statementId = apo == null ? "" : apo.getPackageName() + "." + pos.get(0).getAccessName();
        String type = pos.get(0).getTypeCode();
        int resultCode = 0;
        if (type.equals("1001")) {
            DataAccessApiBo bo = new DataAccessApiBo();
            bo.setPage(Integer.parseInt(map.get("page") == null ? "1" : map.get("page").toString()));
            bo.setRows(Integer.parseInt(map.get("rows") == null ? "10" : map.get("rows").toString()));
            bo.setOrder(map.get("order") == null ? "" : map.get("order").toString());
            bo.setSort(map.get("sort") == null ? "" : map.get("sort").toString());
            bo.setQueryParams(map);
            Page page = new Page(bo);
            List<Map<?, ?>> result = session.selectList(statementId, page);
            returnMap.put("rows", result);
            returnMap.put("total", page.getTotalRecord());
        } else if (type.equals("1005")) {
            List<Map<?, ?>> result = session.selectList(statementId, map);
            returnMap.put("rows", result);
        } else if (type.equals("1006")) {
            // A single-row read returns the row itself in place of the result map, with no
            // resultCode key.
            returnMap = session.selectOne(statementId, map);
        } else {
            if (type.equals("1002")) {
                session.insert(statementId, map);
                returnMap.put("params", map);
                resultCode = 1;
            }
            if (type.equals("1004")) {
                session.update(statementId, map);
                resultCode = 1;
            }
            if (type.equals("1003")) {
                session.delete(statementId, map);
                resultCode = 1;
            }
            // Unlike the service, a type code outside 1002–1004 runs nothing and reports
            // resultCode 0. Exceptions from the session propagate unchanged, and nothing is rolled
            // back here.
            returnMap.put("resultCode", resultCode);
        }
        return returnMap;
    }
}
