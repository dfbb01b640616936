package com.bn.dform;

import com.bn.WebTestBase;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Posts name/value pairs to a dform URL in the given session; code() expects a resultCode. */
public abstract class DformTestBase extends WebTestBase {

	protected ResultActions call(MockHttpSession session, String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post("/gmodule_dform_" + url + ".json").session(session);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	protected void code(int resultCode, MockHttpSession session, String url, String... params) throws Exception {
		call(session, url, params).andExpect(jsonPath("$.resultCode").value(resultCode));
	}
}
