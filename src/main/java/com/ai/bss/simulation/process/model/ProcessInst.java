/*
 * Records one run of a process definition as a JPA entity in CB_PROCESS_INST. It points back to
 * the definition through the String column process_def_id and to the asset it acts on through
 * ASSET_ID. Its Long key processId is the value ProcessInstItem stores in PROCESS_ID, which is how
 * a run's items are tied to it. Persisted fields hold the template, priority, scheduled time and
 * status. The @Transient fields hold names, a display form of the status, the item list and
 * scheduling values that callers attach, and these are never written to the table.
 */
package com.ai.bss.simulation.process.model;

import com.ai.abc.jpa.model.AbstractEntity;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CB_PROCESS_INST")
public class ProcessInst extends AbstractEntity {

    /**
     * 主键ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "process_id")
    private Long processId;
    /**
     * 业务名称
     */
    @Column(name = "process_name")
    private String processName;


    /**
     * 业务配置ID
     */
    @Column(name = "process_def_id")
    private String processDefId;

    /**
     * 资产模型ID
     */
    @Column(name = "ASSET_MODEL_ID")
    private String assetModelId;

    /**
     * Display name for assetModelId, attached by callers and not stored.
     */
    @Transient
    private String assetModelName;

    /**
     * 资产ID
     */
    @Column(name = "ASSET_ID")
    private String assetId;

    /**
     * 原始资产ID
     */
    @Transient
    private String baseAssetId;


    /**
     * 资产NAME
     */
    @Transient
    private String assetName;

    /**
     * 资产NAMES
     */
    @Transient
    private String assetNames;

    /**
     * 业务模板
     */
    @Column(name = "PROCESS_TEMPLATE")
    private String processTemplate;

    /**
     * 优先级
     */
    @Column(name = "PRIORITY")
    private String priority;
    /**
     * 预约执行时间
     */
    @Column(name = "STAUTS_DATE")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date stautsDate;
    /**
     * 业务状态
     */
    @Column(name = "PROCESS_STATUS")
    private String processStatus;

    @Transient
    private String processStatusDisplay;

    /**
     * 备注
     */
    @Column(name = "REMARKS")
    private String remarks;
    /**
     * 状态
     */
    @Column(name = "STATE")
    private String state;
    /**
     * 业务实例项
     */
    @Transient
    List<ProcessInstItem> processInstItemList;

    @Transient
    private String taskId;

    @Transient
    private String schedulingPacing;

    @Transient
    private String unit;

    public Long getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public String getProcessDefId() {
        return processDefId;
    }

    public String getAssetModelId() {
        return assetModelId;
    }

    public String getAssetModelName() {
        return assetModelName;
    }

    public String getAssetId() {
        return assetId;
    }

    /**
     * Not persisted, because only assetId is stored, so this value exists only while a caller
     * keeps it set.
     */
    public String getBaseAssetId() {
        return baseAssetId;
    }

    public String getAssetName() {
        return assetName;
    }

    /**
     * A single String rather than a list, so any separator between several names is up to the code
     * that builds it.
     */
    public String getAssetNames() {
        return assetNames;
    }

    public String getProcessTemplate() {
        return processTemplate;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Jackson writes this date with the pattern yyyy-MM-dd HH:mm:ss in GMT+8 and reads it back the
     * same way. For example, an instant at 00:00:00 UTC is rendered with the time 08:00:00, while
     * the Date object itself carries no zone.
     */
    public Date getStautsDate() {
        return stautsDate;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    /**
     * Not derived here, so setting processStatus leaves this value unchanged, and the two can
     * differ until a caller sets both.
     */
    public String getProcessStatusDisplay() {
        return processStatusDisplay;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getState() {
        return state;
    }

    /**
     * Null after loading unless set. Items point back to the run through
     * ProcessInstItem.getProcessId, not through this list.
     */
    public List<ProcessInstItem> getProcessInstItemList() {
        return processInstItemList;
    }

    /**
     * taskId, schedulingPacing and unit are not stored. This class neither interprets
     * schedulingPacing or unit nor checks that they are set together.
     */
    public String getTaskId() {
        return taskId;
    }

    public String getSchedulingPacing() {
        return schedulingPacing;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Null until the row is inserted, because the key comes from an IDENTITY column.
     */
    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessDefId(String processDefId) {
        this.processDefId = processDefId;
    }

    public void setAssetModelId(String assetModelId) {
        this.assetModelId = assetModelId;
    }

    public void setAssetModelName(String assetModelName) {
        this.assetModelName = assetModelName;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setBaseAssetId(String baseAssetId) {
        this.baseAssetId = baseAssetId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetNames(String assetNames) {
        this.assetNames = assetNames;
    }

    public void setProcessTemplate(String processTemplate) {
        this.processTemplate = processTemplate;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStautsDate(Date stautsDate) {
        this.stautsDate = stautsDate;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public void setProcessStatusDisplay(String processStatusDisplay) {
        this.processStatusDisplay = processStatusDisplay;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setProcessInstItemList(List<ProcessInstItem> processInstItemList) {
        this.processInstItemList = processInstItemList;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setSchedulingPacing(String schedulingPacing) {
        this.schedulingPacing = schedulingPacing;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Includes the nested item list, and each item prints its own output list through its
        // toString.
        return "ProcessInst(processId=" + this.getProcessId() + ", processName=" + this.getProcessName() + ", processDefId=" + this.getProcessDefId() + ", assetModelId=" + this.getAssetModelId() + ", assetModelName=" + this.getAssetModelName() + ", assetId=" + this.getAssetId() + ", baseAssetId=" + this.getBaseAssetId() + ", assetName=" + this.getAssetName() + ", assetNames=" + this.getAssetNames() + ", processTemplate=" + this.getProcessTemplate() + ", priority=" + this.getPriority() + ", stautsDate=" + this.getStautsDate() + ", processStatus=" + this.getProcessStatus() + ", processStatusDisplay=" + this.getProcessStatusDisplay() + ", remarks=" + this.getRemarks() + ", state=" + this.getState() + ", processInstItemList=" + this.getProcessInstItemList() + ", taskId=" + this.getTaskId() + ", schedulingPacing=" + this.getSchedulingPacing() + ", unit=" + this.getUnit() + ")";
    }
}
