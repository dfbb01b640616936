/*
 * Adds no members to MultiLevelPo; MultiLevelController binds requests to it.
 */
package com.bn.gmodule.commondata.bo;

import com.bn.gmodule.commondata.po.MultiLevelPo;

public class MultiLevelBo extends MultiLevelPo {

}
