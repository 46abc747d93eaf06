package com.ai.bss.resource.spec.dto;

/**
 * Stand-in for the platform's resource spec module: a characteristic of an asset model.
 */
public class CharacteristicSpecDto {
    private Long specId;
    private Long charSpecId;
    private String charSpecCode;
    private String charSpecName;
    private String charSpecType;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public Long getCharSpecId() {
        return charSpecId;
    }

    public void setCharSpecId(Long charSpecId) {
        this.charSpecId = charSpecId;
    }

    public String getCharSpecCode() {
        return charSpecCode;
    }

    public void setCharSpecCode(String charSpecCode) {
        this.charSpecCode = charSpecCode;
    }

    public String getCharSpecName() {
        return charSpecName;
    }

    public void setCharSpecName(String charSpecName) {
        this.charSpecName = charSpecName;
    }

    public String getCharSpecType() {
        return charSpecType;
    }

    public void setCharSpecType(String charSpecType) {
        this.charSpecType = charSpecType;
    }
}
