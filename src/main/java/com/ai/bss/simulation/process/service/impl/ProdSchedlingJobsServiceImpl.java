/*
 * Stores and reads scheduling jobs through the repository, supporting save, update and delete by
 * taskId, and listing jobs filtered by process, status and name, either in full or one page at a
 * time. Update and delete both reject input without a taskId. Delete also reloads the job by
 * taskId and removes the loaded copy. Both list queries share one criteria builder, and the paged
 * query writes the total row count back into the caller's PageInfo.
 */
package com.ai.bss.simulation.process.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.simulation.process.model.ProdSchedlingJobs;
import com.ai.bss.simulation.process.repository.ProdSchedlingJobsRepository;
import com.ai.bss.simulation.process.service.ProdSchedlingJobsService;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class ProdSchedlingJobsServiceImpl implements ProdSchedlingJobsService{
	
	private static final Logger log = LoggerFactory.getLogger(ProdSchedlingJobsServiceImpl.class);
	
	@Autowired
	ProdSchedlingJobsRepository prodSchedlingJobsRepository;
	
	@Override
	public ProdSchedlingJobs saveProdSchedlingJobs(ProdSchedlingJobs prodSchedlingJobs) {
		return prodSchedlingJobsRepository.save(prodSchedlingJobs);
	}

	@Override
	public ProdSchedlingJobs updateProdSchedlingJobs(ProdSchedlingJobs prodSchedlingJobs) {
		// A null job or a null taskId raises BaseException here, so only a job carrying a taskId
		// reaches the save.
		if(prodSchedlingJobs==null||prodSchedlingJobs.getTaskId()==null) {
			throw new BaseException("请选择需要修改的任务！");
		}
		return saveProdSchedlingJobs(prodSchedlingJobs);
	}

	@Override
	public void deleteProdSchedlingJobs(ProdSchedlingJobs prodSchedlingJobs) {
		if(prodSchedlingJobs==null||prodSchedlingJobs.getTaskId()==null) {
			throw new BaseException("请选择需要删除的任务！");
		}
		// Reloads the stored row by taskId so the delete acts on what is persisted, not on the
		// fields the caller sent; a taskId with no row ends in the error below instead of reaching
		// the repository.
		prodSchedlingJobs = findProdSchedlingJobsListByTaskId(prodSchedlingJobs.getTaskId());
		if(prodSchedlingJobs==null){
			throw new BaseException("选择需要删除的任务不存在！");
		}
		prodSchedlingJobsRepository.delete(prodSchedlingJobs);
	}

	/**
	 * Cached in ProdSchedlingJobsArr, keyed by the query object. The repository's save and delete,
	 * which every change here goes through, clear that cache in full.
	 */
	@Override
	@Cacheable(cacheNames = "ProdSchedlingJobsArr",key = "#p0")
	public List<ProdSchedlingJobs> findProdSchedlingJobsList(ProdSchedlingJobs prodSchedlingJobs) {
		Specification<ProdSchedlingJobs> specification = buildSpecification(prodSchedlingJobs);
	    return prodSchedlingJobsRepository.findAll(specification);
	}

	/**
	 * Not cached: the body must run each time to write the total into pageInfo.
	 */
	@Override
	public List<ProdSchedlingJobs> findProdSchedlingJobsListForPage(ProdSchedlingJobs prodSchedlingJobs, PageInfo pageInfo) {
		Specification<ProdSchedlingJobs> specification = buildSpecification(prodSchedlingJobs);
		// The page number goes straight into PageRequest, which counts from zero, so pageNumber 0
		// with pageSize 10 fetches the first ten matching rows.
		Pageable pageable = new PageRequest(pageInfo.getPageNumber(), pageInfo.getPageSize());
		Page<ProdSchedlingJobs> prodSchedlingJobsPage = prodSchedlingJobsRepository.findAll(specification, pageable);
		// The total counts every matching row, not just this page: with 25 matches and pageSize
		// 10, 25 is written here while at most 10 rows are returned.
		pageInfo.setTotalNumber(prodSchedlingJobsPage.getTotalElements());
		return prodSchedlingJobsPage.getContent();
	}
    
    /**
     * Each filter is added only when the query object is non-null and that field is non-empty;
     * with no filters, and() over an empty array matches every row.
     */
    private Specification<ProdSchedlingJobs> buildSpecification(ProdSchedlingJobs prodSchedlingJobs){
    	Specification<ProdSchedlingJobs> specification = new Specification<ProdSchedlingJobs>() {
			@Override
			public Predicate toPredicate(Root<ProdSchedlingJobs> root, CriteriaQuery<?> criteriaQuery,
					CriteriaBuilder criteriaBuilder) {
				List<Predicate> list = new ArrayList<Predicate>();
				if (prodSchedlingJobs != null && !StringUtils.isEmpty(prodSchedlingJobs.getProcessId())) {
                    list.add(criteriaBuilder.equal(root.get("processId"), prodSchedlingJobs.getProcessId()));
                }
				if (prodSchedlingJobs != null && !StringUtils.isEmpty(prodSchedlingJobs.getTaskStatus())) {
					list.add(criteriaBuilder.equal(root.get("taskStatus"), prodSchedlingJobs.getTaskStatus()));
				}
				if (prodSchedlingJobs != null && !StringUtils.isEmpty(prodSchedlingJobs.getTaskName())) {
                    // Name matches anywhere in the value: a taskName of sync becomes the pattern
                    // %sync%.
                    list.add(criteriaBuilder.like(root.get("taskName"), "%" + prodSchedlingJobs.getTaskName() + "%"));
                }
				Predicate[] predicates = new Predicate[list.size()];
				return criteriaBuilder.and(list.toArray(predicates));
			}
		};
    	return specification;
    }
	
	@Override
	public ProdSchedlingJobs findProdSchedlingJobsByProdSchedlingJobsId(ProdSchedlingJobs prodSchedlingJobs) {
		// Unlike update and delete, a null job or taskId returns null here rather than throwing.
		if(prodSchedlingJobs!=null&&prodSchedlingJobs.getTaskId()!=null) {
			return this.findProdSchedlingJobsListByTaskId(prodSchedlingJobs.getTaskId());
		}
		return null;
	}
	@Override
	public ProdSchedlingJobs findProdSchedlingJobsListByTaskId(Long taskId) {
		// A null taskId returns null without querying the repository.
		if(taskId==null) {
			return null;
		}
		return prodSchedlingJobsRepository.findByTaskId(taskId);
	}
}
