/*
 * Manages simulation process instances: it creates, edits, activates and deletes an instance with
 * its item rows, and builds read views that join in template text, asset names, scheduling jobs
 * and characteristic values. Instance headers and items are saved separately through two
 * repositories, and saved rows carry the region id taken from SessionUtils. Saving or activating
 * an instance also creates a default scheduling job through ProdSchedlingJobsService when none
 * exists for that process. Reads start from findProcessInstByProcessId and the
 * findProcessInstItemListByProcessInstId helpers, which many methods share, then enrich entities
 * in place with names from ResourceSpecService and TerminalService. Two asset queries run native
 * SQL through the EntityManager and map rows to DTOs by column alias, and the export path reuses
 * the node-and-output lookup to build a spreadsheet header.
 */
package com.ai.bss.simulation.process.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.asset.spec.dto.TerminalAssetDto;
import com.ai.bss.asset.spec.service.AssetServer;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.DateUtils;
import com.ai.bss.infrastructure.util.ExportExcelUtils;
import com.ai.bss.resource.spec.dto.CharacteristicSpecDto;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.service.ResourceSpecModelService;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.simulation.process.dto.ProcessInstDto;
import com.ai.bss.simulation.process.model.ProcessDef;
import com.ai.bss.simulation.process.model.ProcessDefItem;
import com.ai.bss.simulation.process.model.ProcessDefItemOutPut;
import com.ai.bss.simulation.process.model.ProcessInst;
import com.ai.bss.simulation.process.model.ProcessInstItem;
import com.ai.bss.simulation.process.model.ProdSchedlingJobs;
import com.ai.bss.simulation.process.repository.ProcessInstItemRepository;
import com.ai.bss.simulation.process.repository.ProcessInstRepository;
import com.ai.bss.simulation.process.service.ProcessDefService;
import com.ai.bss.simulation.process.service.ProcessInstService;
import com.ai.bss.simulation.process.service.ProdSchedlingJobsService;
import com.ai.bss.simulation.process.utils.SessionUtils;
import com.ai.bss.terminal.dto.TerminalCharDto;
import com.ai.bss.terminal.dto.TerminalDto;
import com.ai.bss.terminal.dto.TerminalRelationSceneDto;
import com.ai.bss.terminal.model.Terminal;
import com.ai.bss.terminal.service.TerminalDataPointService;
import com.ai.bss.terminal.service.TerminalService;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 仿真流程实例service实现
 */
@Service
public class ProcessInstServiceImpl implements ProcessInstService {
	private static final Logger log = LoggerFactory.getLogger(ProcessInstServiceImpl.class);
	/**
	 * Repositories for instance headers and their item rows; items point to their instance through
	 * processId, so the methods here save or delete the two kinds of row separately.
	 */
	@Autowired
	ProcessInstRepository processInstRepository;
	@Autowired
	ProcessInstItemRepository processInstItemRepository;
	@Autowired
	ProcessDefService processDefService;
	@Autowired
	TerminalDataPointService terminalDataPointService;
	@Autowired
	ProdSchedlingJobsService prodSchedlingJobsService;
	@Autowired
	ResourceSpecService resourceSpecService;
	@Autowired
	ResourceSpecModelService resourceSpecModelService;
	@Autowired
	TerminalService terminalService;
	@Autowired
	AssetServer assetServer;

	/**
	 * Used for the two native SQL queries in this class, whose rows are mapped to DTOs by column
	 * alias.
	 */
	@Autowired
	private EntityManager entityManager;

	/**
	 * 编辑仿真流程实例
	 *
	 * @param processInst 仿真流程实例DTO
	 * @return 仿真流程实例
	 */
	@Override
	public ProcessInst updateProcessInst(ProcessInst processInst) {
		// Edits by merging: the stored instance is loaded, and each incoming text field replaces
		// the stored one only when it is non-empty, so a caller can send just the fields it
		// changes. The template text is always refreshed from the chosen definition, and the
		// region is always reset to the session region.
		if (processInst == null || processInst.getProcessId() == null) {
			throw new BaseException("请选择需要编辑的流程！");
		}

		String regionId = SessionUtils.getRegionId();
		processInst.setRegionId(regionId);
		List<ProcessInstItem> processInstItemList = processInst.getProcessInstItemList();

		ProcessInst processInstOld = findProcessInstByProcessId(processInst.getProcessId());
		if (processInstOld == null) {
			throw new BaseException("请选择需要编辑的流程！");
		}

		// An empty processDefId keeps the stored one; either way the id must parse as a long,
		// otherwise Long.parseLong throws before anything is saved.
		String processDefId = StringUtils.isEmpty(processInst.getProcessDefId()) ?
				processInstOld.getProcessDefId() : processInst.getProcessDefId();
		ProcessDef processDef = processDefService.findProcessDefByProcessDefId(Long.parseLong(processDefId));
		if (processDef == null) {
			throw new BaseException("流程模板不存在！");
		}
		// processName is not among the merged fields, so it keeps its stored value on edit.
		processInstOld.setAssetId(StringUtils.isEmpty(processInst.getAssetId()) ?
				processInstOld.getAssetId() : processInst.getAssetId());
		processInstOld.setProcessStatus(StringUtils.isEmpty(processInst.getProcessStatus()) ?
				processInstOld.getProcessStatus() : processInst.getProcessStatus());
		processInstOld.setAssetModelId(StringUtils.isEmpty(processInst.getAssetModelId()) ?
				processInstOld.getAssetModelId() : processInst.getAssetModelId());
		processInstOld.setProcessTemplate(processDef.getProcessTemplate());
		processInstOld.setPriority(StringUtils.isEmpty(processInst.getPriority()) ?
				processInstOld.getPriority() : processInst.getPriority());
		processInstOld.setProcessDefId(processDefId);
		processInstOld.setRemarks(StringUtils.isEmpty(processInst.getRemarks()) ?
				processInstOld.getRemarks() : processInst.getRemarks());
		processInstOld.setRegionId(regionId);
		// The header is saved before its items so that new items can take the processId of
		// processInstNew.
		ProcessInst processInstNew = processInstRepository.save(processInstOld);

		// 编辑录入的实例节点
		if (processInstItemList != null && processInstItemList.size() != 0) {
			ProcessInstItem processInstItemOld = null;
			List<ProcessInstItem> processInstItemListNew = new ArrayList<>();
			for (ProcessInstItem processInstItem : processInstItemList) {
				// Each incoming item is matched by processItemId; a null id or an id with no
				// stored row creates a new item attached to this instance, so the list can add
				// nodes as well as edit them. Stored items missing from the list are not deleted
				// here.
				processInstItemOld = findProcessInstItemByProcessItemId(processInstItem.getProcessItemId());
				if (processInstItemOld == null) {
					processInstItemOld = new ProcessInstItem();
					processInstItemOld.setProcessId(processInstNew.getProcessId());
				}

				// The two definition-item fields keep the stored value when empty, while the
				// fields below are tested only for null, so any non-null value replaces the stored
				// one.
				processInstItemOld.setProcessDefItemId(StringUtils.isEmpty(processInstItem.getProcessDefItemId())
						? processInstItemOld.getProcessDefItemId() : processInstItem.getProcessDefItemId());
				processInstItemOld.setProcessDefItemCode(StringUtils.isEmpty(processInstItem.getProcessDefItemCode())
						? processInstItemOld.getProcessDefItemCode() : processInstItem.getProcessDefItemCode());
				// A non-null incoming processId overrides the one set for a new item, so the item
				// is saved under that process id.
				processInstItemOld.setProcessId(processInstItem.getProcessId() == null
						? processInstItemOld.getProcessId() : processInstItem.getProcessId());
				processInstItemOld.setAssetId(processInstItem.getAssetId() == null
						? processInstItemOld.getAssetId() : processInstItem.getAssetId());
				processInstItemOld.setAssetModelId(processInstItem.getAssetModelId() == null
						? processInstItemOld.getAssetModelId() : processInstItem.getAssetModelId());
				processInstItemOld.setPriority(processInstItem.getPriority() == null
						? processInstItemOld.getPriority() : processInstItem.getPriority());
				processInstItemOld.setRemarks(processInstItem.getRemarks() == null
						? processInstItemOld.getRemarks() : processInstItem.getRemarks());
				processInstItemOld.setState(processInstItem.getState() == null
						? processInstItemOld.getState() : processInstItem.getState());
				processInstItemOld.setRegionId(regionId);

				processInstItemListNew.add(processInstItemRepository.save(processInstItemOld));
			}
			// The returned list holds the saved entities; when the input list is null or empty it
			// is passed back unchanged, and stored items are not reloaded.
			processInstItemList = processInstItemListNew;
		}
		processInstNew.setProcessInstItemList(processInstItemList);
		//编辑仿真流程实例
		return processInstNew;
	}

	/**
	 * 激活/取消激活仿真流程实例
	 *
	 * @param processInst 仿真流程实例
	 * @return 仿真流程实例
	 */
	@Override
	public ProcessInst activateProcessInst(ProcessInst processInst) {
		// Only the status field changes; any non-null value is accepted, and the values named in
		// the message are 1 for active and 0 for inactive.
		if (processInst == null || processInst.getProcessId() == null) {
			throw new BaseException("请选择需要编辑的流程！");
		}

		//激活或取消激活
		if (processInst.getProcessStatus() == null) {
			throw new BaseException("请选择确定修改流程状态：1激活，0取消激活");
		}

		String regionId = SessionUtils.getRegionId();
		ProcessInst processInstOld = findProcessInstByProcessId(processInst.getProcessId());
		if (processInstOld == null) {
			throw new BaseException("请选择需要编辑的流程！");
		}
		processInstOld.setProcessStatus(processInst.getProcessStatus());
		processInstOld.setRegionId(regionId);
		processInstOld = processInstRepository.save(processInstOld);

		// 生产排程任务
		ProdSchedlingJobs prodSchedlingJobs = new ProdSchedlingJobs();
		// Both activation and deactivation make sure a scheduling job exists for the process in
		// this region. When none is found, a default job is created with priority 1, a pacing of 5
		// and unit s; existing jobs are left as they are, so deactivating does not remove a job.
		prodSchedlingJobs.setProcessId(String.valueOf(processInstOld.getProcessId()));
		prodSchedlingJobs.setRegionId(regionId);
		List<ProdSchedlingJobs> prodSchedlingJobsList = prodSchedlingJobsService.findProdSchedlingJobsList(prodSchedlingJobs);
		if (CollectionUtils.isEmpty(prodSchedlingJobsList)) {
			ProdSchedlingJobs prodSchedlingJobs1 = new ProdSchedlingJobs();
			prodSchedlingJobs1.setProcessId(String.valueOf(processInstOld.getProcessId()));
			prodSchedlingJobs1.setPriority("1");
			prodSchedlingJobs1.setSchedulingPacing("5");
			prodSchedlingJobs1.setUnit("s");
			prodSchedlingJobs1.setStautsDate(new Date());
			prodSchedlingJobs1.setRegionId(regionId);
			prodSchedlingJobsService.saveProdSchedlingJobs(prodSchedlingJobs1);
		}

		//激活/取消激活仿真流程实例
		return processInstOld;
	}

	/**
	 * 更新生产排程任务仿真频率
	 *
	 * @param prodSchedlingJobs 生产排程任务
	 */
	@Override
	public void updateProcessInstSchedulingPacing(ProdSchedlingJobs prodSchedlingJobs) {
		// The process id and a non-empty pacing are required; the unit is copied as given, even
		// when it is null.
		if (prodSchedlingJobs == null || prodSchedlingJobs.getProcessId() == null
				|| StringUtils.isEmpty(prodSchedlingJobs.getSchedulingPacing())) {
			throw new BaseException("参数不能为空！");
		}

		String regionId = SessionUtils.getRegionId();
		// Jobs are selected by session region, process id and task id, and each match gets the new
		// pacing and unit, so several jobs returned for one process are all updated.
		ProdSchedlingJobs prodSchedlingJobsSearch = new ProdSchedlingJobs();
		prodSchedlingJobsSearch.setRegionId(regionId);
		prodSchedlingJobsSearch.setProcessId(prodSchedlingJobs.getProcessId());
		prodSchedlingJobsSearch.setTaskId(prodSchedlingJobs.getTaskId());
		List<ProdSchedlingJobs> prodSchedlingJobsList = prodSchedlingJobsService.findProdSchedlingJobsList(prodSchedlingJobsSearch);
		if (prodSchedlingJobsList != null) {
			for (ProdSchedlingJobs prodSchedlingJobs1 : prodSchedlingJobsList) {
				prodSchedlingJobs1.setSchedulingPacing(prodSchedlingJobs.getSchedulingPacing());
				prodSchedlingJobs1.setUnit(prodSchedlingJobs.getUnit());
				prodSchedlingJobs1.setRegionId(regionId);
				prodSchedlingJobsService.saveProdSchedlingJobs(prodSchedlingJobs1);
			}
		}
	}

	/**
	 * 新增仿真流程实例
	 *
	 * @param processInst 仿真流程实例
	 * @return 仿真流程实例
	 */
	@Override
	public ProcessInst saveProcessInst(ProcessInst processInst) {
		// The argument is dereferenced at once, so it must be non-null, and its processDefId must
		// parse as a long.
		List<ProcessInstItem> processInstItemList = processInst.getProcessInstItemList();
		ProcessDef processDef = processDefService.findProcessDefByProcessDefId(Long.parseLong(processInst.getProcessDefId()));
		if (processDef == null) {
			throw new BaseException("流程模板不存在！");
		}

		if (processInst.getAssetModelId() == null || processInst.getAssetId() == null) {
			throw new BaseException("资产模板ID 和资产ID 不能为空！");
		}

		processInst.setProcessTemplate(processDef.getProcessTemplate());
		// New instances always start inactive; activateProcessInst changes the status later.
		processInst.setProcessStatus("0");
		String regionId = SessionUtils.getRegionId();
		processInst.setRegionId(regionId);
		// Saving the header first gives the processId that each item below is tied to.
		ProcessInst processInstNew = processInstRepository.save(processInst);

		//录入的实例节点数据
		if (processInstItemList != null && processInstItemList.size() != 0) {
			for (ProcessInstItem processInstItem : processInstItemList) {
				processInstItem.setProcessId(processInstNew.getProcessId());
				processInstItem.setRegionId(regionId);
				processInstItemRepository.save(processInstItem);
			}
		}
		// The returned item list is the input list, whose elements now carry the processId and the
		// region.
		processInstNew.setProcessInstItemList(processInstItemList);

		// 生产排程任务
		ProdSchedlingJobs prodSchedlingJobs = new ProdSchedlingJobs();
		// Same default job as in activateProcessInst: priority 1, pacing 5 and unit s, created
		// only when no job exists for this process in the region.
		prodSchedlingJobs.setProcessId(String.valueOf(processInstNew.getProcessId()));
		prodSchedlingJobs.setRegionId(regionId);
		List<ProdSchedlingJobs> prodSchedlingJobsList = prodSchedlingJobsService.findProdSchedlingJobsList(prodSchedlingJobs);
		if (CollectionUtils.isEmpty(prodSchedlingJobsList)) {
			ProdSchedlingJobs prodSchedlingJobs1 = new ProdSchedlingJobs();
			prodSchedlingJobs1.setProcessId(String.valueOf(processInstNew.getProcessId()));
			prodSchedlingJobs1.setPriority("1");
			prodSchedlingJobs1.setSchedulingPacing("5");
			prodSchedlingJobs1.setUnit("s");
			prodSchedlingJobs1.setStautsDate(new Date());
			prodSchedlingJobs1.setRegionId(regionId);
			prodSchedlingJobsService.saveProdSchedlingJobs(prodSchedlingJobs1);
		}

		//新增仿真流程实例
		return processInstNew;
	}

	/**
	 * 删除仿真流程实例
	 *
	 * @param processInst 仿真流程实例
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public void deleteProcessInst(ProcessInst processInst) {
		// Runs in one transaction that rolls back on any exception, so the items and the header
		// are deleted together or not at all. A missing instance counts as already deleted, and
		// the method returns without error.
		if (processInst == null || processInst.getProcessId() == null) {
			throw new BaseException("请选择需要删除的流程实例");
		}

		processInst = findProcessInstByProcessId(processInst.getProcessId());
		if (processInst == null) {
			return;
		}
		// Items are loaded through the enriching helper, which also fetches spec and terminal
		// names for each one. They are removed before the header row.
		ProcessInstItem processInstItem = new ProcessInstItem();
		processInstItem.setProcessId(processInst.getProcessId());
		List<ProcessInstItem> processInstItemList = findProcessInstItemListByProcessInstId(processInstItem);
		if (processInstItemList != null && processInstItemList.size() != 0) {
			processInstItemRepository.deleteAll(processInstItemList);
		}
		processInstRepository.delete(processInst);
	}

	/**
	 * Lists instances that match optional filters, newest createDate first, and fills display
	 * fields on each returned entity. Region, definition id, asset id and status must match
	 * exactly when non-empty, while the name matches as a substring, so processName pump becomes
	 * the pattern %pump%. With no filters the predicate list is empty, and criteriaBuilder.and
	 * over nothing matches every row.
	 */
	@Override
	public List<ProcessInst> findProcessInstListForPage(final ProcessInst processInst, PageInfo pageInfo) {
		String regionId = SessionUtils.getRegionId();
		Specification<ProcessInst> specification = new Specification<ProcessInst>() {
			public Predicate toPredicate(Root<ProcessInst> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
				List<Predicate> list = new ArrayList<Predicate>();
				if (StringUtils.isNotEmpty(regionId))
					list.add(criteriaBuilder.equal(root.get("regionId"), regionId));

				if (processInst != null) {
					if (StringUtils.isNotEmpty(processInst.getProcessDefId()))
						list.add(criteriaBuilder.equal(root.get("processDefId"), processInst.getProcessDefId()));
					if (StringUtils.isNotEmpty(processInst.getAssetId()))
						list.add(criteriaBuilder.equal(root.get("assetId"), processInst.getAssetId()));
					if (StringUtils.isNotEmpty(processInst.getProcessStatus()))
						list.add(criteriaBuilder.equal(root.get("processStatus"), processInst.getProcessStatus()));
					if (StringUtils.isNotEmpty(processInst.getProcessName()))
						list.add(criteriaBuilder.like(root.get("processName"), "%" + processInst.getProcessName() + "%"));
				}

				Predicate[] p = new Predicate[list.size()];
				return criteriaBuilder.and(list.toArray(p));
			}
		};
		Pageable pageable = null;
		List<ProcessInst> processInstList = null;
		Page<ProcessInst> processInstPage = null;
		Sort sort = new Sort(Sort.Direction.DESC, "createDate");
		// Without pageInfo all matches are returned. With it, the page number goes to PageRequest,
		// which counts pages from zero, and the total match count is written back into pageInfo
		// for the caller.
		if (pageInfo == null) {
			processInstList = processInstRepository.findAll(specification, sort);
		} else {
			pageable = new PageRequest(pageInfo.getPageNumber(), pageInfo.getPageSize(), sort);
			processInstPage = processInstRepository.findAll(specification, pageable);
			processInstList = processInstPage.getContent();
			pageInfo.setTotalNumber(processInstPage.getTotalElements());
		}

		if (processInstList != null) {
			ResourceSpec resourceSpec = null;
			Terminal terminal = null;
			List<ProcessInstItem> processInstItemList = null;
			ProdSchedlingJobs prodSchedlingJobs = null;
			List<ProdSchedlingJobs> prodSchedlingJobsList = null;
			for (ProcessInst processInst1 : processInstList) {
				// 不沿用上一条实例的资产模板和资产
				resourceSpec = null;
				terminal = null;
				//不显示流程模板
				processInst1.setProcessTemplate("");
				// A null or "0" status displays as not activated; any other value, including "1",
				// displays as activated.
				processInst1.setProcessStatusDisplay((processInst1.getProcessStatus() == null || processInst1.getProcessStatus().equals("0")) ? "未激活" : "已激活");
				// A non-empty assetModelId must parse as a long before the spec lookup.
				if (!StringUtils.isEmpty(processInst1.getAssetModelId())) {
					resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(Long.parseLong(processInst1.getAssetModelId()));
				}
				processInst1.setAssetModelName(resourceSpec == null ? "" : resourceSpec.getSpecName());

				if (!StringUtils.isEmpty(processInst1.getAssetId())) {
					terminal = terminalService.findTerminalSimpleByResoureId(processInst1.getAssetId());
				}
				processInst1.setAssetName(terminal == null ? "" : terminal.getResourceName());

				// 流程节点
				processInstItemList = findProcessInstItemListByProcessInstId(processInst1.getProcessId());
				// Item asset names are joined with a trailing comma, so items named A and B give
				// "A,B,", and an instance with no items gets an empty string.
				StringBuffer assetNames = new StringBuffer();
				if (processInstItemList != null) {
					for (ProcessInstItem processInstItem : processInstItemList) {
						assetNames.append(processInstItem.getAssetName()).append(",");
					}
				}
				processInst1.setAssetNames(assetNames.toString());

				// 查询生产排程任务
				prodSchedlingJobs = new ProdSchedlingJobs();
				// Jobs are looked up by process id alone, without the region filter used when jobs
				// are created, and only the first returned job supplies taskId, pacing and unit.
				prodSchedlingJobs.setProcessId(String.valueOf(processInst1.getProcessId()));
				prodSchedlingJobsList = prodSchedlingJobsService.findProdSchedlingJobsList(prodSchedlingJobs);
				if (prodSchedlingJobsList != null && prodSchedlingJobsList.size() != 0) {
					prodSchedlingJobs = prodSchedlingJobsList.get(0);
					processInst1.setTaskId(String.valueOf(prodSchedlingJobs.getTaskId()));
					processInst1.setSchedulingPacing(prodSchedlingJobs.getSchedulingPacing());
					processInst1.setUnit(prodSchedlingJobs.getUnit());
				}
			}
		}
		return processInstList;
	}

	/**
	 * Returns the terminals used by an instance's items, each with its characteristic specs, both
	 * as a flat list and grouped by type. An instance with no items yields an empty list without
	 * running the query.
	 */
	@Override
	public List<TerminalAssetDto> findProcessInstAssetByProcessId(ProcessInstDto processInstDto) {
		if (processInstDto == null || processInstDto.getProcessId() == null) {
			throw new BaseException("请选择流程");
		}

		ProcessInst processInst = findProcessInstByProcessId(processInstDto.getProcessId());
		if (processInst == null) {
			throw new BaseException("流程不存在！");
		}
		List<TerminalAssetDto> processTerminalList = new ArrayList<>();
		List<ProcessInstItem> processInstItemList = findProcessInstItemListByProcessInstId(processInst.getProcessId());
		String regionId = SessionUtils.getRegionId();
		if (!CollectionUtils.isEmpty(processInstItemList)) {
			// The left join to res_terminal_rela yields one row per relation of a terminal, with
			// the related RESOURCE_ID and its name as assetId and assetName, or a single row with
			// null asset fields when the terminal has no relation.
			StringBuilder sql = new StringBuilder("select rt.RESOURCE_ID resourceId,rt.spec_id specId,cs.SPEC_NAME specName ,rtr.RESOURCE_ID assetId,rt2.resource_name assetName,\n" +
					"rt.resource_name resourceName  from res_terminal rt left join res_terminal_rela rtr on rtr.REL_RESOURCE_ID = rt.RESOURCE_ID \n" +
					"             left join cb_spec cs on rt.SPEC_ID  = cs.SPEC_ID \n" +
					"             left join res_terminal rt2 on  rtr.RESOURCE_ID  = rt2.RESOURCE_ID \n" +
					"             where rt.RESOURCE_ID in (  ");

			// All item asset ids are bound as one collection parameter, which the JPA provider
			// expands into the IN list; the check above guarantees at least one element.
			List<String> assetIdList = new ArrayList<>();
			for (ProcessInstItem processInstItem : processInstItemList) {
				assetIdList.add(String.valueOf(processInstItem.getAssetId()));
			}
			sql.append(":assetIdList)");
			// The region clause is appended only when the session has a region, and the parameter
			// is bound under the same test so that the SQL and its bindings stay in step.
			if (StringUtils.isNotEmpty(regionId)) {
				sql.append(" and rt.REGION_ID = :regionId ");
			}
			Query nativeQuery = entityManager.createNativeQuery(sql.toString());
			nativeQuery.setParameter("assetIdList", assetIdList);
			if (StringUtils.isNotEmpty(regionId)) {
				nativeQuery.setParameter("regionId", regionId);
			}

			// Each alias is declared as a string scalar, and aliasToBean sets the TerminalAssetDto
			// property of the same name, so every alias must match a property of that DTO.
			nativeQuery.unwrap(NativeQuery.class)
					.addScalar("resourceId", StandardBasicTypes.STRING)
					.addScalar("assetId", StandardBasicTypes.STRING)
					.addScalar("assetName", StandardBasicTypes.STRING)
					.addScalar("specId", StandardBasicTypes.STRING)
					.addScalar("specName", StandardBasicTypes.STRING)
					.addScalar("resourceName", StandardBasicTypes.STRING)
					.setResultTransformer(Transformers.aliasToBean(TerminalAssetDto.class));
			processTerminalList = nativeQuery.getResultList();
			List staticTarget = null;
			List measureTarget = null;
			List calculateTarget = null;
			List charSpecDtoList = new ArrayList();
			if (processTerminalList != null && processTerminalList.size() != 0) {
				List<CharacteristicSpecDto> characteristicSpecDtoList = null;
				CharacteristicSpecDto characteristicSpecDto = null;
				for (TerminalAssetDto terminalAssetDto : processTerminalList) {
					// 不沿用上一个资产的属性分类
					staticTarget = new ArrayList();
					measureTarget = new ArrayList();
					calculateTarget = new ArrayList();
					charSpecDtoList = new ArrayList();
					characteristicSpecDto = new CharacteristicSpecDto();
					// The spec id comes back as a string and must parse as a long.
					characteristicSpecDto.setSpecId(Long.parseLong(terminalAssetDto.getSpecId()));
					// A null result from the characteristic lookup leaves all three groups empty,
					// while the flat list attached below is then null.
					characteristicSpecDtoList = resourceSpecModelService.findBusinessSpecCharacteristicUseList(characteristicSpecDto);
					if (characteristicSpecDtoList != null) {
						for (CharacteristicSpecDto characteristicSpecDto1 : characteristicSpecDtoList) {
							// Type 3 goes to the calculate group, 2 to measure and 1 to static;
							// any other type lands in no group but stays in the flat list.
							if ("3".equals(characteristicSpecDto1.getCharSpecType())) {
								calculateTarget.add(characteristicSpecDto1);
							}
							if ("2".equals(characteristicSpecDto1.getCharSpecType())) {
								measureTarget.add(characteristicSpecDto1);
							}
							if ("1".equals(characteristicSpecDto1.getCharSpecType())) {
								staticTarget.add(characteristicSpecDto1);
							}
						}
					}
					// The grouped list is always ordered static, calculate, measure, so specs of
					// types 1, 3 and 2 end up at indexes 0, 1 and 2.
					charSpecDtoList.add(staticTarget);
					charSpecDtoList.add(calculateTarget);
					charSpecDtoList.add(measureTarget);

					terminalAssetDto.setCharacteristicSpecDtoList(characteristicSpecDtoList);
					terminalAssetDto.setCharTargetList(charSpecDtoList);
				}
			}
		}
		return processTerminalList;
	}

	/**
	 * Builds a tree of the instance's asset and the terminals under it: each row's target lists
	 * the resourceIds of rows whose parentResourceId equals its own id. For rows A, B with parent
	 * A and C with parent B, A gets [B], B gets [C] and C gets []. The instance asset's parent and
	 * source are cleared, so it shows as the top even when it has a parent of its own. The lookup
	 * scans the whole list for each row, so the cost grows with the square of the row count.
	 */
	@Override
	public List<TerminalRelationSceneDto> findProcessInstAssetTreeByProcessId(ProcessInstDto processInstDto) {
		if (processInstDto == null || processInstDto.getProcessId() == null) {
			throw new BaseException("请选择流程");
		}

		ProcessInst processInst = findProcessInstByProcessId(processInstDto.getProcessId());
		if (processInst == null) {
			throw new BaseException("流程不存在！");
		}

		List<TerminalRelationSceneDto> resultList = getTerminalRelationSceneList(processInst.getAssetId());
		for (TerminalRelationSceneDto dto : resultList) {
			if (dto.getResourceId().equals(processInst.getAssetId())) {
				dto.setParentResourceId(null);
				dto.setSourceId(null);
			}
			List<String> target = new ArrayList<String>();
			for (TerminalRelationSceneDto targetDto : resultList) {
				if (dto.getResourceId().equals(targetDto.getParentResourceId())) {
					target.add(targetDto.getResourceId());
				}
			}
			dto.setTarget(target);
		}
		return resultList;
	}

	/**
	 * 查询流程中的资产集合
	 *
	 * @return
	 */
	private List<TerminalRelationSceneDto> getTerminalRelationSceneList(String assetId) {
		// An instance without an asset id yields an empty list instead of running the query.
		if (StringUtils.isEmpty(assetId)) {
			return new ArrayList<>();
		}
		String regionId = SessionUtils.getRegionId();
		// find_in_set, a MySQL function, matches rows whose comma-separated RESOURCE_FULL_ID holds
		// assetId as one of its elements, so the result covers every terminal passing the status
		// and type filters whose full id lists the asset.
		StringBuilder sqlStr = new StringBuilder("SELECT rt.resource_id resourceId, rt.spec_id specId, rt.resource_code resourceCode, rt.resource_name resourceName, ");
		sqlStr.append(" rt.resource_type resourceType,rt.create_date createDate, rt.done_date doneDate, rtr.RESOURCE_ID parentResourceId, ")
				//前端dto改变量名
				.append(" rt.resource_id id,rt.resource_name name,rtr.RESOURCE_ID sourceId ")
				.append(" from res_terminal rt left join res_terminal_rela rtr on rtr.REL_RESOURCE_ID = rt.RESOURCE_ID ")
				.append(" where rt.DATA_STATUS = 1 and rt.RESOURCE_TYPE in (1,2,3) ")
				.append(" and find_in_set( :assetId , rt.RESOURCE_FULL_ID)  ");
		// As in the other native query, the region clause and its parameter binding are added
		// under the same condition.
		if (StringUtils.isNotEmpty(regionId)) {
			sqlStr.append(" and rt.REGION_ID = :regionId ");
		}
		Query nativeQuery = entityManager.createNativeQuery(sqlStr.toString());
		nativeQuery.setParameter("assetId", assetId);
		if (StringUtils.isNotEmpty(regionId)) {
			nativeQuery.setParameter("regionId", regionId);
		}

		// specId is mapped as a long here, unlike the string mapping in
		// findProcessInstAssetByProcessId, so the TerminalRelationSceneDto property must accept
		// that type.
		nativeQuery.unwrap(NativeQuery.class)
				.addScalar("resourceId", StandardBasicTypes.STRING)
				.addScalar("specId", StandardBasicTypes.LONG)
				.addScalar("resourceCode", StandardBasicTypes.STRING)
				.addScalar("resourceName", StandardBasicTypes.STRING)
				.addScalar("resourceType", StandardBasicTypes.STRING)
				.addScalar("parentResourceId", StandardBasicTypes.STRING)
				.addScalar("id", StandardBasicTypes.STRING)
				.addScalar("name", StandardBasicTypes.STRING)
				.addScalar("sourceId", StandardBasicTypes.STRING)
				.setResultTransformer(Transformers.aliasToBean(TerminalRelationSceneDto.class));
		return nativeQuery.getResultList();
	}

	/**
	 * Lists the definition's nodes, each with its asset model name and a list of candidate assets
	 * given as maps with resourceId, resourceName, specId and specName keys.
	 */
	@Override
	public List<ProcessDefItem> findProcessNodeAssetByProcessDefId(ProcessInstDto processInstDto) {
		if (processInstDto == null || processInstDto.getProcessDefId() == null) {
			throw new BaseException("请选择流程模板");
		}

		ProcessDef processDef = processDefService.findProcessDefByProcessDefId(Long.parseLong(processInstDto.getProcessDefId()));
		if (processDef == null) {
			throw new BaseException("流程模板不存在！");
		}

		String baseAssetId = processInstDto.getAssetId();
		SessionUtils.getRegionId();
		List<ProcessDefItem> processDefItemList = processDefService.findProcessDefItemByProcessDefId(String.valueOf(processDef.getProcessDefId()));
		if (processDefItemList != null) {
			String itemAssetModelId = "";
			TerminalDto terminalDto = null;
			List<TerminalDto> terminalList = null;
			ResourceSpec resourceSpec = null;
			TerminalDto asset = null;
			Map assetMap = new HashMap();
			List assetMapList = new ArrayList();
			for (ProcessDefItem processDefItem : processDefItemList) {
				// Reset for each node so that one node's assets never carry over to the next; a
				// node whose search returns null gets an empty list.
				terminalList = null;
				assetMapList = new ArrayList();
				// Each node's asset model id must parse as a long for the spec lookup.
				itemAssetModelId = processDefItem.getAssetModelId();
				//查询资产模板
				resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(Long.parseLong(itemAssetModelId));
				processDefItem.setAssetModelName(resourceSpec.getSpecName());
				//查询资产Id
				if (StringUtils.isEmpty(baseAssetId)) {
					terminalDto = new TerminalDto();
					terminalDto.setSpecId(resourceSpec.getSpecId());
					terminalDto.setAssetCatalogId(processInstDto.getAssetCatalogId());
					terminalList = terminalService.findTerminalSimpleList(terminalDto);
				} else {
					asset = new TerminalDto();
					asset.setResourceId(baseAssetId);
					asset.setSpecId(resourceSpec.getSpecId());
					asset.setAssetCatalogId(processInstDto.getAssetCatalogId());
					terminalList = terminalService.findAssetList(asset, null);
				}
				if (terminalList != null) {
					assetMapList = new ArrayList();
					for (TerminalDto terminalDto1 : terminalList) {
						assetMap = new HashMap();
						assetMap.put("resourceId", terminalDto1.getResourceId());
						assetMap.put("resourceName", terminalDto1.getResourceName());
						assetMap.put("specId", terminalDto1.getSpecId());
						assetMap.put("specName", terminalDto1.getSpecName());
						assetMapList.add(assetMap);
					}
				}
				processDefItem.setTerminalList(assetMapList);
			}
		}

		return processDefItemList;
	}

	@Override
	public ProcessInstDto findProcessInstByProcessInstId(ProcessInstDto processInstDto) {
		// Fills the passed DTO from the stored instance and returns that same object, with the
		// full template text and, for each item, the output definitions of its definition item.
		// Items come from the enriching helper, so they also carry asset and model names.
		if (processInstDto == null || processInstDto.getProcessId() == null) {
			throw new BaseException("流程实例ID 不能为空");
		}
		ProcessInst processInst = findProcessInstByProcessId(processInstDto.getProcessId());
		if (processInst == null) {
			throw new BaseException("流程实例不存在");
		}
		ProcessDef processDef = processDefService.findProcessDefByProcessDefId(Long.parseLong(processInst.getProcessDefId()));
		if (processDef == null) {
			throw new BaseException("流程模板不存在！");
		}

		List<ProcessInstItem> processInstItemList = findProcessInstItemListByProcessInstId(processInst.getProcessId());

		processInstDto.setAssetId(processInst.getAssetId());
		processInstDto.setAssetModelId(processInst.getAssetModelId());
		processInstDto.setPriority(processInst.getPriority());
		processInstDto.setProcessId(processInst.getProcessId());
		processInstDto.setProcessName(processInst.getProcessName());
		processInstDto.setProcessDefId(processInst.getProcessDefId());
		// 显示流程模板
		processInstDto.setProcessTemplate(processDef.getProcessTemplate());
		processInstDto.setRemarks(processInst.getRemarks());

		if (processInstItemList != null) {
			ProcessDefItemOutPut processDefItemOutPut = null;
			List<ProcessDefItemOutPut> processDefItemOutPutList = null;
			for (ProcessInstItem processInstItem : processInstItemList) {
				processInstDto.setProcessId(processInst.getProcessId());
				processDefItemOutPut = new ProcessDefItemOutPut();
				// Outputs are looked up by the item's definition item id, so items sharing a
				// definition item get lists with the same entries.
				processDefItemOutPut.setProcessDefItemId(processInstItem.getProcessDefItemId());
				processDefItemOutPutList = processDefService.findProcessDefItemOutPutList(processDefItemOutPut);
				processInstItem.setProcessDefItemOutPutList(processDefItemOutPutList);
			}
		}
		processInstDto.setProcessInstItemList(processInstItemList);
		return processInstDto;
	}

	@Override
	public ProcessInstDto findProcessInstNodeAndOutPutListByProcessInstId(ProcessInstDto processInstDto) {
		// Gives the same data as findProcessInstByProcessInstId but removes the template text, for
		// callers that only need nodes and outputs.
		processInstDto = findProcessInstByProcessInstId(processInstDto);
		//不显示流程模板
		processInstDto.setProcessTemplate(null);
		return processInstDto;
	}

	@Override
	public Map findProcessInstCharValueForScope(ProcessInstDto processInstDto) {
		// Flattens the current output values into one map. Keys take the form
		// os.assetId.chaSpecCode, so asset 12 with code temp gives os.12.temp, and a later item
		// with the same asset and code overwrites the earlier value. Returns null when the
		// instance has no items.
		ProcessInst processInst = findProcessInstCharValue(processInstDto);
		if (processInst == null || processInst.getProcessInstItemList() == null || processInst.getProcessInstItemList().size() == 0) {
			return null;
		}

		List<ProcessInstItem> processInstItemList = processInst.getProcessInstItemList();
		List<ProcessDefItemOutPut> processDefItemOutPutList = null;
		Map dataMap = new HashMap();
		Map scopeCharValue = new HashMap();
		String eventTime = "";
		for (ProcessInstItem processInstItem : processInstItemList) {
			processDefItemOutPutList = processInstItem.getProcessDefItemOutPutList();
			if (processDefItemOutPutList != null) {
				for (ProcessDefItemOutPut processDefItemOutPut : processDefItemOutPutList) {
					// eventTime ends as the last non-null event time seen across all items and
					// outputs.
					eventTime = processDefItemOutPut.getEventTime() == null ? eventTime : processDefItemOutPut.getEventTime();
					dataMap.put("os." + processInstItem.getAssetId() + "."
							+ processDefItemOutPut.getChaSpecCode(), processDefItemOutPut.getCharSpecValue());
				}
			}
		}
		scopeCharValue.put("eventTime", eventTime);
		// A non-empty eventTime must be a numeric string, since it is parsed as a long before
		// DateUtils formats it; an empty one gives an empty eventTimeStr.
		scopeCharValue.put("eventTimeStr", StringUtils.isEmpty(eventTime) ? "" : DateUtils.formatDate(Long.parseLong(eventTime)));
		scopeCharValue.put("data", dataMap);

		return scopeCharValue;
	}

	@Override
	public ProcessInst findProcessInstCharValue(ProcessInstDto processInstDto) {
		// Loads the instance with its template and, for each item, the definition's outputs filled
		// with the target values from the last data row for that item's asset in the given task
		// instance.
		if (processInstDto == null || processInstDto.getProcessId() == null) {
			throw new BaseException("流程实例ID 不能为空");
		}

		ProcessInst processInst = findProcessInstByProcessId(processInstDto.getProcessId());
		if (processInst == null) {
			throw new BaseException("流程实例不存在");
		}

		ProcessDef processDef = processDefService.findProcessDefByProcessDefId(Long.parseLong(processInst.getProcessDefId()));
		if (processDef == null) {
			throw new BaseException("流程模板不存在！");
		}
		// 显示流程模板
		processInst.setProcessTemplate(processDef.getProcessTemplate());

		// Items are read straight from the repository, so unlike the helper used elsewhere they
		// carry no asset or model names; each one gets its definition item code instead.
		List<ProcessInstItem> processInstItemList = processInstItemRepository.findByProcessId(processInst.getProcessId());
		if (processInstItemList != null) {
			// 查询行为参数校验指令
			ProcessDefItemOutPut processDefItemOutPut = null;
			List<ProcessDefItemOutPut> processDefItemOutPutList = null;
			ProcessDefItem processDefItem = null;
			List<TerminalCharDto> terminalCharDtoList = null;
			TerminalCharDto terminalCharDto = null;
			JSONObject measureTargetValueJson = null;
			JSONObject calculateTargetValueJson = null;
			JSONObject staticTargetValueJson = null;
			for (ProcessInstItem processInstItem : processInstItemList) {
				// 不沿用上一个资产的目标值
				measureTargetValueJson = null;
				calculateTargetValueJson = null;
				staticTargetValueJson = null;
				processInstDto.setProcessId(processInst.getProcessId());
				processDefItemOutPut = new ProcessDefItemOutPut();
				processDefItemOutPut.setProcessDefItemId(processInstItem.getProcessDefItemId());
				processDefItemOutPutList = processDefService.findProcessDefItemOutPutList(processDefItemOutPut);

				processDefItem = processDefService.findProcessDefItemByProcessDefItemId(processInstItem.getProcessDefItemId());
				processInstItem.setProcessDefItemCode(processDefItem.getProcessDefItemCode());

				terminalCharDto = new TerminalCharDto();
				terminalCharDto.setResourceId(processInstItem.getAssetId());
				terminalCharDto.setTaskInstanceId(processInstDto.getTaskInstanceId());
				// Target rows are looked up by asset and taskInstanceId from the DTO; each row
				// holds measure, calculate and static values as JSON strings.
				terminalCharDtoList = terminalDataPointService.findTargetValue(terminalCharDto);
				String eventTime = "";
				if (terminalCharDtoList != null) {
					// 取最后一条数据的目标值和事件时间
					for (TerminalCharDto terminalCharDto1 : terminalCharDtoList) {
						// 目标值字符串处理成 key 是参数编码，value 是参数值的 JSONObject
						measureTargetValueJson = terminalCharDto1.getMeasureTarget() == null ? null : JSONObject.parseObject(terminalCharDto1.getMeasureTarget());
						calculateTargetValueJson = terminalCharDto1.getCalculateTarget() == null ? null : JSONObject.parseObject(terminalCharDto1.getCalculateTarget());
						staticTargetValueJson = terminalCharDto1.getStaticTarget() == null ? null : JSONObject.parseObject(terminalCharDto1.getStaticTarget());
						eventTime = terminalCharDto1.getEventTime();
					}

				}

				if (processDefItemOutPutList != null) {
					for (ProcessDefItemOutPut processDefItemOutPut1 : processDefItemOutPutList) {
						// The checks run measure, then calculate, then static, so a later group
						// overwrites an earlier one: with measure {t:1} and static {t:2}, code t
						// ends as "2". An output with no match in any group keeps the value it was
						// loaded with.
						if (measureTargetValueJson != null && measureTargetValueJson.get(processDefItemOutPut1.getChaSpecCode()) != null) {
							processDefItemOutPut1.setCharSpecValue(measureTargetValueJson.getString(processDefItemOutPut1.getChaSpecCode()));
						}
						if (calculateTargetValueJson != null && calculateTargetValueJson.get(processDefItemOutPut1.getChaSpecCode()) != null) {
							processDefItemOutPut1.setCharSpecValue(calculateTargetValueJson.getString(processDefItemOutPut1.getChaSpecCode()));
						}
						if (staticTargetValueJson != null && staticTargetValueJson.get(processDefItemOutPut1.getChaSpecCode()) != null) {
							processDefItemOutPut1.setCharSpecValue(staticTargetValueJson.getString(processDefItemOutPut1.getChaSpecCode()));
						}

						// Every output of the item gets the event time of the last row, or an
						// empty string when no row was found.
						processDefItemOutPut1.setEventTime(eventTime);
					}
				}
				processInstItem.setProcessDefItemOutPutList(processDefItemOutPutList);
			}
		}
		processInst.setProcessInstItemList(processInstItemList);
		return processInst;
	}

	@Override
	public ProcessInstItem findProcessInstItemByProcessItemId(Long processItemId) {
		// A null id returns null without a repository call; updateProcessInst relies on this to
		// treat items without an id as new.
		if (processItemId == null) {
			return null;
		}
		return processInstItemRepository.findByProcessItemId(processItemId);
	}

	@Override
	public ProcessInst findProcessInstByProcessId(Long processId) {
		// A null id returns null, and callers turn that into their own not-found error.
		if (processId == null) {
			return null;
		}
		return processInstRepository.findByProcessId(processId);
	}

	@Override
	public List<ProcessInstItem> findProcessInstItemListByProcessInstId(ProcessInstItem processInstItem) {
		// Overload that takes the process id from an item; a null item or a null id returns null.
		if (processInstItem == null || processInstItem.getProcessId() == null) {
			return null;
		}
		return findProcessInstItemListByProcessInstId(processInstItem.getProcessId());
	}

	@Override
	public List<ProcessInstItem> findProcessInstItemListByProcessInstId(Long processId) {
		// Loads an instance's items and sets display names on each one: the model name from the
		// spec and the asset name from the terminal, each an empty string when not found. Each
		// item's assetModelId must parse as a long.
		if (processId == null) {
			return null;
		}
		List<ProcessInstItem> processInstItemList = processInstItemRepository.findByProcessId(processId);
		if (processInstItemList != null) {
			ResourceSpec resourceSpec = null;
			Terminal terminal = null;
			for (ProcessInstItem processInstItem : processInstItemList) {
				resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(Long.parseLong(processInstItem.getAssetModelId()));
				processInstItem.setAssetModelName(resourceSpec == null ? "" : resourceSpec.getSpecName());
				terminal = terminalService.findTerminalSimpleByResoureId(processInstItem.getAssetId());
				processInstItem.setAssetName(terminal == null ? "" : terminal.getResourceName());
			}
		}
		return processInstItemList;
	}

	@Override
	public void downloadSimulationTemplate(String processId, String startTime, String endTime, String schedulingPacing, String unit, String dataNum, HttpServletResponse response) {
		// Writes a spreadsheet template whose header lists one column for each output of each
		// item. A blank processId returns without writing anything.
		if (StringUtils.isEmpty(processId)) {
			return;
		}

		ProcessInstDto processInstDto = new ProcessInstDto();
		processInstDto.setProcessId(Long.parseLong(processId));
		processInstDto = findProcessInstNodeAndOutPutListByProcessInstId(processInstDto);
		if (processInstDto == null) {
			return;
		}
		List<ProcessInstItem> processInstItemList = processInstDto.getProcessInstItemList();
		// 处理标题
		StringBuffer titleDes = new StringBuffer();
		StringBuffer titleCode = new StringBuffer();
		// Codes and display names are built side by side: each code is assetId.chaSpecCode, each
		// name is the asset name followed by the characteristic name, and each entry ends with the
		// ~@~ separator, so two outputs of asset 12 give 12.temp~@~12.flow~@~.
		for (ProcessInstItem processInstItem : processInstItemList) {
			List<ProcessDefItemOutPut> processDefItemOutPutList = processInstItem.getProcessDefItemOutPutList();
			for (ProcessDefItemOutPut processDefItemOutPut : processDefItemOutPutList) {
				titleDes.append(processInstItem.getAssetName()).append(processDefItemOutPut.getCharSpecName()).append("~@~");
				titleCode.append(processInstItem.getAssetId()).append(".").append(processDefItemOutPut.getChaSpecCode()).append("~@~");
			}
		}
		String assetChar = titleCode.toString();
		String assetCharDes = titleDes.toString();

		List<String> csvList = new ArrayList<>();
		// The display names go in as the only row, while the code string is passed separately;
		// both were built in the same loop, so their columns line up.
		csvList.add(assetCharDes);
		String fileName = processInstDto.getProcessName() + "仿真模板.xls";
		// A false result from exportFile is logged and turned into a BaseException.
		if (!ExportExcelUtils.exportFile(fileName, assetChar, csvList, 1000000, response)) {
			log.error("生成excel文件失败");
			throw new BaseException("生成临时文件失败！");
		}
	}

	@Override
	public List<ProcessInst> findProcessInstListByAssetId(ProcessInst dto,PageInfo pageInfo) {
		// Lists instances that have at least one item on the given asset, which can differ from
		// the instance's own assetId. With no asset id, or with no such item, an empty list is
		// returned.
		if (dto ==null || StringUtils.isEmpty(dto.getAssetId())){
			return new ArrayList<>();
		}
		List<ProcessInstItem> itemList = processInstItemRepository.findByAssetId(dto.getAssetId());
		if (CollectionUtils.isEmpty(itemList)){
			return new ArrayList<>();
		}
		List<Long> processIdList = new ArrayList<>();
		// An instance with several items on the asset adds its id more than once; the IN predicate
		// below still matches that instance only once.
		itemList.stream().forEach(processInstItem -> {
			processIdList.add(processInstItem.getProcessId());
		});
		String regionId = SessionUtils.getRegionId();
		Specification<ProcessInst> specification = new Specification<ProcessInst>() {
			public Predicate toPredicate(Root<ProcessInst> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
				List<Predicate> list = new ArrayList<Predicate>();
				if (StringUtils.isNotEmpty(regionId))
					list.add(criteriaBuilder.equal(root.get("regionId"), regionId));
				// Definition id and name filters work as in findProcessInstListForPage, and the
				// instance must also be among the collected process ids.
				if (StringUtils.isNotEmpty(dto.getProcessDefId()))
					list.add(criteriaBuilder.equal(root.get("processDefId"), dto.getProcessDefId()));
				if (StringUtils.isNotEmpty(dto.getProcessName()))
					list.add(criteriaBuilder.like(root.get("processName"), "%" + dto.getProcessName() + "%"));
				list.add(criteriaBuilder.in(root.get("processId")).value(processIdList));

				Predicate[] p = new Predicate[list.size()];
				return criteriaBuilder.and(list.toArray(p));
			}
		};
		Pageable pageable = null;
		List<ProcessInst> processInstList = null;
		Page<ProcessInst> processInstPage = null;
		Sort sort = new Sort(Sort.Direction.DESC,"createDate");
		// Paging works as in findProcessInstListForPage: zero-based pages, and the total count is
		// written back into pageInfo.
		if(pageInfo==null){
			processInstList =  processInstRepository.findAll(specification,sort );
		}else{
			pageable = new PageRequest(pageInfo.getPageNumber(),pageInfo.getPageSize(),sort);
			processInstPage = processInstRepository.findAll(specification, pageable);
			processInstList = processInstPage.getContent();
			pageInfo.setTotalNumber(processInstPage.getTotalElements());
		}

		// Enrichment here covers only the status text and the header's model and asset names; item
		// names and scheduling data are not added.
		if (processInstList != null) {
			ResourceSpec resourceSpec = null;
			Terminal terminal = null;
			for (ProcessInst processInst1 : processInstList) {
				// 不沿用上一条实例的资产模板和资产
				resourceSpec = null;
				terminal = null;
				//不显示流程模板
				processInst1.setProcessTemplate("");
				// A null or "0" status displays as not activated; any other value displays as
				// activated.
				processInst1.setProcessStatusDisplay((processInst1.getProcessStatus() == null || processInst1.getProcessStatus().equals("0")) ? "未激活" : "已激活");
				if (!StringUtils.isEmpty(processInst1.getAssetModelId())) {
					resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecId(Long.parseLong(processInst1.getAssetModelId()));
				}
				processInst1.setAssetModelName(resourceSpec == null ? "" : resourceSpec.getSpecName());

				if (!StringUtils.isEmpty(processInst1.getAssetId())) {
					terminal = terminalService.findTerminalSimpleByResoureId(processInst1.getAssetId());
				}
				processInst1.setAssetName(terminal == null ? "" : terminal.getResourceName());
			}
		}
		return processInstList;
	}


}
