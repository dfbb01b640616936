/*
 * Deploys uploaded BPMN files and shows what is known about deployed definitions and their
 * instances. It streams a definition's stored resource back as a download and renders PNG diagrams
 * with active nodes and taken flows highlighted. It also lists an instance's user-task history
 * with comments and assignee names. Binary output goes through write, which copies a stream into
 * the response and closes the input; the download and diagram paths reset the response first. The
 * user DAO is optional, and without it names fall back to user IDs.
 */
package com.bn.workflow.service;

import com.bn.frame.dao.SysUserDao;
import com.bn.frame.po.SysUserPo;
import com.bn.workflow.bo.WorkProcessBo;
import com.bn.workflow.po.TaskPo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.FlowNode;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Comment;
import org.activiti.image.impl.DefaultProcessDiagramGenerator;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 工作流流程定义管理service：部署、下载bpmn、流程图、流程跟踪、审批历史
 *
 */
@Service
public class WorkProcessService {
	protected Logger log4j = Logger.getLogger(this.getClass());

	//流程图字体
	private static final String DIAGRAM_FONT = "宋体";
	//流程图图片格式
	private static final String IMAGE_TYPE = "png";

	//资源服务
	@Autowired
	private RepositoryService repositoryService;
	//运行时服务
	@Autowired
	private RuntimeService runtimeService;
	//任务服务
	@Autowired
	private TaskService taskService;
	//历史服务
	@Autowired
	private HistoryService historyService;
	//用户dao，用于显示办理人姓名（可选）
	@Autowired(required = false)
	private SysUserDao userDao;

	/**
	 * 上传并部署流程定义文件（bpmn2.0 xml）
	 * @param bo 请求参数
	 * @param flowFile 上传的流程文件
	 * @return 1 部署成功，0 没有上传文件
	 * @throws Exception
	 */
	public int uploadAndDeployFlow(WorkProcessBo bo, MultipartFile flowFile) throws Exception {
		// A missing or empty upload returns 0 instead of failing.
		if (flowFile == null || flowFile.isEmpty()) {
			return 0;
		}
		// The cleaned file name serves as both the deployment name and the resource name.
		String resourceName = getResourceName(flowFile.getOriginalFilename());
		InputStream in = flowFile.getInputStream();
		try {
			// Each call creates a new deployment, so uploading a process key that is already
			// deployed adds a new definition version.
			repositoryService.createDeployment()
				.name(resourceName)
				.addInputStream(resourceName, in)
				.deploy();
		} finally {
			// Closed in the finally block, so a failed deploy does not leave the upload stream
			// open.
			in.close();
		}
		log4j.info("流程文件部署成功：" + resourceName);
		return 1;
	}

	/**
	 * 下载流程定义的bpmn文件
	 * @param response
	 * @param procDefId 流程定义ID
	 * @throws Exception
	 */
	public void downloadBpmn(HttpServletResponse response, String procDefId) throws Exception {
		ProcessDefinition pd = getProcessDefinition(procDefId);
		String resourceName = pd.getResourceName();
		// Read from the deployment that holds this definition, so each version downloads its own
		// XML.
		InputStream in = repositoryService.getResourceAsStream(pd.getDeploymentId(), resourceName);
		String fileName = resourceName;
		// Strips any folder part written with / or \: for example, diagrams/leave.bpmn gives
		// leave.bpmn.
		int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		if (idx >= 0) {
			fileName = fileName.substring(idx + 1);
		}
		// URLEncoder writes spaces as +, which is swapped for %20, the percent form that filename*
		// uses: for example, "leave form.bpmn" becomes leave%20form.bpmn.
		String encoded = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
		// Clears headers and buffered output set earlier; the servlet API throws
		// IllegalStateException if the response is already committed.
		response.reset();
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/xml;charset=UTF-8");
		// Both parameters carry the same encoded name, and filename* states that it is UTF-8.
		response.setHeader("Content-Disposition",
				"attachment;filename=\"" + encoded + "\";filename*=UTF-8''" + encoded);
		write(response, in);
	}

	/**
	 * 输出流程定义的流程图（png）
	 * @param response
	 * @param procDefId 流程定义ID
	 * @throws Exception
	 */
	public void getFlowPic(HttpServletResponse response, String procDefId) throws Exception {
		BpmnModel model = repositoryService.getBpmnModel(procDefId);
		// Empty highlight lists give a plain diagram.
		writeDiagram(response, model, Collections.<String>emptyList(), Collections.<String>emptyList());
	}

	/**
	 * 流程跟踪图：高亮当前活动节点及已走过的连线
	 * @param response
	 * @param procDefId 流程定义ID（为空时按流程实例查找）
	 * @param procInstId 流程实例ID
	 * @throws Exception
	 */
	public void trackFlow(HttpServletResponse response, String procDefId, String procInstId) throws Exception {
		String defId = procDefId;
		// The instance's definition is looked up only when no definition ID is given; an explicit
		// ID is used even if it differs from the instance's.
		if (isBlank(defId) && !isBlank(procInstId)) {
			// Uses history rather than runtime, so finished instances can still be tracked.
			HistoricProcessInstance hpi = historyService.createHistoricProcessInstanceQuery()
					.processInstanceId(procInstId).singleResult();
			if (hpi != null) {
				defId = hpi.getProcessDefinitionId();
			}
		}
		BpmnModel model = repositoryService.getBpmnModel(defId);
		List<String> activeIds = new ArrayList<String>();
		List<String> flowIds = new ArrayList<String>();
		if (!isBlank(procInstId)) {
			ProcessInstance pi = runtimeService.createProcessInstanceQuery()
					.processInstanceId(procInstId).singleResult();
			// Active nodes exist only while the instance runs; a finished instance shows only the
			// flows it took.
			if (pi != null) {
				activeIds.addAll(runtimeService.getActiveActivityIds(procInstId));
			}
			flowIds.addAll(getHighLightedFlows(model, procInstId));
		}
		writeDiagram(response, model, activeIds, flowIds);
	}

	/**
	 * 查询流程实例的审批历史（用户任务节点及其审批意见）
	 * @param procInstId 流程实例ID
	 * @return rows：TaskPo列表，total：记录数
	 */
	public Map<String, Object> getHistory(String procInstId) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<TaskPo> rows = new ArrayList<TaskPo>();
		if (!isBlank(procInstId)) {
			List<HistoricActivityInstance> list = historyService.createHistoricActivityInstanceQuery()
					.processInstanceId(procInstId)
					.orderByHistoricActivityInstanceStartTime().asc()
					.list();
			// One cache per call, so each assignee is looked up at most once per history request.
			Map<String, String> nameCache = new HashMap<String, String>();
			for (HistoricActivityInstance hai : list) {
				// Keeps entries that have a task or are user tasks; start events, gateways and
				// similar nodes are skipped.
				if (hai.getTaskId() == null && !"userTask".equals(hai.getActivityType())) {
					continue;
				}
				TaskPo po = new TaskPo();
				po.setHistoryaActivityInstance(hai);
				List<Comment> comments;
				// A user-task entry without a task ID gets an empty comment list instead of a
				// lookup.
				if (hai.getTaskId() != null) {
					comments = taskService.getTaskComments(hai.getTaskId());
				} else {
					comments = new ArrayList<Comment>();
				}
				po.setComment(comments);
				po.setAssigneeEmpName(getUserName(hai.getAssignee(), nameCache));
				rows.add(po);
			}
		}
		map.put("rows", rows);
		// The total equals the row count because no paging is applied here.
		map.put("total", rows.size());
		return map;
	}

	//---------------------------------私有方法---------------------------------

	/**
	 * 部署资源名：使用原始文件名，必须以.bpmn或.bpmn20.xml结尾才能被引擎解析
	 */
	private String getResourceName(String originalName) {
		String name = originalName;
		// A null or blank name becomes "process", which the suffix check below turns into
		// process.bpmn.
		if (isBlank(name)) {
			name = "process";
		}
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		if (idx >= 0) {
			name = name.substring(idx + 1);
		}
		String lower = name.toLowerCase();
		// The suffix is checked case-insensitively: Leave.BPMN is kept, while flow.xml becomes
		// flow.xml.bpmn.
		if (!lower.endsWith(".bpmn") && !lower.endsWith(".bpmn20.xml")) {
			name = name + ".bpmn";
		}
		return name;
	}

	/**
	 * 根据流程定义ID查找流程定义
	 */
	private ProcessDefinition getProcessDefinition(String procDefId) {
		ProcessDefinition pd = repositoryService.createProcessDefinitionQuery()
				.processDefinitionId(procDefId).singleResult();
		// An unknown ID makes singleResult return null, which is turned into
		// IllegalArgumentException.
		if (pd == null) {
			throw new IllegalArgumentException("流程定义不存在：" + procDefId);
		}
		return pd;
	}

	/**
	 * 生成流程图并输出到response
	 */
	private void writeDiagram(HttpServletResponse response, BpmnModel model,
			List<String> highLightedActivities, List<String> highLightedFlows) throws IOException {
		if (model == null) {
			throw new IllegalArgumentException("流程模型不存在");
		}
		DefaultProcessDiagramGenerator generator = new DefaultProcessDiagramGenerator();
		// The same font is passed for activity, label and annotation text.
		InputStream in = generator.generateDiagram(model, IMAGE_TYPE, highLightedActivities, highLightedFlows,
				DIAGRAM_FONT, DIAGRAM_FONT, DIAGRAM_FONT, null, 1.0);
		// Clears any earlier headers, then the fixed image/png type matches IMAGE_TYPE.
		response.reset();
		response.setContentType("image/png");
		write(response, in);
	}

	/**
	 * 已走过的连线：某历史节点的出线，其目标节点在该节点之后被执行过
	 */
	private List<String> getHighLightedFlows(BpmnModel model, String procInstId) {
		List<HistoricActivityInstance> list = historyService.createHistoricActivityInstanceQuery()
				.processInstanceId(procInstId)
				.orderByHistoricActivityInstanceStartTime().asc()
				.list();
		Set<String> flows = new HashSet<String>();
		List<String> result = new ArrayList<String>();
		// An outgoing flow of a visited node counts as taken when its target appears later in the
		// history. For example, the history start, A, B highlights start→A and A→B, but not an
		// unused A→C.
		for (int i = 0; i < list.size(); i++) {
			FlowElement element = model.getFlowElement(list.get(i).getActivityId());
			// History IDs that are not flow nodes in the model are skipped.
			if (!(element instanceof FlowNode)) {
				continue;
			}
			for (SequenceFlow flow : ((FlowNode) element).getOutgoingFlows()) {
				for (int j = i + 1; j < list.size(); j++) {
					if (list.get(j).getActivityId().equals(flow.getTargetRef())) {
						// The set drops repeats from loops, while the list keeps the order in
						// which flows were first found.
						if (flows.add(flow.getId())) {
							result.add(flow.getId());
						}
						// Only the first later match is needed for each flow.
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 办理人姓名，查不到时返回办理人ID
	 */
	private String getUserName(String userId, Map<String, String> cache) {
		// A blank ID is returned as given, so null stays null.
		if (isBlank(userId)) {
			return userId;
		}
		if (cache.containsKey(userId)) {
			return cache.get(userId);
		}
		String name = userId;
		if (userDao != null) {
			// A lookup error is logged and the ID is shown instead, so one bad user row does not
			// fail the whole history.
			try {
				SysUserPo user = userDao.findById(userId);
				if (user != null && !isBlank(user.getUserName())) {
					name = user.getUserName();
				}
			} catch (Exception e) {
				log4j.warn("查询办理人姓名失败：" + userId, e);
			}
		}
		// The fallback ID is cached too, so a user that cannot be found is queried only once.
		cache.put(userId, name);
		return name;
	}

	/**
	 * 将输入流写到response并关闭
	 */
	private void write(HttpServletResponse response, InputStream in) throws IOException {
		// A null stream, such as a missing deployment resource, becomes an IOException before
		// anything is written.
		if (in == null) {
			throw new IOException("资源不存在");
		}
		try {
			OutputStream out = response.getOutputStream();
			byte[] buf = new byte[8192];
			int len;
			// Copies in 8192-byte chunks until read returns -1.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
		} finally {
			// Only the input stream is closed here; the response stream stays open.
			in.close();
		}
	}

	private boolean isBlank(String s) {
		// Whitespace-only text counts as blank.
		return s == null || s.trim().length() == 0;
	}
}
