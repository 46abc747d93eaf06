/*
 * Carries process instance data between HTTP clients and the service layer; the instance
 * controller binds several request bodies to it and returns it from the details lookup. It is a
 * mutable bean with a getter and setter for every field and a toString that lists them all. Most
 * identifiers are strings, while processId is a Long. The one date field has a fixed JSON text
 * format and zone, so its value on the wire depends on that setting rather than on the server's
 * default zone.
 */
package com.ai.bss.simulation.process.dto;

import com.ai.abc.core.model.AbstractModel;
import com.ai.bss.simulation.process.model.ProcessInstItem;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;
import java.util.List;

/**
 * Extends AbstractModel, so any behaviour or fields that base class adds come with every instance
 * of this DTO.
 */
public class ProcessInstDto extends AbstractModel {

    //公共数据
    private Long processId; //进行ID
    private String taskInstanceId;  //任务id
    private String assetCatalogId; //资产目录ID
    private String processName; //进行名称
    private String processDefId; //进行定义
    private String assetId;//资产ID
    private String assetModelId;//资产类型
    private String processTemplate;  //进行模板
    private String priority; //优先级
    /**
     * Jackson writes and parses this date as a year-month-day hour:minute:second string in GMT+8,
     * so an instant at midnight UTC appears with hour 08, and an incoming string is read as GMT+8
     * time.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date stautsDate; //状态记录开始时间
    private String processStatus; //进行状态
    private String remarks; //备注
    private String state; //通用状态
    /**
     * Holds instance items directly, not IDs, so a serialized DTO nests the full item objects.
     */
    private List<ProcessInstItem> processInstItemList; //进行节点资产

    public Long getProcessId() {
        return this.processId;
    }

    public String getTaskInstanceId() {
        return this.taskInstanceId;
    }

    public String getAssetCatalogId() {
        return this.assetCatalogId;
    }

    public String getProcessName() {
        return this.processName;
    }

    public String getProcessDefId() {
        return this.processDefId;
    }

    public String getAssetId() {
        return this.assetId;
    }

    public String getAssetModelId() {
        return this.assetModelId;
    }

    public String getProcessTemplate() {
        return this.processTemplate;
    }

    public String getPriority() {
        return this.priority;
    }

    public Date getStautsDate() {
        return this.stautsDate;
    }

    public String getProcessStatus() {
        return this.processStatus;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getState() {
        return this.state;
    }

    public List<ProcessInstItem> getProcessInstItemList() {
        return this.processInstItemList;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public void setAssetCatalogId(String assetCatalogId) {
        this.assetCatalogId = assetCatalogId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessDefId(String processDefId) {
        this.processDefId = processDefId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetModelId(String assetModelId) {
        this.assetModelId = assetModelId;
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

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through this DTO,
     * and the getter hands out the same list.
     */
    public void setProcessInstItemList(List<ProcessInstItem> processInstItemList) {
        this.processInstItemList = processInstItemList;
    }

    /**
     * The items print through their own toString, so output grows with the item count, and
     * stautsDate prints via Date.toString in the JVM default zone rather than the JSON pattern.
     */
    public String toString() {
        return "ProcessInstDto(processId=" + this.getProcessId() + ", taskInstanceId=" + this.getTaskInstanceId() + ", assetCatalogId=" + this.getAssetCatalogId() + ", processName=" + this.getProcessName() + ", processDefId=" + this.getProcessDefId() + ", assetId=" + this.getAssetId() + ", assetModelId=" + this.getAssetModelId() + ", processTemplate=" + this.getProcessTemplate() + ", priority=" + this.getPriority() + ", stautsDate=" + this.getStautsDate() + ", processStatus=" + this.getProcessStatus() + ", remarks=" + this.getRemarks() + ", state=" + this.getState() + ", processInstItemList=" + this.getProcessInstItemList() + ")";
    }
}
