/*
 * Holds one business process definition as a JPA entity. Its persisted fields map to table
 * CB_PROCESS_DEF, while the fields marked @Transient carry data that callers attach, and JPA
 * neither reads nor writes them. Nodes are linked only by value: ProcessDefItem stores the
 * definition key in its own PROCESS_DEF_ID column as a String, whereas the key here is a Long.
 * Callers must fill processDefItemList, startTime, endTime and processInstpCount themselves after
 * loading, and any value in them is dropped on save.
 */
package com.ai.bss.simulation.process.model;

import com.ai.abc.jpa.model.AbstractEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CB_PROCESS_DEF")
public class ProcessDef extends AbstractEntity {

    /**
     * Fixes the Java serialization form of the class. Changing it makes deserialization of
     * instances written with the old value fail.
     */
    private static final long serialVersionUID = 513927426965008100L;

    /**
     * 主键ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PROCESS_DEF_ID")
    private Long processDefId;
    /**
     * 业务编码
     */
    @Column(name = "PROCESS_DEF_CODE")
    private String processDefCode;
    /**
     * 业务名称
     */
    @Column(name = "PROCESS_DEF_NAME")
    private String processDefName;


    /**
     * 触发类型
     */
    @Column(name = "TRIGGER_TYPE")
    private String triggerType;
    /**
     * 触发条件
     */
    @Column(name = "TRIGGER_CONDITION")
    private String triggerCondition;
    /**
     * 业务配置
     */
    @Column(name = "PROCESS_CFG")
    private String processCfg;
    /**
     * 业务模板
     */
    @Column(name = "PROCESS_TEMPLATE")
    private String processTemplate;

    /**
     * 业务状态
     */
    @Column(name = "PROCESS_DEF_STATUS")
    private String processDefStatus;

    /**
     * 业务上下文
     */
    @Column(name = "PROCESS_CONTEXT")
    private String processContext;
    /**
     * 优先级
     */
    @Column(name = "PRIORITY")
    private String priority;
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
     * 类型图标链接URL
     */
    @Column(name = "ICON_URL")
    private String iconUrl;

    /**
     * 业务流程节点
     */
    @Transient
    List<ProcessDefItem> processDefItemList;

    /**
     * 开始时间
     */
    @Transient
    private String startTime;

    /**
     * 结束时间
     */
    @Transient
    private String endTime;

    /**
     * 业务实例数量
     */
    @Transient
    private Long processInstpCount;

    /**
     * Null until the entity is inserted, because the database assigns the key through an IDENTITY
     * column at insert time.
     */
    public Long getProcessDefId() {
        return processDefId;
    }

    public String getProcessDefCode() {
        return processDefCode;
    }

    public String getProcessDefName() {
        return processDefName;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public String getTriggerCondition() {
        return triggerCondition;
    }

    public String getProcessCfg() {
        return processCfg;
    }

    public String getProcessTemplate() {
        return processTemplate;
    }

    public String getProcessDefStatus() {
        return processDefStatus;
    }

    public String getProcessContext() {
        return processContext;
    }

    public String getPriority() {
        return priority;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getState() {
        return state;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns only what a caller set earlier. Loading the entity leaves it null, because the field
     * is transient and is not mapped to ProcessDefItem rows.
     */
    public List<ProcessDefItem> getProcessDefItemList() {
        return processDefItemList;
    }

    /**
     * startTime and endTime are plain strings with no format checked here, so any parsing or
     * comparison is left to the code that fills and reads them.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The count is attached by callers and is not computed by this class, so it stays null unless
     * set.
     */
    public Long getProcessInstpCount() {
        return processInstpCount;
    }

    public void setProcessDefId(Long processDefId) {
        this.processDefId = processDefId;
    }

    public void setProcessDefCode(String processDefCode) {
        this.processDefCode = processDefCode;
    }

    public void setProcessDefName(String processDefName) {
        this.processDefName = processDefName;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setTriggerCondition(String triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public void setProcessCfg(String processCfg) {
        this.processCfg = processCfg;
    }

    public void setProcessTemplate(String processTemplate) {
        this.processTemplate = processTemplate;
    }

    public void setProcessDefStatus(String processDefStatus) {
        this.processDefStatus = processDefStatus;
    }

    public void setProcessContext(String processContext) {
        this.processContext = processContext;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Stores the given list reference as it is, so later changes made to that list show through
     * this entity.
     */
    public void setProcessDefItemList(List<ProcessDefItem> processDefItemList) {
        this.processDefItemList = processDefItemList;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setProcessInstpCount(Long processInstpCount) {
        this.processInstpCount = processInstpCount;
    }

    @Override
    public String toString() {
        // Builds the text from the getters, so processDefItemList is printed through each
        // ProcessDefItem's own toString, which in turn prints its output list. A null list prints
        // as "null".
        return "ProcessDef(processDefId=" + this.getProcessDefId() + ", processDefCode=" + this.getProcessDefCode() + ", processDefName=" + this.getProcessDefName() + ", triggerType=" + this.getTriggerType() + ", triggerCondition=" + this.getTriggerCondition() + ", processCfg=" + this.getProcessCfg() + ", processTemplate=" + this.getProcessTemplate() + ", processDefStatus=" + this.getProcessDefStatus() + ", processContext=" + this.getProcessContext() + ", priority=" + this.getPriority() + ", remarks=" + this.getRemarks() + ", state=" + this.getState() + ", iconUrl=" + this.getIconUrl() + ", processDefItemList=" + this.getProcessDefItemList() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", processInstpCount=" + this.getProcessInstpCount() + ")";
    }
}
