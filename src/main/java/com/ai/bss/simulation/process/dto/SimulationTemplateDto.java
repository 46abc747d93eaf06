/*
 * Holds five simulation template settings, covering start and end time, scheduling pacing, unit
 * and data count, all as plain strings with no parsing or checks. They match the optional string
 * query parameters of the instance controller's template download.
 */
package com.ai.bss.simulation.process.dto;

import com.ai.abc.core.model.AbstractModel;

/**
 * No conversion happens here, so null or malformed values pass through the getters unchanged and
 * any parsing falls to whoever reads them.
 */
public class SimulationTemplateDto extends AbstractModel {
    private String startTime;
    private String endTime;
    private String schedulingPacing;
    private String unit;
    private String dataNum;

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getSchedulingPacing() {
        return this.schedulingPacing;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getDataNum() {
        return this.dataNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSchedulingPacing(String schedulingPacing) {
        this.schedulingPacing = schedulingPacing;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDataNum(String dataNum) {
        this.dataNum = dataNum;
    }

    /**
     * Prints each field as stored, so a missing value shows as null.
     */
    public String toString() {
        return "SimulationTemplateDto(startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", schedulingPacing=" + this.getSchedulingPacing() + ", unit=" + this.getUnit() + ", dataNum=" + this.getDataNum() + ")";
    }
}
