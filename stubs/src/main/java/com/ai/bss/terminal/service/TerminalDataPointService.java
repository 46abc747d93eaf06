/*
 * Answers data point queries with one parameterised SQL read through the injected JdbcTemplate,
 * mapping each row's columns onto TerminalCharDto properties by name.
 */
package com.ai.bss.terminal.service;

import com.ai.bss.terminal.dto.TerminalCharDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's terminal data point module, reading res_terminal_data_point.
 */
@Service
public class TerminalDataPointService {
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * The query's terminal's data points, only its task instance's when one is given, oldest first.
     */
    public List<TerminalCharDto> findTargetValue(TerminalCharDto terminalCharDto) {
        StringBuilder sql = new StringBuilder("select resource_id, task_instance_id, measure_target, calculate_target, static_target, event_time"
                + " from res_terminal_data_point where resource_id = ?");
        List<Object> params = new ArrayList<>();
        params.add(terminalCharDto.getResourceId());
        if (StringUtils.isNotEmpty(terminalCharDto.getTaskInstanceId())) {
            sql.append(" and task_instance_id = ?");
            params.add(terminalCharDto.getTaskInstanceId());
        }
        sql.append(" order by event_time, id");
        return jdbcTemplate.query(sql.toString(), new BeanPropertyRowMapper<>(TerminalCharDto.class), params.toArray());
    }
}
