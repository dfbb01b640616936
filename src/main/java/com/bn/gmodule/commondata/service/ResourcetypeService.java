/*
 * Serves a tree of resource types in which a parent id of -1 marks the top level. The list methods
 * fetch rows through ResourcetypeDao, then run one child-count query per row and set "closed" for
 * rows with children and "open" otherwise. addResourcetype reserves an id, inserts the row, then
 * writes the comma-separated route in a second update.
 */
package com.bn.gmodule.commondata.service;

import com.bn.gmodule.commondata.bo.ResourcetypeBo;
import com.bn.gmodule.commondata.dao.ResourcetypeDao;
import com.bn.gmodule.commondata.po.ResourcetypePo;
import com.bn.javax.po.NodePo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResourcetypeService {

  @Autowired
  ResourcetypeDao dao;

  /**
   * Rewrites bo's typeId in place, so a caller that passed 0 sees -1 afterwards. Each returned row
   * costs one extra child-count query.
   */
  public List<ResourcetypePo> findTypeData(ResourcetypeBo bo) {
    // a type id of 0 stands for the root level, which is stored as -1
    int pTypeId = bo.getTypeId() == 0 ? -1 : bo.getTypeId();
    bo.setTypeId(pTypeId);
    List<ResourcetypePo> data = dao.findType(bo);
    List<ResourcetypePo> typeList = new ArrayList<ResourcetypePo>();
    for (ResourcetypePo po : data) {
      int childNum = dao.getCountChildNum(po.getTypeId()).getChildNum();
      po.setChildNum(childNum);
      // nodes with children start collapsed in the tree
      String state = (po.getChildNum() != null && po.getChildNum() > 0) ? "closed" : "open";
      po.setState(state);
      typeList.add(po);
    }
    return typeList;
  }

  /**
   * Same steps as findTypeData, but the rows come from dao.findAll.
   */
  public List<ResourcetypePo> findAll(ResourcetypeBo bo) {
    int pTypeId = bo.getTypeId() == 0 ? -1 : bo.getTypeId();
    bo.setTypeId(pTypeId);
    List<ResourcetypePo> data = dao.findAll(bo);
    List<ResourcetypePo> typeList = new ArrayList<ResourcetypePo>();
    for (ResourcetypePo po : data) {
      int childNum = dao.getCountChildNum(po.getTypeId()).getChildNum();
      po.setChildNum(childNum);
      String state = (po.getChildNum() != null && po.getChildNum() > 0) ? "closed" : "open";
      po.setState(state);
      typeList.add(po);
    }
    return typeList;
  }

  public List<ResourcetypePo> findByinfoType(String infoType) {
    return dao.findByinfoType(infoType);
  }

  public ResourcetypePo findById(ResourcetypeBo bo) {
    return dao.findById(bo);
  }

  public Map<String, Object> addResourcetype(ResourcetypeBo bo) {
    Map<String, Object> map = new HashMap<String, Object>();
    int resultCode = 0;
    // A parent id of 0 from the caller is stored as -1, the top-level marker that the route step
    // below tests for.
    if (bo.getpTypeId() == 0) {
      bo.setpTypeId(-1);
    }
    // The id is taken before the insert because it is needed both in the new row and as the last
    // element of the route.
    int thisId = dao.getThisId();
    bo.setTypeId(thisId);
    bo.setIsUsed("1");
    dao.addResourcetype(bo);
    // the route is the comma-separated chain of ids from the root down to this type
    String typeRoute = "";
    if (bo.getpTypeId() == -1) {
      typeRoute = Integer.toString(thisId);
    } else {
      // Example: if the parent's route is "3,7" and thisId is 12, the route becomes "3,7,12". A
      // top-level type with id 12 gets just "12".
      typeRoute = dao.findByPid(bo.getpTypeId()).getTypeRoute() + "," + Integer.toString(thisId);
    }
    // isDefault must parse as an integer. When it equals 1, dao.setOtherZero is called with the
    // new type's id.
    if (Integer.parseInt(bo.getIsDefault()) == 1) {
      dao.setOtherZero(bo.getTypeId());
    }
    bo.setTypeRoute(typeRoute);
    dao.updateResourcetype(bo);
    resultCode = 1;
    ResourcetypeBo addedBo = new ResourcetypeBo();
    addedBo.setTypeId(thisId);
    map.put("resultCode", resultCode);
    // The row is re-read by id, so the response includes the route written by the update above.
    map.put("rows", dao.findById(addedBo));
    return map;
  }

  /**
   * Unlike addResourcetype, this does not rewrite a parent id of 0, and it returns 1 whenever no
   * exception is thrown.
   */
  public int modifyResourcetype(ResourcetypeBo bo) {
    int resultCode = 0;
    if (Integer.parseInt(bo.getIsDefault()) == 1) {
      dao.setOtherZero(bo.getTypeId());
    }
    dao.modifyResourcetype(bo);
    resultCode = 1;
    return resultCode;
  }

  public List<NodePo> findMenu(ResourcetypeBo bo) {
    List<ResourcetypePo> data = dao.findMenu(bo);
    List<NodePo> nodeList = new ArrayList<NodePo>();
    for (ResourcetypePo po : data) {
      int childNum = dao.getCountChildNum(po.getTypeId()).getChildNum();
      po.setChildNum(childNum);
      String state = (po.getChildNum() != null && po.getChildNum() > 0) ? "closed" : "open";
      NodePo node = new NodePo();
      // The numeric type id becomes the node's string id through concatenation with an empty
      // string.
      node.setId(po.getTypeId() + "");
      node.setText(po.getTypeName());
      node.setState(state);
      node.setTypeRoute(po.getTypeRoute());
      nodeList.add(node);
    }
    return nodeList;
  }


}
