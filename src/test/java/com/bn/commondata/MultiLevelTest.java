/*
 * Tests three tree endpoints that share one pattern: codes, resource types and business
 * categories. A root is created with a marker parent, "%root%" or "0", and a child is created
 * under it. The checks look at the route or path built from the ancestors, the tree "state" of
 * each node, modify and lookup, and the code validators. A node with children is expected as
 * "closed", and a leaf as "open".
 */
package com.bn.commondata;

import com.bn.WebTestBase;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Multi-level codes, resource types and business categories, each a tree
 * whose root and child nodes are stored differently.
 */
public class MultiLevelTest extends WebTestBase {

	@Test
	public void codeTreeRootAndChild() throws Exception {
		MockHttpSession session = login();
		// The parent value "%root%" makes CDM1 a top-level code.
		mvc.perform(post("/gmodule_multilevel_addmultilevel.json").session(session).param("typeId", "CDM1")
				.param("pTypeId", "%root%").param("typeName", "cd root").param("infoType", "cd").param("sortNo", "1"))
				.andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_multilevel_addmultilevel.json").session(session).param("typeId", "CDM1_1")
				.param("pTypeId", "CDM1").param("typeName", "cd child").param("infoType", "cd").param("sortNo", "1"))
				.andExpect(jsonPath("$.resultCode").value(1));
		// findall lists only the single root at the top, with the child nested in `children`.
		// typeRoute joins the ancestor ids and the node's own id with commas, giving
		// "CDM1,CDM1_1".
		mvc.perform(post("/gmodule_multilevel_findall.json").session(session).param("infoType", "cd"))
				.andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].state").value("closed"))
				.andExpect(jsonPath("$.rows[0].children[0].typeRoute").value("CDM1,CDM1_1"))
				.andExpect(jsonPath("$.rows[0].children[0].state").value("open"));
		mvc.perform(post("/gmodule_multilevel_modifymultilevel.json").session(session).param("typeId", "CDM1_1")
				.param("typeName", "cd renamed").param("infoType", "cd").param("sortNo", "2"))
				.andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_multilevel_findbyid.json").session(session).param("typeId", "CDM1_1").param("infoType", "cd"))
				.andExpect(jsonPath("$.row.typeName").value("cd renamed"));
		// The validator answers 0 for an id already in use and 1 for an unused one such as CDM9.
		mvc.perform(post("/gmodule_multilevel_validatetypeid.json").session(session).param("typeId", "CDM1_1").param("infoType", "cd"))
				.andExpect(jsonPath("$.resultCode").value(0));
		mvc.perform(post("/gmodule_multilevel_validatetypeid.json").session(session).param("typeId", "CDM9").param("infoType", "cd"))
				.andExpect(jsonPath("$.resultCode").value(1));
	}

	@Test
	public void resourceTypeRootAndChild() throws Exception {
		MockHttpSession session = login();
		// Resource type ids are generated. The regex keeps only the digits after "typeId": in the
		// response body, so `root` holds the new id as text.
		String root = mvc.perform(post("/gmodule_resourcetype_add.json").session(session).param("pTypeId", "0")
				.param("typeName", "cd rt root").param("infoType", "cdrt").param("isDefault", "1"))
				.andExpect(jsonPath("$.resultCode").value(1)).andReturn().getResponse().getContentAsString()
				.replaceAll(".*\"typeId\":(\\d+).*", "$1");
		// The test expects the child to get the next id, root + 1. Adding a child answers with the
		// new type, whose route is, for example, "7,8" for root 7.
		mvc.perform(post("/gmodule_resourcetype_add.json").session(session).param("pTypeId", root)
				.param("typeName", "cd rt child").param("infoType", "cdrt").param("isDefault", "0"))
				.andExpect(jsonPath("$.rows.typeRoute").value(root + "," + (Integer.parseInt(root) + 1)));
		// typeId "0" asks for the top level of infoType cdrt. The root has a child, so it is
		// "closed", and its isDefault comes back as the string "1".
		mvc.perform(post("/gmodule_resourcetype_findtypedata.json").session(session).param("typeId", "0").param("infoType", "cdrt"))
				.andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].state").value("closed"))
				.andExpect(jsonPath("$.rows[0].isDefault").value("1"));
		// Renames the child and sets isUsed to 0. The menu lookup below then finds no children
		// under the root.
		mvc.perform(post("/gmodule_resourcetype_modify.json").session(session).param("typeId", "" + (Integer.parseInt(root) + 1))
				.param("typeName", "cd rt used").param("isUsed", "0").param("isDefault", "0"))
				.andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/projectres_findmenu.json").session(session).param("id", root).param("infoType", "cdrt"))
				.andExpect(jsonPath("$.rows.length()").value(0));
		// findtypeall still returns the child, even though isUsed is 0.
		mvc.perform(post("/gmodule_resourcetype_findtypeall.json").session(session).param("typeId", root))
				.andExpect(jsonPath("$.rows[0].typeName").value("cd rt used"));
		mvc.perform(post("/gmodule_resourcetype_findbyinfotype.json").session(session).param("infoType", "cdrt"))
				.andExpect(jsonPath("$.rows.length()").value(1));
		// A root's route is its own id alone, with no comma.
		mvc.perform(post("/gmodule_resourcetype_findbyid.json").session(session).param("typeId", root))
				.andExpect(jsonPath("$.type.typeRoute").value(root));
	}

	@Test
	public void businessCategoryRootAndChild() throws Exception {
		MockHttpSession session = login();
		// "%root%" as parent makes CDB1 a top-level category.
		mvc.perform(post("/gmodule_businesslogic_addbusinesscategory.json").session(session).param("categoryCode", "CDB1")
				.param("pCategoryCode", "%root%").param("categoryName", "cd top")).andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_businesslogic_addbusinesscategory.json").session(session).param("categoryCode", "CDB1_1")
				.param("pCategoryCode", "CDB1").param("categoryName", "cd sub")).andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_businesslogic_findnodes.json").session(session).param("id", "CDB1"))
				.andExpect(jsonPath("$.nodePoList[0].id").value("CDB1_1")).andExpect(jsonPath("$.nodePoList[0].state").value("open"));
		// categoryPath joins the ancestors with "/", starting from the root marker. pCategoryName
		// is the parent's name.
		mvc.perform(post("/gmodule_businesslogic_findbyid.json").session(session).param("Id", "CDB1_1"))
				.andExpect(jsonPath("$.categoryPo.categoryPath").value("%root%/CDB1/CDB1_1"))
				.andExpect(jsonPath("$.categoryPo.pCategoryName").value("cd top"));
		// A top-level category has no parent, so pCategoryName comes back as a fixed placeholder
		// string.
		mvc.perform(post("/gmodule_businesslogic_findbyid.json").session(session).param("Id", "CDB1"))
				.andExpect(jsonPath("$.categoryPo.pCategoryName").value("无"));
		mvc.perform(post("/gmodule_businesslogic_modifybusinesscategory.json").session(session).param("categoryCode", "CDB1_1")
				.param("categoryName", "cd renamed")).andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_businesslogic_validatecategorycode.json").session(session).param("categoryCode", "CDB1_1"))
				.andExpect(jsonPath("$.resultCode").value(0));
		// Removing CDB1 also frees its child's code: the validator then answers 1 for CDB1_1.
		mvc.perform(post("/gmodule_businesslogic_removebusinesscategory.json").session(session).param("Id", "CDB1"))
				.andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_businesslogic_validatecategorycode.json").session(session).param("categoryCode", "CDB1_1"))
				.andExpect(jsonPath("$.resultCode").value(1));
	}
}
