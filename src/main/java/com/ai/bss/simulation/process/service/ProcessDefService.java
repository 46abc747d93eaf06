package com.ai.bss.simulation.process.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.simulation.process.model.ProcessDef;
import com.ai.bss.simulation.process.model.ProcessDefItem;
import com.ai.bss.simulation.process.model.ProcessDefItemOutPut;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Service for process definitions, their node items (ProcessDefItem) and item outputs
 * (ProcessDefItemOutPut). Several lookups are overloaded to take either the model object or a bare
 * id. Only deleteProcessDef declares rollbackFor=Exception.class, so checked exceptions roll it
 * back as well as runtime ones.
 */
public interface ProcessDefService {
	/**
	 * 保存流程定义
	 * @param processDef
	 * @return
	 */
	public ProcessDef saveProcessDef(ProcessDef processDef);
	/**
	 * 修改流程定义
	 * @param processDef
	 * @return
	 */
	public void updateProcessDef(ProcessDef processDef);
	/**
	 * 删除流程定义
	 * @param processDef
	 */
	@Transactional(rollbackFor=Exception.class)
	public void deleteProcessDef(ProcessDef processDef);
	/**
	 * 查询流程定义的列表(分页)
	 * @param pageInfo
	 * @return
	 */
	public List<ProcessDef> findProcessDefForPage(ProcessDef processDef,PageInfo pageInfo);
	/**
	 * 根据Id进行模糊查询流程定义
	 * @param processDef
	 * @return
	 */
	public ProcessDef findProcessDefByProcessDefId(ProcessDef processDef);
	/**
	 * 根据流程定义Id查询流程定义并包含流程节点和属性列表
	 * @param processDefId
	 * @return
	 */
	public ProcessDef findProcessDefNodeAndAttributeByProcessDefId(Long processDefId);
	/**
	 * 根据流程定义Id查询流程定义
	 * @param processDefId
	 * @return
	 */
	public ProcessDef findProcessDefByProcessDefId(Long processDefId);
	/**
	 * 保存流程定义节点项目
	 * @param processDefItem
	 * @return
	 */
	public ProcessDefItem saveProcessDefItem(ProcessDefItem processDefItem);
	/**
	 * 删除流程定义节点项目
	 * @param processDefItem
	 */
	public void deleteProcessDefItem(ProcessDefItem processDefItem);
	/**
	 * 查询流程定义节点项目列表
	 * @param processDefItem
	 */
	public List<ProcessDefItem> findProcessDefItemList(ProcessDefItem processDefItem);
	/**
	 * 根据流程定义节点项目Id查询流程定义节点项目
	 * @param processDefItem
	 */
	public ProcessDefItem findProcessDefItemByProcessDefItemId(ProcessDefItem processDefItem);
	
	/**
	 * Overload keyed directly by the item id as a String, while its sibling takes a
	 * ProcessDefItem. Definition lookups above take Long ids, but item lookups use String ids.
	 */
	public ProcessDefItem findProcessDefItemByProcessDefItemId(String processDefItemId);
	/**
	 * 根据流程定义模板Id查询流程定义节点项目列表
	 * @param processDefId
	 * @return 
	 */
	public List<ProcessDefItem> findProcessDefItemByProcessDefId(String processDefId);
	/**
	 * 保存流程定义属性
	 * @param processDefItemOutPut
	 * @return
	 */
	public ProcessDefItemOutPut saveProcessDefItemOutPut(ProcessDefItemOutPut processDefItemOutPut);
	/**
	 * 删除流程定义属性
	 * @param processDefItemOutPut
	 */
	public void deleteProcessDefItemOutPut(ProcessDefItemOutPut processDefItemOutPut);
	/**
	 * 查询流程定义属性列表
	 * @param processDefItemOutPut
	 * @return
	 */
	public List<ProcessDefItemOutPut> findProcessDefItemOutPutList(ProcessDefItemOutPut processDefItemOutPut);
	/**
	 * 根据OutPutId查询流程定义属性
	 * @param processDefItemOutPut
	 * @return
	 */
	public ProcessDefItemOutPut findProcessDefItemOutPutByOutPutId(ProcessDefItemOutPut processDefItemOutPut);
	/**
	 * 根据流程定义属性OutPutId查询流程定义属性
	 * @param outPutId
	 * @return
	 */
	public ProcessDefItemOutPut findProcessDefItemOutPutByOutPutId(Long outPutId);
	/**
	 * 根据processDefItemId查询输出项列表
	 * @param processDefItemId
	 * @return
	 */
	public List<ProcessDefItemOutPut> findProcessDefItemOutPutByProcessDefItemId(String processDefItemId);
}
