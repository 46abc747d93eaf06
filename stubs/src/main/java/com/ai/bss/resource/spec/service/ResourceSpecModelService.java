package com.ai.bss.resource.spec.service;

import com.ai.bss.resource.spec.dto.CharacteristicSpecDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's resource spec module: the characteristics of an asset model, read
 * from cb_char_spec.
 */
@Service
public class ResourceSpecModelService {
    @Autowired
    JdbcTemplate jdbcTemplate;

    public List<CharacteristicSpecDto> findBusinessSpecCharacteristicUseList(CharacteristicSpecDto characteristicSpecDto) {
        return jdbcTemplate.query("select spec_id, char_spec_id, char_spec_code, char_spec_name, char_spec_type from cb_char_spec"
                        + " where spec_id = ? order by char_spec_id",
                new BeanPropertyRowMapper<>(CharacteristicSpecDto.class), characteristicSpecDto.getSpecId());
    }
}
