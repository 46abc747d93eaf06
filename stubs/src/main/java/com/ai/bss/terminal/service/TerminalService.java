package com.ai.bss.terminal.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.dto.TerminalDto;
import com.ai.bss.terminal.model.Terminal;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's terminal module, reading res_terminal and cb_spec.
 */
@Service
public class TerminalService {
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Null when there is no such terminal.
     */
    public Terminal findTerminalSimpleByResoureId(String resourceId) {
        return DataAccessUtils.singleResult(jdbcTemplate.query("select resource_id, resource_name from res_terminal where resource_id = ?",
                new BeanPropertyRowMapper<>(Terminal.class), resourceId));
    }

    /**
     * The valid terminals of the query's asset model, and of its asset catalog when one is given.
     */
    public List<TerminalDto> findTerminalSimpleList(TerminalDto terminalDto) {
        return findTerminals(terminalDto, false, null);
    }

    /**
     * As findTerminalSimpleList, limited to the query's asset and the terminals below it. A null
     * PageInfo gives all rows.
     */
    public List<TerminalDto> findAssetList(TerminalDto terminalDto, PageInfo pageInfo) {
        return findTerminals(terminalDto, true, pageInfo);
    }

    private List<TerminalDto> findTerminals(TerminalDto terminalDto, boolean belowAsset, PageInfo pageInfo) {
        StringBuilder sql = new StringBuilder("select rt.resource_id, rt.resource_name, rt.spec_id, cs.spec_name, rt.asset_catalog_id"
                + " from res_terminal rt left join cb_spec cs on cs.spec_id = rt.spec_id where rt.data_status = 1 and rt.spec_id = ?");
        List<Object> params = new ArrayList<>();
        params.add(terminalDto.getSpecId());
        if (StringUtils.isNotEmpty(terminalDto.getAssetCatalogId())) {
            sql.append(" and rt.asset_catalog_id = ?");
            params.add(terminalDto.getAssetCatalogId());
        }
        if (belowAsset) {
            sql.append(" and find_in_set(?, rt.resource_full_id)");
            params.add(terminalDto.getResourceId());
        }
        sql.append(" order by rt.resource_id");
        if (pageInfo != null) {
            sql.append(" limit ? offset ?");
            params.add(pageInfo.getPageSize());
            params.add(pageInfo.getPageNumber() * pageInfo.getPageSize());
        }
        return jdbcTemplate.query(sql.toString(), new BeanPropertyRowMapper<>(TerminalDto.class), params.toArray());
    }
}
