/*
 * Spring Data JPA repository for ProcessInst that caches single instances by processId in the
 * ProcessInst cache. save and delete evict that instance's key and clear ProcessInstArr, and
 * deleteAll clears both caches.
 */
package com.ai.bss.simulation.process.repository;

import com.ai.bss.simulation.process.model.ProcessInst;

import java.io.Serializable;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Repository;

@Repository
public interface ProcessInstRepository extends JpaRepository<ProcessInst, Serializable>,
        JpaSpecificationExecutor<ProcessInst> {
    /**
     * Eviction runs after the call, using the processId of the entity passed in; saving instance
     * 42 drops key 42 so the next findByProcessId(42) reloads it.
     */
    @Caching(evict = {
            @CacheEvict(value = "ProcessInst",key = "#p0.processId"),
            @CacheEvict(value = "ProcessInstArr",allEntries = true)
    })
    @Override
    @NonNull
    <S extends ProcessInst> S save(@NonNull S entity);

    @Caching(evict = {
            @CacheEvict(value = "ProcessInst",key = "#p0.processId"),
            @CacheEvict(value = "ProcessInstArr",allEntries = true)
    })
    @Override
    void delete(@NonNull ProcessInst entity);

    @Caching(evict = {
            @CacheEvict(value = "ProcessInst",allEntries = true),
            @CacheEvict(value = "ProcessInstArr",allEntries = true)
    })
    @Override
    void deleteAll(Iterable<? extends ProcessInst> entities);

    /**
     * The processId is the cache key; a miss runs the derived query and stores its result under
     * that id.
     */
    @Cacheable(cacheNames = "ProcessInst",key = "#p0")
    ProcessInst findByProcessId(Long processId);
}
