package com.ai.abc.jpa.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.CreationTimestamp;

/**
 * Stand-in for the platform's base of JPA entities: the region of a row and the time it was first
 * inserted.
 */
@MappedSuperclass
public abstract class AbstractEntity implements Serializable {
    @Column(name = "REGION_ID")
    private String regionId;

    @CreationTimestamp
    @Column(name = "CREATE_DATE", updatable = false)
    private Date createDate;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
