/*
 * Adds no members to ResourcetypePo; every field and accessor is inherited.
 */
package com.bn.gmodule.commondata.bo;

import com.bn.gmodule.commondata.po.ResourcetypePo;

public class ResourcetypeBo extends ResourcetypePo {

}
