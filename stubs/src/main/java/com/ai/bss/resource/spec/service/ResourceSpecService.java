package com.ai.bss.resource.spec.service;

import com.ai.bss.resource.spec.model.ResourceSpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's resource spec module, reading cb_spec.
 */
@Service
public class ResourceSpecService {
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Null when there is no such asset model.
     */
    public ResourceSpec findResourceSpecSimpleBySpecId(Long specId) {
        return DataAccessUtils.singleResult(jdbcTemplate.query("select spec_id, spec_name from cb_spec where spec_id = ?",
                new BeanPropertyRowMapper<>(ResourceSpec.class), specId));
    }
}
