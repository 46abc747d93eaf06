/*
 * Describes one output characteristic of a process definition node as a JPA entity in
 * CB_PROCESS_DEF_ITEM_OUTPUT. It is linked to its node through PROCESS_DEF_ITEM_ID, a String that
 * matches ProcessDefItem's String key. Only the spec id and code are stored, and the value, name
 * and event time are @Transient fields that callers fill. ProcessInstItem also holds lists of this
 * type, so these transient fields can carry per-instance values there.
 */
package com.ai.bss.simulation.process.model;

import com.ai.abc.jpa.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CB_PROCESS_DEF_ITEM_OUTPUT")
public class ProcessDefItemOutPut extends AbstractEntity {

    private static final long serialVersionUID = 513927426965008100L;

    /**
     * Null until the row is inserted, since the key comes from an IDENTITY column.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "OUTPUT_ID")
    private Long outPutId;

    @Column(name = "PROCESS_DEF_ITEM_ID")
    private String processDefItemId;
    /**
     * chaSpecId and chaSpecCode are the only stored references to the characteristic. charSpecName
     * is not persisted, so it must be set again after each load if it is needed.
     */
    @Column(name = "CHA_SPEC_ID")
    private String chaSpecId;
    @Column(name = "CHA_SPEC_CODE")
    private String chaSpecCode;
    @Column(name = "PRIORITY")
    private String priority;
    @Column(name = "REMARKS")
    private String remarks;
    @Column(name = "STATE")
    private String state;
    /**
     * Not mapped to any column, so a value set here is lost once the entity is saved and reloaded.
     */
    @Transient
    private String charSpecValue;
    @Transient
    private String charSpecName;
    /**
     * A plain string with no format enforced by this class.
     */
    @Transient
    private String eventTime;

    public Long getOutPutId() {
        return outPutId;
    }

    public String getProcessDefItemId() {
        return processDefItemId;
    }

    public String getChaSpecId() {
        return chaSpecId;
    }

    public String getChaSpecCode() {
        return chaSpecCode;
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

    public String getCharSpecValue() {
        return charSpecValue;
    }

    public String getCharSpecName() {
        return charSpecName;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setOutPutId(Long outPutId) {
        this.outPutId = outPutId;
    }

    public void setProcessDefItemId(String processDefItemId) {
        this.processDefItemId = processDefItemId;
    }

    public void setChaSpecId(String chaSpecId) {
        this.chaSpecId = chaSpecId;
    }

    public void setChaSpecCode(String chaSpecCode) {
        this.chaSpecCode = chaSpecCode;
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

    public void setCharSpecValue(String charSpecValue) {
        this.charSpecValue = charSpecValue;
    }

    public void setCharSpecName(String charSpecName) {
        this.charSpecName = charSpecName;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public String toString() {
        // Prints all fields, transient ones included, in declaration order.
        return "ProcessDefItemOutPut(outPutId=" + this.getOutPutId() + ", processDefItemId=" + this.getProcessDefItemId() + ", chaSpecId=" + this.getChaSpecId() + ", chaSpecCode=" + this.getChaSpecCode() + ", priority=" + this.getPriority() + ", remarks=" + this.getRemarks() + ", state=" + this.getState() + ", charSpecValue=" + this.getCharSpecValue() + ", charSpecName=" + this.getCharSpecName() + ", eventTime=" + this.getEventTime() + ")";
    }
}
