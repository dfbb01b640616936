/*
 * Extends the user persistence object with two extra string fields, a keyword and role ids,
 * carried alongside the inherited user columns.
 */
package com.bn.frame.bo;

import com.bn.frame.po.SysUserPo;

/**
 * 系统用户表userbo类定义
 *
 */
public class SysUserBo extends SysUserPo {

    private String keyWord;

    private String roleIds;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }
}
