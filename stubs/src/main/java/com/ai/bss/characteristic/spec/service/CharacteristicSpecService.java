package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's characteristic spec module, reading cb_char_spec.
 */
@Service
public class CharacteristicSpecService {
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Null when there is no such characteristic.
     */
    public CharacteristicSpec acquireCharacteristicSpec(Long charSpecId) {
        return DataAccessUtils.singleResult(jdbcTemplate.query(
                "select char_spec_id, char_spec_code, char_spec_name, char_spec_type from cb_char_spec where char_spec_id = ?",
                new BeanPropertyRowMapper<>(CharacteristicSpec.class), charSpecId));
    }
}
