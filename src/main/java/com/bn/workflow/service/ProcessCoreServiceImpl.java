/*
 * Moves a running Activiti process instance outside or along its modelled flow: passing,
 * reassigning, adding subtasks, ending it, and jumping back to an earlier user task. Every jump
 * goes through turnTransition, which briefly rewires the engine's cached deployed definition so
 * that completing a task enters a chosen activity. endProcess, callBackProcess and backProcess
 * differ only in which tasks they complete and which target they use. Instance IDs and execution
 * IDs are both accepted where getProcessInstanceId is used, and definitions are always read
 * through getDeployedDefinition.
 */
package com.bn.workflow.service;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.runtime.Execution;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 工作流核心操作：提交、退回、收回、转办、加签、结束、查询可回退节点
 * 注意：业务逻辑组件按类注入本类，不要在本类上加需要JDK接口代理的注解（如@Transactional）。
 */
@Service
public class ProcessCoreServiceImpl implements IProcessCoreService {
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected Logger log4j = Logger.getLogger(this.getClass());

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

	/**
	 * 结束流程：将当前活动任务跳转到结束节点，找不到结束节点时直接删除流程实例
	 * @param ruInstid 运行时流程ID
	 */
	@Override
	public void endProcess(String ruInstid) throws Exception {
		// Accepts an execution ID as well as an instance ID; the definition is the instance's own
		// deployed version.
		String procInstId = getProcessInstanceId(ruInstid);
		ProcessDefinitionEntity definition = getProcessDefinition(procInstId);
		// Only the first end event found is used when a model has several.
		ActivityImpl endActivity = findEndActivity(definition);
		if (endActivity != null) {
			//并行时每次完成一个任务，直到流程结束或没有任务
			int max = taskService.createTaskQuery().processInstanceId(procInstId).list().size();
			for (int i = 0; i < max && isRunning(procInstId); i++) {
				// Re-queried each round, because completing one task can remove or create others.
				List<Task> tasks = taskService.createTaskQuery().processInstanceId(procInstId).list();
				if (tasks.isEmpty()) {
					break;
				}
				// Always takes the first remaining task. The loop condition's isRunning check
				// stops the loop once the instance has ended.
				turnTransition(tasks.get(0), endActivity, null);
			}
		}
		// Covers a model without an end event and any tasks still left after the loop; the
		// deletion records "end" as its reason.
		if (isRunning(procInstId)) {
			runtimeService.deleteProcessInstance(procInstId, "end");
		}
	}

	/**
	 * 转办，指定某人办理
	 * @param ruTaskid 运行时任务ID
	 * @param appUserid 要转移到的用户ID
	 */
	@Override
	public void transferAssignee(String ruTaskid, String appUserid) {
		taskService.setAssignee(ruTaskid, appUserid);
	}

	/**
	 * 加签：为每个指定用户创建当前任务的子任务
	 * @param ruTaskid 运行时任务ID
	 * @param appUserids 指定加签的用户id数组
	 */
	@Override
	public void jointProcess(String ruTaskid, List<String> appUserids) throws Exception {
		// Looked up before the null check, so an unknown task ID fails even when no users are
		// given.
		Task parent = getTask(ruTaskid);
		if (appUserids == null) {
			return;
		}
		for (String userId : appUserids) {
			// Null and blank IDs are skipped; a repeated ID gets one subtask per occurrence.
			if (userId == null || userId.trim().length() == 0) {
				continue;
			}
			// The new task has no process instance; the parent task ID is its only link to the
			// current task.
			Task task = taskService.newTask();
			task.setParentTaskId(parent.getId());
			task.setName(parent.getName());
			task.setDescription(parent.getDescription());
			task.setAssignee(userId);
			// The owner is the parent's assignee, which is null when the parent was unassigned.
			task.setOwner(parent.getAssignee());
			task.setPriority(parent.getPriority());
			task.setDueDate(parent.getDueDate());
			task.setCategory(parent.getCategory());
			// Copied only when present, otherwise the new task keeps its own value.
			if (parent.getTenantId() != null) {
				task.setTenantId(parent.getTenantId());
			}
			// Each subtask is saved separately, so a failure partway leaves the earlier ones in
			// place unless an outer transaction rolls them back.
			taskService.saveTask(task);
		}
	}

	/**
	 * 收回：将流程实例当前活动任务跳转到指定历史任务节点
	 * @param ruExeid 运行时流程ID
	 * @param backToHiTaskId 历史任务节点ID
	 */
	@Override
	public void callBackProcess(String ruExeid, String backToHiTaskId) throws Exception {
		String procInstId = getProcessInstanceId(ruExeid);
		ProcessDefinitionEntity definition = getProcessDefinition(procInstId);
		HistoricTaskInstance hiTask = findHistoricTask(backToHiTaskId);
		// Resolved before any task moves, so an unknown target fails without changing the
		// instance.
		ActivityImpl target = findTargetActivity(definition, hiTask, backToHiTaskId);
		// Every active task of the instance is jumped to the same target, one after another.
		List<Task> tasks = taskService.createTaskQuery().processInstanceId(procInstId).list();
		if (tasks.isEmpty()) {
			throw new IllegalStateException("流程实例没有活动任务：" + procInstId);
		}
		for (Task task : tasks) {
			turnTransition(task, target, null);
		}
		// Runs after all the jumps, so it sees each task that they created at the target.
		assignBack(procInstId, target, hiTask);
	}

	/**
	 * 退回：将当前任务跳转到指定历史任务节点
	 * @param ruTaskid 运行时任务ID
	 * @param backToHiTaskId 历史任务节点ID
	 * @param variables 自定义的参数
	 */
	@Override
	public void backProcess(String ruTaskid, String backToHiTaskId, Map<String, Object> variables) throws Exception {
		// Unlike callBackProcess, only this one task moves; other parallel tasks stay where they
		// are.
		Task task = getTask(ruTaskid);
		// Uses the task's own definition version, so a task on an older deployment jumps within
		// that version.
		ProcessDefinitionEntity definition = getDeployedDefinition(task.getProcessDefinitionId());
		HistoricTaskInstance hiTask = findHistoricTask(backToHiTaskId);
		ActivityImpl target = findTargetActivity(definition, hiTask, backToHiTaskId);
		// The variables go with the completion of the current task.
		turnTransition(task, target, variables);
		assignBack(task.getProcessInstanceId(), target, hiTask);
	}

	/**
	 * 提交审批
	 * @param ruTaskid 运行时任务id
	 * @param variables 自定义的参数
	 */
	@Override
	public void passProcess(String ruTaskid, Map<String, Object> variables) throws Exception {
		// Ordinary completion along the modelled flows, with no rewiring.
		taskService.complete(ruTaskid, variables);
	}

	/**
	 * 查找可回退的任务节点：本实例中已完成的用户任务节点（去重，不含当前节点）
	 * @param ruExeid 运行时流程ID
	 * @return 可回退的任务节点列表
	 */
	@Override
	public List<ActivityImpl> findBackAvtivity(String ruExeid) throws Exception {
		String procInstId = getProcessInstanceId(ruExeid);
		ProcessDefinitionEntity definition = getProcessDefinition(procInstId);
		// Nodes that have an active task are left out, so the current node is never offered as its
		// own target.
		List<String> activeIds = runtimeService.getActiveActivityIds(procInstId);
		// Only finished tasks are used, ordered by end time.
		List<HistoricTaskInstance> hiTasks = historyService.createHistoricTaskInstanceQuery()
				.processInstanceId(procInstId)
				.finished()
				.orderByHistoricTaskInstanceEndTime().asc()
				.list();
		// The set keeps the first position of each key: for example, end order A, B, A gives [A,
		// B].
		Set<String> keys = new LinkedHashSet<String>();
		for (HistoricTaskInstance hiTask : hiTasks) {
			String key = hiTask.getTaskDefinitionKey();
			if (key != null && !activeIds.contains(key)) {
				keys.add(key);
			}
		}
		List<ActivityImpl> result = new ArrayList<ActivityImpl>();
		for (String key : keys) {
			// Keys that the deployed definition lacks are dropped rather than raising an error.
			ActivityImpl activity = definition.findActivity(key);
			if (activity != null) {
				result.add(activity);
			}
		}
		return result;
	}

	//---------------------------------私有方法---------------------------------

	/**
	 * 流程跳转：临时把当前节点的出线替换为指向目标节点的新连线，完成任务后恢复原出线
	 * @param task 当前任务
	 * @param target 目标节点
	 * @param variables 流程参数
	 */
	private void turnTransition(Task task, ActivityImpl target, Map<String, Object> variables) {
		ProcessDefinitionEntity definition = getDeployedDefinition(task.getProcessDefinitionId());
		// The current node is found through the task's definition key.
		ActivityImpl current = definition.findActivity(task.getTaskDefinitionKey());
		if (current == null) {
			throw new IllegalStateException("找不到当前任务节点：" + task.getTaskDefinitionKey());
		}
		//流程定义是缓存共享的，修改连线期间加锁
		synchronized (definition) {
			// This is the activity's live list, edited in place, so it is copied first in order to
			// restore the real flows afterwards.
			List<PvmTransition> outgoing = current.getOutgoingTransitions();
			List<PvmTransition> original = new ArrayList<PvmTransition>(outgoing);
			outgoing.clear();
			// The list was just cleared, so the new transition is the only way out of the current
			// node and completion must follow it.
			TransitionImpl newTransition = current.createOutgoingTransition();
			newTransition.setDestination(target);
			try {
				// Completion leaves through that single transition and so enters the target.
				taskService.complete(task.getId(), variables);
			} finally {
				// Runs even when completion throws. setDestination also registered the transition
				// as incoming on the target, so it is removed there too and the cached definition
				// does not keep it.
				target.getIncomingTransitions().remove(newTransition);
				// Restored into the same list object that the activity holds.
				outgoing.clear();
				outgoing.addAll(original);
			}
		}
		log4j.info("任务[" + task.getId() + "]由节点" + current.getId() + "跳转到节点" + target.getId());
	}

	/**
	 * 退回/收回后，把目标节点新产生的未分配任务交给原历史任务办理人
	 */
	private void assignBack(String procInstId, ActivityImpl target, HistoricTaskInstance hiTask) {
		// Nothing is done without a known earlier assignee, or when the jump ended the instance.
		if (hiTask == null || hiTask.getAssignee() == null || !isRunning(procInstId)) {
			return;
		}
		// Matches tasks by the target's key, which can include tasks that were already at that
		// node before the jump.
		List<Task> tasks = taskService.createTaskQuery()
				.processInstanceId(procInstId)
				.taskDefinitionKey(target.getId())
				.list();
		for (Task t : tasks) {
			// Tasks that already have an assignee keep it.
			if (t.getAssignee() == null) {
				taskService.setAssignee(t.getId(), hiTask.getAssignee());
			}
		}
	}

	/**
	 * 目标节点：历史任务的节点；找不到历史任务时把参数当作节点ID
	 */
	private ActivityImpl findTargetActivity(ProcessDefinitionEntity definition, HistoricTaskInstance hiTask,
			String backToHiTaskId) {
		// With no matching history task, the argument itself is tried as an activity ID, so a
		// caller may pass a node key instead of a task ID.
		String key = hiTask != null ? hiTask.getTaskDefinitionKey() : backToHiTaskId;
		ActivityImpl target = key == null ? null : definition.findActivity(key);
		if (target == null) {
			throw new IllegalArgumentException("找不到回退的目标节点：" + backToHiTaskId);
		}
		return target;
	}

	/**
	 * Returns null for a null ID or for an ID with no history, which makes findTargetActivity fall
	 * back to treating the ID as a node key.
	 */
	private HistoricTaskInstance findHistoricTask(String hiTaskId) {
		if (hiTaskId == null) {
			return null;
		}
		return historyService.createHistoricTaskInstanceQuery().taskId(hiTaskId).singleResult();
	}

	/**
	 * 结束节点
	 */
	private ActivityImpl findEndActivity(ProcessDefinitionEntity definition) {
		// Checks the parsed "type" property of each top-level activity and returns the first end
		// event.
		for (ActivityImpl activity : definition.getActivities()) {
			if ("endEvent".equals(activity.getProperty("type"))) {
				return activity;
			}
		}
		return null;
	}

	private Task getTask(String taskId) {
		// Queries only active tasks, so a completed task's ID is reported as missing.
		Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
		if (task == null) {
			throw new IllegalArgumentException("任务不存在：" + taskId);
		}
		return task;
	}

	/**
	 * 传入流程实例ID或执行ID，返回流程实例ID
	 */
	private String getProcessInstanceId(String ruId) {
		// Tried first as an instance ID and then as an execution ID: for example, a branch
		// execution of a parallel gateway resolves to its instance.
		ProcessInstance pi = runtimeService.createProcessInstanceQuery().processInstanceId(ruId).singleResult();
		if (pi != null) {
			return pi.getId();
		}
		Execution execution = runtimeService.createExecutionQuery().executionId(ruId).singleResult();
		if (execution != null) {
			return execution.getProcessInstanceId();
		}
		throw new IllegalArgumentException("流程实例不存在：" + ruId);
	}

	private boolean isRunning(String procInstId) {
		// True only while the runtime instance exists; ended and deleted instances give false.
		return runtimeService.createProcessInstanceQuery().processInstanceId(procInstId).singleResult() != null;
	}

	private ProcessDefinitionEntity getProcessDefinition(String procInstId) {
		ProcessInstance pi = runtimeService.createProcessInstanceQuery().processInstanceId(procInstId).singleResult();
		if (pi == null) {
			throw new IllegalArgumentException("流程实例不存在：" + procInstId);
		}
		return getDeployedDefinition(pi.getProcessDefinitionId());
	}

	private ProcessDefinitionEntity getDeployedDefinition(String procDefId) {
		// The cast reaches the deployed, parsed definition with its activity graph. Any other
		// RepositoryService implementation fails here with ClassCastException.
		ProcessDefinitionEntity definition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) repositoryService)
				.getDeployedProcessDefinition(procDefId);
		if (definition == null) {
			throw new IllegalArgumentException("流程定义不存在：" + procDefId);
		}
		return definition;
	}
}
