package com.ai.bss.simulation.process.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.simulation.process.model.ProdSchedlingJobs;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Scheduling tasks, identified by a Long taskId. Only deletion declares
 * rollbackFor=Exception.class, so checked exceptions also roll it back; no other method declares a
 * transaction here.
 */
public interface ProdSchedlingJobsService {
	/**
	 * 保存排期任务
	 * @param prodSchedlingJobs
	 * @return
	 */
	public ProdSchedlingJobs saveProdSchedlingJobs(ProdSchedlingJobs prodSchedlingJobs);
	/**
	 * 修改排期任务
	 * @param prodSchedlingJobs
	 * @return
	 */
	public ProdSchedlingJobs updateProdSchedlingJobs(ProdSchedlingJobs prodSchedlingJobs);
	/**
	 * 删除排期任务
	 * @param prodSchedlingJobs
	 */
	@Transactional(rollbackFor=Exception.class)
	public void deleteProdSchedlingJobs(ProdSchedlingJobs prodSchedlingJobs);
	/**
	 * 查询排期任务列表
	 * @param prodSchedlingJobs
	 * @return
	 */
	public List<ProdSchedlingJobs> findProdSchedlingJobsList(ProdSchedlingJobs prodSchedlingJobs);
	/**
	 * 查询排期任务列表(分页)
	 * @param pageInfo
	 * @return
	 */
	public List<ProdSchedlingJobs> findProdSchedlingJobsListForPage(ProdSchedlingJobs prodSchedlingJobs,PageInfo pageInfo);
	/**
	 * 根据ID查询排期任务列表
	 * @param prodSchedlingJobs
	 * @return
	 */
	public ProdSchedlingJobs findProdSchedlingJobsByProdSchedlingJobsId(ProdSchedlingJobs prodSchedlingJobs);
	/**
	 * 根据任务Id查询排期任务列表
	 * @param taskId
	 * @return
	 */
	public ProdSchedlingJobs findProdSchedlingJobsListByTaskId(Long taskId);
}
