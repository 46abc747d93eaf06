package com.ai.bss.terminal.dto;

/**
 * Stand-in for the platform's terminal module: a data point of a terminal. Each target is a JSON
 * object of characteristic code to value; eventTime is epoch milliseconds.
 */
public class TerminalCharDto {
    private String resourceId;
    private String taskInstanceId;
    private String measureTarget;
    private String calculateTarget;
    private String staticTarget;
    private String eventTime;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public String getMeasureTarget() {
        return measureTarget;
    }

    public void setMeasureTarget(String measureTarget) {
        this.measureTarget = measureTarget;
    }

    public String getCalculateTarget() {
        return calculateTarget;
    }

    public void setCalculateTarget(String calculateTarget) {
        this.calculateTarget = calculateTarget;
    }

    public String getStaticTarget() {
        return staticTarget;
    }

    public void setStaticTarget(String staticTarget) {
        this.staticTarget = staticTarget;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }
}
