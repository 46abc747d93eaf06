package com.ai.bss.asset.spec.dto;

import com.ai.bss.resource.spec.dto.CharacteristicSpecDto;

import java.util.List;

/**
 * Stand-in for the platform's asset module: a terminal with its parent asset, its asset model and
 * that model's characteristics.
 */
public class TerminalAssetDto {
    private String resourceId;
    private String assetId;
    private String assetName;
    private String specId;
    private String specName;
    private String resourceName;
    private List<CharacteristicSpecDto> characteristicSpecDtoList;
    private List charTargetList;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public List<CharacteristicSpecDto> getCharacteristicSpecDtoList() {
        return characteristicSpecDtoList;
    }

    public void setCharacteristicSpecDtoList(List<CharacteristicSpecDto> characteristicSpecDtoList) {
        this.characteristicSpecDtoList = characteristicSpecDtoList;
    }

    public List getCharTargetList() {
        return charTargetList;
    }

    public void setCharTargetList(List charTargetList) {
        this.charTargetList = charTargetList;
    }
}
