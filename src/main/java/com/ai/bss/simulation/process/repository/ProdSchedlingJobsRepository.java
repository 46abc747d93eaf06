/*
 * Spring Data JPA repository for ProdSchedlingJobs that caches single jobs by taskId. save and
 * delete evict the job's key and clear ProdSchedlingJobsArr, and deleteAll clears both caches;
 * inherited methods not redeclared here, such as findAll or saveAll, run without caching or
 * eviction.
 */
package com.ai.bss.simulation.process.repository;

import com.ai.bss.simulation.process.model.ProdSchedlingJobs;

import java.io.Serializable;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Repository;

@Repository
public interface ProdSchedlingJobsRepository extends JpaRepository<ProdSchedlingJobs, Serializable>,JpaSpecificationExecutor<ProdSchedlingJobs>{
	
	/**
	 * #p0.taskId is read from the argument, so saving job 5 evicts key 5 from ProdSchedlingJobs.
	 */
	@Caching(evict = {
            @CacheEvict(value = "ProdSchedlingJobs",key = "#p0.taskId"),
            @CacheEvict(value = "ProdSchedlingJobsArr",allEntries = true)
    })
    @Override
    @NonNull
    <S extends ProdSchedlingJobs> S save(@NonNull S entity);

    @Caching(evict = {
            @CacheEvict(value = "ProdSchedlingJobs",key = "#p0.taskId"),
            @CacheEvict(value = "ProdSchedlingJobsArr",allEntries = true)
    })
    @Override
    void delete(@NonNull ProdSchedlingJobs entity);

    /**
     * A batch may hold many task ids, so the whole ProdSchedlingJobs cache is cleared instead of
     * single keys.
     */
    @Caching(evict = {
            @CacheEvict(value = "ProdSchedlingJobs",allEntries = true),
            @CacheEvict(value = "ProdSchedlingJobsArr",allEntries = true)
    })
    @Override
    void deleteAll(Iterable<? extends ProdSchedlingJobs> entities);

    /**
     * The key is the task id itself, matching the key the save and delete methods evict.
     */
    @Cacheable(cacheNames = "ProdSchedlingJobs",key = "#p0")
    ProdSchedlingJobs findByTaskId(Long taskId);
}
