/*
 * Drives a two-task process through the upload, download, picture, trace and history URLs and
 * through ProcessCoreServiceImpl, then checks the outcome with Activiti's own services. deploy
 * uploads the BPMN and returns the newest definition of key twoTasks, start begins an instance
 * with approver wf_u1, and passApply completes the active task to move on to approve. task()
 * relies on the instance having one active task, as singleResult throws on more. The last test
 * deploys an inline process whose service tasks call ProcessExtServiceImpl by expression, with two
 * of its fields swapped for recorders and restored in finally.
 */
package com.bn.workflow;

import com.bn.WebTestBase;
import com.bn.gmodule.dataaccess.service.BusinesslogicApiService;
import com.bn.gmodule.dataaccess.service.DataAccessApiService;
import com.bn.workflow.service.ProcessCoreServiceImpl;
import com.bn.workflow.service.ProcessExtServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.StreamUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Deploy, download, picture, trace and history of a process, the process
 * operations for scripts and the BPMN expression service, on workflow/twoTasks.bpmn
 * (start, apply (admin), approve (${approver}), end).
 */
public class WorkflowTest extends WebTestBase {

	@Autowired
	private RepositoryService repositoryService;
	@Autowired
	private RuntimeService runtimeService;
	@Autowired
	private TaskService taskService;
	@Autowired
	private HistoryService historyService;
	@Autowired
	private ProcessCoreServiceImpl processCoreService;
	/**
	 * Its logicService and dataAccessService fields are replaced in the last test.
	 */
	@Autowired
	private ProcessExtServiceImpl processExtService;

	/**
	 * Read afresh each time, both to upload and as the exact bytes a download must return.
	 */
	private byte[] bpmn() throws Exception {
		return StreamUtils.copyToByteArray(getClass().getResourceAsStream("/workflow/twoTasks.bpmn"));
	}

	/** Deploys the test file through the upload URL and returns the new definition's id. */
	private String deploy(MockHttpSession session) throws Exception {
		mvc.perform(multipart("/app_frame_workflow_uploadAndDeployFlow.json")
				.file(new MockMultipartFile("flowFile", "twoTasks.bpmn", "text/xml", bpmn())).session(session))
				.andExpect(jsonPath("$.resultCode").value(1));
		// Every test deploys the file again and each deploy adds a version, so latestVersion picks
		// the one just uploaded.
		return repositoryService.createProcessDefinitionQuery().processDefinitionKey("twoTasks").latestVersion()
				.singleResult().getId();
	}

	private String start() throws Exception {
		// approver fills the ${approver} assignee of approve.
		return runtimeService.startProcessInstanceByKey("twoTasks",
				Collections.<String, Object>singletonMap("approver", "wf_u1")).getId();
	}

	private Task task(String procInstId) {
		return taskService.createTaskQuery().processInstanceId(procInstId).singleResult();
	}

	/** Passes the active task apply: the active task is then approve. */
	private Task passApply(String procInstId) throws Exception {
		processCoreService.passProcess(task(procInstId).getId(), null);
		return task(procInstId);
	}

	@Test
	public void deployDownloadAndPicture() throws Exception {
		MockHttpSession session = login();
		String procDefId = deploy(session);
		mvc.perform(get("/app_frame_workflow_downloadBpmn.json").session(session).param("procDefId", procDefId))
				.andExpect(content().bytes(bpmn()));
		mvc.perform(get("/app_frame_workflow_downloadBpmn.json").session(session).param("procDefId", "no:such:1"))
				.andExpect(status().isInternalServerError());
		byte[] png = mvc.perform(get("/app_frame_workflow_getflowpic.json").session(session).param("procDefId", procDefId))
				.andExpect(content().contentType("image/png")).andReturn().getResponse().getContentAsByteArray();
		// A PNG file begins with one byte 0x89 and then the letters PNG, read here as bytes 1 to
		// 3.
		assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
		// no file: nothing is deployed
		mvc.perform(post("/app_frame_workflow_uploadAndDeployFlow.json").session(session))
				.andExpect(jsonPath("$.resultCode").value(0));
	}

	@Test
	public void traceAndHistoryOfARunningInstance() throws Exception {
		MockHttpSession session = login();
		deploy(session);
		String procInstId = start();
		// The comment is added to apply before it is passed, so it appears in apply's history row.
		taskService.addComment(task(procInstId).getId(), procInstId, "同意");
		passApply(procInstId);
		byte[] png = mvc.perform(get("/app_frame_workflow_trackflow.json").session(session).param("procInstId", procInstId))
				.andExpect(content().contentType("image/png")).andReturn().getResponse().getContentAsByteArray();
		assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
		// History lists the finished apply first, with its comment and an assignee name, then
		// approve assigned to wf_u1: two rows.
		mvc.perform(post("/app_frame_workflow_gethistory.json").session(session).param("procInstId", procInstId))
				.andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.rows[0].historyaActivityInstance.activityId").value("apply"))
				.andExpect(jsonPath("$.rows[0].comment[0].fullMessage").value("同意"))
				.andExpect(jsonPath("$.rows[0].assigneeEmpName").isNotEmpty())
				.andExpect(jsonPath("$.rows[1].historyaActivityInstance.assignee").value("wf_u1"));
	}

	@Test
	public void backCallBackAndBackActivities() throws Exception {
		deploy(login());
		String procInstId = start();
		// Kept as the historic task to jump back to.
		String hiApplyId = task(procInstId).getId();
		Task approve = passApply(procInstId);
		// From approve, apply is the only activity to go back to.
		assertEquals(Arrays.asList("apply"), activityIds(processCoreService.findBackAvtivity(procInstId)));
		// back to the historic task: apply again, for its former assignee
		processCoreService.backProcess(approve.getId(), hiApplyId, null);
		assertEquals("apply", task(procInstId).getTaskDefinitionKey());
		assertEquals("admin", task(procInstId).getAssignee());
		// call back by node id (no historic task of that id)
		passApply(procInstId);
		// callBackProcess takes a node id, here apply, rather than a task id.
		processCoreService.callBackProcess(procInstId, "apply");
		assertEquals("apply", task(procInstId).getTaskDefinitionKey());
		// An unknown target throws IllegalArgumentException and leaves the instance on apply.
		try {
			processCoreService.backProcess(task(procInstId).getId(), "noSuchNode", null);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("apply", task(procInstId).getTaskDefinitionKey());
		}
		// the definition's own flows are restored after each jump
		assertEquals("approve", passApply(procInstId).getTaskDefinitionKey());
	}

	/**
	 * Keeps the order, so the list compares with a plain list of ids.
	 */
	private List<String> activityIds(List<ActivityImpl> list) {
		List<String> ids = new ArrayList<String>();
		for (ActivityImpl a : list) {
			ids.add(a.getId());
		}
		return ids;
	}

	@Test
	public void transferJointAndEnd() throws Exception {
		deploy(login());
		String procInstId = start();
		Task approve = passApply(procInstId);
		// Transfer changes the assignee of the same task.
		processCoreService.transferAssignee(approve.getId(), "wf_u2");
		assertEquals("wf_u2", task(procInstId).getAssignee());
		// The blank name makes no subtask, so three names give two subtasks of approve.
		processCoreService.jointProcess(approve.getId(), Arrays.asList("wf_u3", " ", "wf_u4"));
		assertEquals(2, taskService.getSubTasks(approve.getId()).size());
		// The instance is ended at its end event, not deleted, so history shows end and no delete
		// reason.
		processCoreService.endProcess(procInstId);
		HistoricProcessInstance hpi = historyService.createHistoricProcessInstanceQuery().processInstanceId(procInstId)
				.singleResult();
		assertEquals("end", hpi.getEndActivityId());
		assertNull(hpi.getDeleteReason());
	}

	@Test
	public void expressionsCallDataAccessAndLogic() throws Exception {
		// Service task a calls execDataAccess with wfAccess, then l calls execLogic with wfLogic,
		// both on the process variable params.
		repositoryService.createDeployment().addString("wfExt.bpmn", "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\""
				+ " xmlns:activiti=\"http://activiti.org/bpmn\" targetNamespace=\"t\"><process id=\"wfExt\" isExecutable=\"true\">"
				+ "<startEvent id=\"s\"/><sequenceFlow id=\"f1\" sourceRef=\"s\" targetRef=\"a\"/>"
				+ "<serviceTask id=\"a\" activiti:expression=\"${processExtService.execDataAccess('wfAccess', params)}\"/>"
				+ "<sequenceFlow id=\"f2\" sourceRef=\"a\" targetRef=\"l\"/>"
				+ "<serviceTask id=\"l\" activiti:expression=\"${processExtService.execLogic('wfLogic', params)}\"/>"
				+ "<sequenceFlow id=\"f3\" sourceRef=\"l\" targetRef=\"e\"/><endEvent id=\"e\"/></process></definitions>").deploy();
		// Records each map under its access or logic id.
		final Map<String, Object> calls = new HashMap<String, Object>();
		// The real services are kept and put back in finally, so later tests see them again.
		Object logic = ReflectionTestUtils.getField(processExtService, "logicService");
		Object access = ReflectionTestUtils.getField(processExtService, "dataAccessService");
		// Each recorder returns the map it was given.
		ReflectionTestUtils.setField(processExtService, "logicService", new BusinesslogicApiService() {
			public Map<String, Object> excuteLogic(Map<String, Object> map, String logicId) {
				calls.put(logicId, map);
				return map;
			}
		});
		ReflectionTestUtils.setField(processExtService, "dataAccessService", new DataAccessApiService() {
			public Map<String, Object> excute(Map<String, Object> map, String accessId) {
				calls.put(accessId, map);
				return map;
			}
		});
		try {
			// params is JSON text with spaces around it; the asserts show it reaches both services
			// as a map, the number as Integer and the array as a list.
			runtimeService.startProcessInstanceByKey("wfExt", Collections.<String, Object>singletonMap("params", " {\"a\":1,\"b\":[2]} "));
			assertEquals(1, ((Map<?, ?>) calls.get("wfLogic")).get("a"));
			assertEquals(Arrays.asList(2), ((Map<?, ?>) calls.get("wfAccess")).get("b"));
			// no JSON object: nothing is called
			calls.clear();
			// a=1 is no JSON object: neither service is called, and the instance still starts
			// without error.
			runtimeService.startProcessInstanceByKey("wfExt", Collections.<String, Object>singletonMap("params", "a=1"));
			assertEquals(0, calls.size());
		} finally {
			// Restored even when an assertion fails.
			ReflectionTestUtils.setField(processExtService, "logicService", logic);
			ReflectionTestUtils.setField(processExtService, "dataAccessService", access);
		}
	}
}
