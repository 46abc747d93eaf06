package com.ai.bss.characteristic.spec.model;

/**
 * Stand-in for the platform's characteristic spec module: one row of cb_char_spec.
 */
public class CharacteristicSpec {
    private Long charSpecId;
    private String charSpecCode;
    private String charSpecName;
    private String charSpecType;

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
