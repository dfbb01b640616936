package com.bn.dform;

import com.bn.WebTestBase;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Posts name/value pairs to a dform URL in the given session; code() expects a resultCode. */
public abstract class DformTestBase extends WebTestBase {

	/** url is the part after "gmodule_dform_". */
	@Override
	protected ResultActions call(MockHttpSession session, String url, String... params) throws Exception {
		return super.call(session, "/gmodule_dform_" + url + ".json", params);
	}

	protected void code(int resultCode, MockHttpSession session, String url, String... params) throws Exception {
		call(session, url, params).andExpect(jsonPath("$.resultCode").value(resultCode));
	}
}
