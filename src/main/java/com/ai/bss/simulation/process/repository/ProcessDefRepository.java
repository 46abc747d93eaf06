/*
 * Spring Data JPA repository for ProcessDef with two caches: ProcessDef holds single definitions
 * by processDefId, and ProcessDefArr holds results of both findAll overloads. Any save, delete or
 * deleteAll through this interface clears ProcessDefArr completely, since a changed definition can
 * alter any filtered or paged result, while the single-definition entry is dropped by key or, for
 * deleteAll, wholesale.
 */
package com.ai.bss.simulation.process.repository;

import com.ai.bss.simulation.process.model.ProcessDef;

import java.io.Serializable;
import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Repository;

@Repository
public interface ProcessDefRepository extends JpaRepository<ProcessDef, Serializable>,
                                              JpaSpecificationExecutor<ProcessDef> {
    /**
     * The key is read from the entity argument, so saving definition 7 removes only key 7 from
     * ProcessDef.
     */
    @Caching(evict = {
            @CacheEvict(value = "ProcessDef",key = "#p0.processDefId"),
            @CacheEvict(value = "ProcessDefArr",allEntries = true)
    })
    @Override
    @NonNull
    <S extends ProcessDef> S save(@NonNull S entity);

    @Caching(evict = {
            @CacheEvict(value = "ProcessDef",key = "#p0.processDefId"),
            @CacheEvict(value = "ProcessDefArr",allEntries = true)
    })
    @Override
    void delete(@NonNull ProcessDef entity);

    @Caching(evict = {
            @CacheEvict(value = "ProcessDef",allEntries = true),
            @CacheEvict(value = "ProcessDefArr",allEntries = true)
    })
    @Override
    void deleteAll(Iterable<? extends ProcessDef> entities);

    @Cacheable(cacheNames = "ProcessDef",key = "#p0")
    ProcessDef findByProcessDefId(Long processDefId);

    /**
     * The Specification instance itself is the cache key, so a hit needs an argument equal to one
     * seen before. A null specification, which fetches every definition, is not cached.
     */
    @Override
    @Cacheable(cacheNames = "ProcessDefArr",key = "#p0",condition = "#p0 != null")
    List<ProcessDef> findAll(@Nullable Specification<ProcessDef> specification);

    /**
     * The key is the string forms of the specification and the pageable joined by an underscore,
     * so page 0 and page 1 of the same filter get separate entries; unlike the single-argument
     * findAll there is no null condition here.
     */
    @Override
    @Cacheable(cacheNames = "ProcessDefArr",key = "#p0+'_'+#p1")
    Page<ProcessDef> findAll(@Nullable Specification<ProcessDef> specification, Pageable pageable);
}
