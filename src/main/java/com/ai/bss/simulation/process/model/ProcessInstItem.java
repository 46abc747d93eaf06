/*
 * Records one node of a process run as a JPA entity in CB_PROCESS_INST_ITEM. It joins a run and a
 * definition node by value: PROCESS_ID holds the Long key of ProcessInst, and PROCESS_DEF_ITEM_ID
 * holds the String key of ProcessDefItem. The asset model and asset are stored by id only. Their
 * names, the node code and the output list are @Transient fields that callers attach after
 * loading.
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
@Table(name = "CB_PROCESS_INST_ITEM")
public class ProcessInstItem extends AbstractEntity {

    /**
     * 主键ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PROCESS_ITEM_ID")
    private Long processItemId;

    /**
     * 业务流程节点配置ID
     */
    @Column(name = "PROCESS_DEF_ITEM_ID")
    private String processDefItemId;

    /**
     * A copy of the node's code held only in memory, since the stored link to the node is
     * processDefItemId.
     */
    @Transient
    private String processDefItemCode;

    /**
     * 业务实例ID
     */
    @Column(name = "PROCESS_ID")
    private Long processId;

    /**
     * 资产模型ID
     */
    @Column(name = "ASSET_MODEL_ID")
    private String assetModelId;

    /**
     * Not stored, and it matches assetModelId only if a caller sets both.
     */
    @Transient
    private String assetModelName;

    /**
     * 资产ID
     */
    @Column(name = "ASSET_ID")
    private String assetId;


    /**
     * Display name for assetId, not persisted.
     */
    @Transient
    private String assetName;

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
     * 业务输出
     */
    @Transient
    List<ProcessDefItemOutPut> processDefItemOutPutList;

    /**
     * Null until inserted, since the key comes from an IDENTITY column.
     */
    public Long getProcessItemId() {
        return processItemId;
    }

    public String getProcessDefItemId() {
        return processDefItemId;
    }

    public String getProcessDefItemCode() {
        return processDefItemCode;
    }

    /**
     * A Long, the same type as ProcessInst's key, so it compares directly with
     * ProcessInst.getProcessId. By contrast, processDefItemId is a String.
     */
    public Long getProcessId() {
        return processId;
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

    public String getAssetName() {
        return assetName;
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

    /**
     * Holds ProcessDefItemOutPut objects whose transient charSpecValue and eventTime fields can
     * carry this item's values. It is null unless set.
     */
    public List<ProcessDefItemOutPut> getProcessDefItemOutPutList() {
        return processDefItemOutPutList;
    }

    public void setProcessItemId(Long processItemId) {
        this.processItemId = processItemId;
    }

    public void setProcessDefItemId(String processDefItemId) {
        this.processDefItemId = processDefItemId;
    }

    public void setProcessDefItemCode(String processDefItemCode) {
        this.processDefItemCode = processDefItemCode;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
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

    public void setAssetName(String assetName) {
        this.assetName = assetName;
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

    /**
     * Keeps the list reference as given, without copying it.
     */
    public void setProcessDefItemOutPutList(List<ProcessDefItemOutPut> processDefItemOutPutList) {
        this.processDefItemOutPutList = processDefItemOutPutList;
    }

    @Override
    public String toString() {
        // Prints every field, including the nested output list through each output's toString.
        return "ProcessInstItem(processItemId=" + this.getProcessItemId() + ", processDefItemId=" + this.getProcessDefItemId() + ", processDefItemCode=" + this.getProcessDefItemCode() + ", processId=" + this.getProcessId() + ", assetModelId=" + this.getAssetModelId() + ", assetModelName=" + this.getAssetModelName() + ", assetId=" + this.getAssetId() + ", assetName=" + this.getAssetName() + ", priority=" + this.getPriority() + ", remarks=" + this.getRemarks() + ", state=" + this.getState() + ", processDefItemOutPutList=" + this.getProcessDefItemOutPutList() + ")";
    }
}
