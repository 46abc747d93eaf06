/*
 * Holds one node of a process definition as a JPA entity in table CB_PROCESS_DEF_ITEM. It is tied
 * to its definition through the String column PROCESS_DEF_ID and to an asset model through
 * ASSET_MODEL_ID. Its String key processDefItemId is the value that ProcessDefItemOutPut and
 * ProcessInstItem store in their own PROCESS_DEF_ITEM_ID columns. The output list, terminal list
 * and asset model name are @Transient, so callers fill them after loading and they are not saved.
 */
package com.ai.bss.simulation.process.model;

import com.ai.abc.jpa.model.AbstractEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

@Entity
@GenericGenerator(name = "jpa-uuid", strategy = "uuid")
@Table(name = "CB_PROCESS_DEF_ITEM")
public class ProcessDefItem extends AbstractEntity {
    private static final long serialVersionUID = 513927426965008100L;

    @Id
    @Column(name = "PROCESS_DEF_ITEM_ID")
    private String processDefItemId;
    /**
     * Kept as a String although ProcessDef's key is a Long, so matching it against
     * ProcessDef.getProcessDefId needs a conversion between the two types.
     */
    @Column(name = "PROCESS_DEF_ID")
    private String processDefId;
    @Column(name = "ASSET_MODEL_ID")
    private String assetModelId;

    /**
     * Display name for assetModelId. Callers set it, and it is not stored.
     */
    @Transient
    private String assetModelName;
    @Column(name = "PROCESS_DEF_ITEM_CODE")
    private String processDefItemCode;
    @Column(name = "PROCESS_DEF_ITEM_NAME")
    private String processDefItemName;
    @Column(name = "PROCESS_DEF_ITEM_TYPE")
    private String processDefItemType;
    @Column(name = "PRIORITY")
    private String priority;
    @Column(name = "REMARKS")
    private String remarks;
    @Column(name = "STATE")
    private String state;

    /**
     * 业务输出
     */
    @Transient
    List<ProcessDefItemOutPut> processDefItemOutPutList;

    /**
     * 终端
     */
    @Transient
    List terminalList;

    public String getProcessDefItemId() {
        return processDefItemId;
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

    public String getProcessDefItemCode() {
        return processDefItemCode;
    }

    public String getProcessDefItemName() {
        return processDefItemName;
    }

    public String getProcessDefItemType() {
        return processDefItemType;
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

    public List<ProcessDefItemOutPut> getProcessDefItemOutPutList() {
        return processDefItemOutPutList;
    }

    /**
     * A raw List whose element type is not fixed here, so code reading it must cast each element
     * itself.
     */
    public List getTerminalList() {
        return terminalList;
    }

    public void setProcessDefItemId(String processDefItemId) {
        this.processDefItemId = processDefItemId;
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

    public void setProcessDefItemCode(String processDefItemCode) {
        this.processDefItemCode = processDefItemCode;
    }

    public void setProcessDefItemName(String processDefItemName) {
        this.processDefItemName = processDefItemName;
    }

    public void setProcessDefItemType(String processDefItemType) {
        this.processDefItemType = processDefItemType;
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

    public void setProcessDefItemOutPutList(List<ProcessDefItemOutPut> processDefItemOutPutList) {
        this.processDefItemOutPutList = processDefItemOutPutList;
    }

    public void setTerminalList(List terminalList) {
        this.terminalList = terminalList;
    }

    @Override
    public String toString() {
        // The nested output and terminal lists are printed through their elements' toString, so
        // large lists make this string long.
        return "ProcessDefItem(processDefItemId=" + this.getProcessDefItemId() + ", processDefId=" + this.getProcessDefId() + ", assetModelId=" + this.getAssetModelId() + ", assetModelName=" + this.getAssetModelName() + ", processDefItemCode=" + this.getProcessDefItemCode() + ", processDefItemName=" + this.getProcessDefItemName() + ", processDefItemType=" + this.getProcessDefItemType() + ", priority=" + this.getPriority() + ", remarks=" + this.getRemarks() + ", state=" + this.getState() + ", processDefItemOutPutList=" + this.getProcessDefItemOutPutList() + ", terminalList=" + this.getTerminalList() + ")";
    }

}
