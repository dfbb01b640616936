/*
 * Base for web tests that load the program's Spring contexts and drive its controllers through
 * MockMvc with the login filter in front. Before each test it builds a JdbcTemplate for checking
 * rows directly and a MockMvc whose filter gets its init parameters from web.xml. Subclasses then
 * use login for a signed-in session, call for parameterised POSTs, and count for single-number
 * queries.
 */
package com.bn;

import com.bn.frame.util.security.CheckLoginFilter;

import java.io.File;

import javax.sql.DataSource;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The program's own wiring (applicationContext.xml as root, springmvc-servlet.xml as the
 * dispatcher's context, CheckLoginFilter with the init params of web.xml) on an in-memory H2.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
	// The root context becomes the parent of the mvc context, so mvc beans can see root beans.
	@ContextConfiguration(name = "root", locations = "classpath:applicationContext.xml"),
	@ContextConfiguration(name = "mvc", locations = "classpath:springmvc-servlet.xml") })
public abstract class WebTestBase {

	static {
		// A static block sets this before the runner builds any context. DB_CLOSE_DELAY=-1 keeps
		// the named in-memory H2 database for the life of the JVM, and MODE=Oracle turns on H2's
		// Oracle compatibility.
		System.setProperty("jdbc.url", "jdbc:h2:mem:apron_punish;MODE=Oracle;DB_CLOSE_DELAY=-1");
	}

	// In a context hierarchy, this is the lowest context, the mvc one.
	@Autowired
	protected WebApplicationContext wac;

	@Autowired
	private DataSource dataSource;

	protected JdbcTemplate jdbc;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() throws Exception {
		// Rebuilt before every test, but the database is not reset, so rows from earlier tests
		// remain.
		jdbc = new JdbcTemplate(dataSource);
		// Initialised by hand with a fresh instance per test, since MockMvc does not read web.xml.
		CheckLoginFilter filter = new CheckLoginFilter();
		filter.init(webXmlFilterConfig("checkLoginFilter"));
		// Only *.json requests pass through the filter, because its mapping is given here.
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilter(filter, "*.json").build();
	}

	/** The init params that web.xml gives the named filter. */
	private MockFilterConfig webXmlFilterConfig(String name) throws Exception {
		MockFilterConfig config = new MockFilterConfig(wac.getServletContext(), name);
		// The path is relative, so tests must run with the project root as the working directory.
		NodeList filters = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("filter");
		for (int i = 0; i < filters.getLength(); i++) {
			Element filter = (Element) filters.item(i);
			// Each filter element needs a filter-name child, since item(0) is read without a
			// check.
			if (name.equals(filter.getElementsByTagName("filter-name").item(0).getTextContent())) {
				NodeList params = filter.getElementsByTagName("init-param");
				// Copies every init-param of the matching filter into the mock config.
				for (int j = 0; j < params.getLength(); j++) {
					Element param = (Element) params.item(j);
					config.addInitParameter(param.getElementsByTagName("param-name").item(0).getTextContent(),
							param.getElementsByTagName("param-value").item(0).getTextContent());
				}
			}
		}
		return config;
	}

	/** Logs the seeded administrator in through sc_auth and returns the session. */
	protected MockHttpSession login() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// The login must answer resultCode 0 or the test fails here; the session then carries the
		// login into later calls.
		mvc.perform(post("/sc_auth.json").session(session).param("userId", "admin").param("password", "admin"))
				.andExpect(jsonPath("$.resultCode").value(0));
		return session;
	}

	/** POSTs to a URL in the given session with name/value pairs as parameters. */
	protected ResultActions call(MockHttpSession session, String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url).session(session);
		// Reads parameters in name/value pairs: ("a", "1", "b", "2") sets a=1 and b=2, while an
		// odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	protected int count(String sql, Object... args) {
		// queryForObject needs exactly one row, which an ungrouped count query always gives.
		return jdbc.queryForObject(sql, Integer.class, args);
	}
}
