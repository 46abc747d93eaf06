/*
 * Maps one row of the CB_PROD_SCHEDULING_JOBS table to a JPA entity with a database-generated key,
 * getters and setters for each column, and a readable toString. Apart from the Date, every column
 * is held as a String, so values such as priority or pacing are stored as text, and any ordering
 * on them in a query is by text. Instances are read and written through
 * ProdSchedlingJobsRepository, whose caches are keyed by taskId.
 */
package com.ai.bss.simulation.process.model;

import com.ai.abc.jpa.model.AbstractEntity;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "CB_PROD_SCHEDULING_JOBS")
public class ProdSchedlingJobs extends AbstractEntity {
	/**
	 * Left null on a new instance; with IDENTITY the database assigns the value on insert, so the
	 * id is only available once the entity has been saved.
	 */
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name="TASK_ID")
	private Long taskId;
	@Column(name="PROCESS_ID")
	private String processId;
	@Column(name="TASK_NAME")
	private String taskName;
	@Column(name="SCHEDULING_PACING")
	private String schedulingPacing;
	@Column(name="UNIT")
    private String unit;
	@Column(name="TASK_STATUS")
    private String taskStatus;
	@Column(name="PRIORITY")
    private String priority;
    /**
     * Jackson writes and reads this date as text in the pattern shown, fixed to GMT+8 whatever the
     * JVM's default zone; an instant at 00:30 UTC is rendered with the time 08:30:00.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",  timezone = "GMT+8")
    @Column(name = "STAUTS_DATE")
    private Date stautsDate;
    @Column(name="REMARKS")
    private String remarks;
    @Column(name="STATE")
    private String state;
	public Long getTaskId() {
		return taskId;
	}
	public String getProcessId() {
		return processId;
	}
	public String getTaskName() {
		return taskName;
	}
	public String getSchedulingPacing() {
		return schedulingPacing;
	}
	public String getUnit() {
		return unit;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public String getPriority() {
		return priority;
	}
	public Date getStautsDate() {
		return stautsDate;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getState() {
		return state;
	}
	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public void setSchedulingPacing(String schedulingPacing) {
		this.schedulingPacing = schedulingPacing;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public void setStautsDate(Date stautsDate) {
		this.stautsDate = stautsDate;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setState(String state) {
		this.state = state;
	}
	@Override
	public String toString() {
		// Built from the getters rather than the fields, so a subclass overriding a getter changes
		// this text; the Date prints in its own default form, not the JSON pattern above.
		return "ProdSchedlingJobs(taskId=" + this.getTaskId() + ", processId=" + this.getProcessId() + ", taskName="
				+ this.getTaskName() + ", schedulingPacing=" + this.getSchedulingPacing() + ", unit=" + this.getUnit()
				+ ", taskStatus=" + this.getTaskStatus() + ", priority=" + this.getPriority() + ", stautsDate="
				+ this.getStautsDate() + ", remarks=" + this.getRemarks() + ", state=" + this.getState() + ")";
	}
	
}
