/*
 * Holds one historic Activiti activity instance together with its comment list and the display
 * name of its assignee, as a plain bean with getters and setters and no logic.
 */
package com.bn.workflow.po;

import java.util.List;

import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.task.Comment;

public class TaskPo {

	private  HistoricActivityInstance  historyaActivityInstance;
	/**
	 * An activity may carry several comments, so they are kept as a list.
	 */
	private  List<Comment> comment;
	private  String  assigneeEmpName;
	
	public String getAssigneeEmpName() {
		return assigneeEmpName;
	}
	public void setAssigneeEmpName(String assigneeEmpName) {
		this.assigneeEmpName = assigneeEmpName;
	}
	public HistoricActivityInstance getHistoryaActivityInstance() {
		return historyaActivityInstance;
	}
	public void setHistoryaActivityInstance(HistoricActivityInstance historyaActivityInstance) {
		this.historyaActivityInstance = historyaActivityInstance;
	}
	public List<Comment> getComment() {
		return comment;
	}
	public void setComment(List<Comment> comment) {
		this.comment = comment;
	}
	
	
	
}
