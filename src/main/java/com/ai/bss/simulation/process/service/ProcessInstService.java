package com.ai.bss.simulation.process.service;

import com.ai.bss.asset.spec.dto.TerminalAssetDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.simulation.process.dto.ProcessInstDto;
import com.ai.bss.simulation.process.model.ProcessDefItem;
import com.ai.bss.simulation.process.model.ProcessInst;
import com.ai.bss.simulation.process.model.ProcessInstItem;
import com.ai.bss.simulation.process.model.ProdSchedlingJobs;
import com.ai.bss.terminal.dto.TerminalRelationSceneDto;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.transaction.annotation.Transactional;

/**
 * Service for process instances, their items, scheduling pace, related assets and template
 * download. Id types are mixed: item and instance lookups take Long, while
 * downloadSimulationTemplate takes every id as a String. Only deleteProcessInst declares
 * rollbackFor=Exception.class, so a checked exception also rolls back that deletion.
 * downloadSimulationTemplate returns nothing and delivers its result through the given
 * HttpServletResponse.
 */
public interface ProcessInstService {

	/**
	 * 创建流程实例
     *
     * @param processInst
     * @return
     */
    public ProcessInst saveProcessInst(ProcessInst processInst);
    /**
     * 修改流程实例
     *
     * @param processInst
     * @return
     */
    public ProcessInst updateProcessInst(ProcessInst processInst);
    /**
     * 流程实例复制激活
     * @return
     */
    public ProcessInst activateProcessInst(ProcessInst processInst);
    /**
     * 修改流程实例排期
     * @param prodSchedlingJobs
     * @return
     */
    public void updateProcessInstSchedulingPacing(ProdSchedlingJobs prodSchedlingJobs);
    /**
     * 删除流程实例
     *
     * @param processInst
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteProcessInst(ProcessInst processInst);
    /**
     * 查询流程实例列表（分页）
     *
     * @param pageInfo
     * @return
     */
    public List<ProcessInst> findProcessInstListForPage(ProcessInst processInst, PageInfo pageInfo);
    /**
     * 根据流程实例Id查询流程实例列表
     *
     * @param processInstDto
     * @return
     */
    public ProcessInstDto findProcessInstByProcessInstId(ProcessInstDto processInstDto);
    /**
     * 根据流程实例Id查询流程实例并包含流程实例节点和属性列表
     *
     * @param processInstDto
     * @return
     */
    public ProcessInstDto findProcessInstNodeAndOutPutListByProcessInstId(ProcessInstDto processInstDto);
    /**
     * 根据流程模版ID查询节点项目列表包含子资产
     *
     * @param processInstDto
     */
    public List<ProcessDefItem> findProcessNodeAssetByProcessDefId(ProcessInstDto processInstDto);
    /**
     * 流程实例ProcessInstId查询子资产列表
     *
     * @param processInstDto
     * @return
     */
    public List<TerminalAssetDto> findProcessInstAssetByProcessId(ProcessInstDto processInstDto);
    /**
     * 流程实例ProcessInstId查询子资产树形图
     *
     * @param processInstDto
     * @return
     */
    public List<TerminalRelationSceneDto> findProcessInstAssetTreeByProcessId(ProcessInstDto processInstDto);
    /**
     * 流程实例ProcessInstId对应属性值
     *
     * @param processInstDto
     * @return
     */
    public ProcessInst findProcessInstCharValue(ProcessInstDto processInstDto);
    /**
     * 流程实例ProcessInstId无参数对应属性值
     *
     * @param processInstDto
     * @return
     */
    public Map findProcessInstCharValueForScope(ProcessInstDto processInstDto);
    /**
     * 根据ProcessItemId查询流程实例子属性
     *
     * @param processItemId
     * @return
     */
    public ProcessInstItem findProcessInstItemByProcessItemId(Long processItemId);
    /**
     * 根据ProcessId查询流程实例属性
     * @param processId
     * @return
     */
	public ProcessInst findProcessInstByProcessId(Long processId);
	/**
     * 根据ProcessId查询流程实例子属性列表
     * @param processInstItem
     * @return
     */
	public List<ProcessInstItem> findProcessInstItemListByProcessInstId(ProcessInstItem processInstItem);
	/**
     * 根据ProcessId查询流程实例子属性列表
     * @param processId
     * @return
     */
	public List<ProcessInstItem> findProcessInstItemListByProcessInstId(Long processId);
	/**
	 * 下载模拟器模板
	 * @param processId 流程实例Id
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param schedulingPacing 仿真频率
	 * @param unit 频率单位
	 * @param dataNum 数据条数
	 * @param response HttpServletResponse
	 */
    public void downloadSimulationTemplate(final String processId,final String startTime,final String endTime,
    		final String schedulingPacing,final String unit,final String dataNum,final HttpServletResponse response);
    
	/**
	 * Paged like findProcessInstListForPage: a query instance plus a PageInfo.
	 */
	public List<ProcessInst> findProcessInstListByAssetId(ProcessInst processInst, PageInfo pageInfo);
}
